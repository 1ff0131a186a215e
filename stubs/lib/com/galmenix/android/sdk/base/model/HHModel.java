// Stand-in for the video-doctor SDK (outside code that no registry serves): the SDK backend's answer envelope; status 200 is success.
package com.galmenix.android.sdk.base.model;

public class HHModel<T> {
    public int status;
    public String message;
    public T data;
}
