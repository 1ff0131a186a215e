// Stand-in for the video-doctor SDK's call-progress callback (outside code that no registry serves).
package com.galmenix.android.sdk.listener;

public interface HHCallListener {
    void onStart(String orderId);

    void onCalling();

    void onInTheCall();

    void onFinish();

    void onCallSuccess();

    void onFail(int code);

    void onCancel();

    void onLineUpTimeout();

    void onLineUp();
}
