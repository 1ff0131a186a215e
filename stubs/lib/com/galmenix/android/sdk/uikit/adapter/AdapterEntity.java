// Stand-in for the video-doctor SDK (outside code that no registry serves): a list row that names its item type.
package com.galmenix.android.sdk.uikit.adapter;

public interface AdapterEntity {
    int getItemType();
}
