/*
 * Screen for starting a video call with a doctor through the HHDoctor SDK. Tapping the call image
 * first checks the SDK's own login state. If the user is logged in, the call starts at once; if
 * not, the token stored under "healtToken" is used to log in, and the call starts from the login
 * success callback. The right title button opens a web page of doctors on duty, whose URL the SDK
 * builds from the same stored token. The call listener only writes each stage of the call to the
 * log.
 */
package com.dalbetor.main.activity.hehuancun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.common.activity.AbsActivity;
import com.dalbetor.phonelive.activity.WebViewActivity;
import com.dalbetor.common.utils.SpUtil;
import com.dalbetor.main.R;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;

public class CallDoctorActivity extends AbsActivity{

    private ImageView imageCall;
    private ImageView imageRenew;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permissions needed for audio/video calling, in the form checkPermission1 accepts: plain
     * manifest permission strings checked against this app's package.
     */
    private static String[] PERMISSIONS_VIDEO = {
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private TextView titleRight;

    /**
     * Static entry point; HealthyConsultActivity uses it to come here once the server reports the
     * service is already open.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, CallDoctorActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_doctor;
    }

    @Override
    protected void main() {
        setTitle("视频医生");
        initView();
    }

    private void initView(){
        titleRight = findViewById(R.id.title_right);
        // The right title view is shown here because it is the only way into the all-doctors page
        // opened by viewAll.
        titleRight.setVisibility(View.VISIBLE);
        imageCall = findViewById(R.id.image_call);
        imageRenew = findViewById(R.id.image_renew);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               viewAll();
            }
        });
        imageCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state lives in the SDK, so an earlier successful login skips straight to
                // callAdult; otherwise one tap both logs in and, on success, places the call.
                if (HHDoctor.isLogined(mContext)){
                    callAdult();
                }else {
                    doHealthLogin(SpUtil.getInstance().getStringValue("healtToken"));
                }
            }
        });
        imageRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * 查看所有的权限是否打开
     */
    public static boolean checkPermission1(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String permission1 : permissions) {
            /**
             * 相对于PackageMagager.PERMISSION_GRANTED权限允许
             * 相对于PackageMagager.PERMISSION_DENIED权限拒绝
             * 检查是否允许该权限在该包
             */
            int per = pm.checkPermission(permission1, packageName);
            // 判断权限是否拒绝,
            if (PackageManager.PERMISSION_GRANTED == per) {
            }
            else {
                return false;
            }
        }
        return true;
    }


    /**
     * 登录
     */
    private void doHealthLogin(String userToken){
        // With an empty stored token the tap does nothing visible: only a log line is written and
        // no login or call is attempted.
        if (userToken.isEmpty()){
            Log.e("视频医生登录--》","需要登录的userToken");
            return;
        }
        //调用登陆接口
        HHDoctor.login(CallDoctorActivity.this, userToken, new HHLoginListener() {
            @Override
            public void onSuccess() {
                Log.e("视频医生登录--》","登录成功");
                // The call is placed only from this success callback, so a failed login never
                // reaches callAdult.
                callAdult();
            }

            @Override
            public void onError(String msg) {
                // The SDK's error message is dropped; only a fixed hint about environment
                // parameters is logged and the user stays on this screen.
                Log.e("视频医生登录--》","请确保参数使用环境，不要使用非正式环境参数访问正式环境");
            }
        });
    }

    /**
     * 查看所有当班医生医生主页
     */
    private void viewAll(){
        // The SDK turns the stored token into the page URL, and an empty title is passed to the
        // web screen.
        String url = HHDoctor.getAllMedics(this,SpUtil.getInstance().getStringValue("healtToken"));
        WebViewActivity.Companion.openWeb(url, "");
    }

    /**
     * 呼叫医生
     */
    private void callAdult() {
        // Every listener stage, including failure, cancel and queue timeout, only logs; no UI on
        // this screen reacts to the call's progress.
        HHDoctor.callForAdult(this, new HHCallListener() {
            @Override
            public void onStart(String orderNum) {
                Log.i("呼叫医生--》","call onStart");
            }

            @Override
            public void onCalling() {
                //呼叫中，医生响铃
                Log.i("呼叫医生--》","call onCalling");
            }

            @Override
            public void onInTheCall() {
                Log.i("呼叫医生--》","call onInTheCall");
            }

            @Override
            public void onFinish() {
                //呼叫结束
                Log.i("呼叫医生--》","call onFinish");

            }

            @Override
            public void onCallSuccess() {
                //双方通话成功
                Log.i("呼叫医生--》","call onCallSuccess");
            }

            @Override
            public void onFail(int code) {
                //呼叫失败
                Log.i("呼叫医生--》","call onFail");
            }

            @Override
            public void onCancel() {
                //呼叫取消
                Log.i("呼叫医生--》","call onCancel");
            }

            @Override
            public void onLineUpTimeout() {
                //呼叫超时
                Log.i("呼叫医生--》","call onLineUpTimeout");
            }

            @Override
            public void onLineUp() {
                //排队中
                Log.i("呼叫医生--》","call onLineUp");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
