/*
 * A mutable bundle of SDK settings built around a product id that is fixed at construction. Every
 * other option is a public field that callers set directly after creating the object. The defaults
 * favour a camera-enabled call with push, end-of-call evaluation and member adding turned on,
 * while multi-party calls, full screen and custom sample rates are off. defaultSoundOption returns
 * a preset for sound-only devices.
 */
package com.galmenix.android.sdk.config;

public class HHSDKOptions {
    private String sdkProductId;
    public DeviceType mDeviceType;
    public String mCoopId;
    public String mImei;
    public SystemSenderConfig mSenderConfig;
    public String mExtensionString; //用来存储格外内容
    public HHPushConfig pushConfig;
    public boolean isDebug = false; // 设置是否打印日志信息
    public boolean isOpenCamera = true; // 表示语音视频是否使用相机
    /**
     * Defaults to 3; the sound preset changes it to 0.
     */
    public int mOrientation = 3;
    public boolean dev = false; //日志是否输出
    public String mCompanySloganTip;
    public boolean useCustomRingSound = false;    //是否使用自定义铃声
    public boolean videoDefaultFrontCamera = true; //是否使用前置摄像头
    public boolean enablePush = true;             //是否使用推送功能
    public boolean enableCallErrorToast = true;     //通话中错误提示
    public int deviceDefaultRotation = 0;         //默认传入的角度
    public boolean enableVideoRotateInRending = true; //视频画面在渲染的时候是否进行朝向调整
    public boolean useSampleRate16K_HZ = false;     //是否使用16K一下的采样率
    public boolean useSampleRate48K_HZ = false;    //是否使用48K的采样率
    public boolean useSoundStreamMusic = false;      //是否使用STREAM_MUSIC采集模式
    public boolean enableHighQualityMusic = false; //设置是否支持高音质模式
    public boolean enableEffectAcousticEchoCanceler = true; //是否启动打开回声抵消AcousticEchoCanceler功能
    public int localRenderRotation = 0;
    public MessageOptions messageOptions; //消息支持
    public String messageTitle; //系统消息头部title

    public boolean isOpenEvaluation = true; // 是否打开通话结束评价
    public boolean enableAddMember = true; //设置是否启用了增加成员
    public boolean enableAddMemberInDoc = true; //设置是否在医生列表中启用增加成员功能
    public boolean enableMultiCall = false; //是否启动多方通话功能
    public boolean enableVideoFullScreen = false;   //视频是否支持全屏通话界面

    public boolean enableActivate = true;           //是否启动激活相关功能
    public boolean enableMedical = true;              //是否需要就医信息填写
    public boolean enableCustomPreviewSize = false; //是否自定义预览的RenderView大小

    public boolean enableVipInfo = true;             //是否支持会员信息
    public boolean enableTvSlogan = false;
    public boolean enableCloseCamera = false;      //是否启动摄像头功能按钮
    public boolean isCloseCameraCall = false;

    /**
     * The product id has no setter, so this is the only place it is assigned.
     */
    public HHSDKOptions(String productId) {
        this.sdkProductId = productId;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }

    /**
     * Starts from the constructor defaults and changes only three fields: the camera is turned
     * off, the orientation is set to 0 and the device type is set to SOUND. All other options keep
     * their normal defaults, so callers still adjust the rest themselves.
     */
    public static HHSDKOptions defaultSoundOption(String productId) {
        HHSDKOptions options = new HHSDKOptions(productId);
        options.isOpenCamera = false;
        options.mOrientation = 0;
        options.mDeviceType = DeviceType.SOUND;
        return options;
    }
}
