// Stand-in for the video-doctor SDK's login callback (outside code that no registry serves).
package com.galmenix.android.sdk.listener;

public interface HHLoginListener {
    void onSuccess();

    void onError(String tips);
}
