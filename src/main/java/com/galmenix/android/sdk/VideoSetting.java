/*
 * Holds static, process-wide video settings for a TRTC session: a G-sensor flag, a remote
 * rotation, a deprecated resolution mode and an encoder parameter object. Each setter overwrites a
 * shared field, so the last write wins for every reader.
 */
package com.galmenix.android.sdk;

import com.tencent.trtc.TRTCCloudDef;

public class VideoSetting {

    // TRTC 视频分辨率参数设置类

    public @interface VideoResolutionModeType {
    }

    /**
     * 设置远端养老终端的渲染方式
     */
    public @interface RotationType{
    }

    public static boolean enableGSENSORMode = true;
    public static int remoteRotation; //远端养老终端视频角度

    @Deprecated
    public static int videoResolutionMode = 1; // 默认分辨率

    public static void setEnableGSENSORMode(boolean mode) {
        enableGSENSORMode = mode;
    }

    public static void setRemoteRotation(int rotation) {
        remoteRotation = rotation;
    }

    @Deprecated
    public static void setVideoResolutionMode(int mode){
        videoResolutionMode = mode;
    }

    /**
     * Stays null until setVideoEncParam runs; the getter returns this same instance, not a copy.
     */
    private static TRTCCloudDef.TRTCVideoEncParam mVideoEncParam;

    public static TRTCCloudDef.TRTCVideoEncParam getVideoEncParamConfig(){
        return mVideoEncParam;
    }

    public static void setVideoEncParam(TRTCCloudDef.TRTCVideoEncParam encParam){
        mVideoEncParam = encParam;
    }
}
