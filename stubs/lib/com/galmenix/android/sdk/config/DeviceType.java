// Stand-in for the video-doctor SDK's device kinds (outside code that no registry serves).
package com.galmenix.android.sdk.config;

public enum DeviceType {
    SOUND
}
