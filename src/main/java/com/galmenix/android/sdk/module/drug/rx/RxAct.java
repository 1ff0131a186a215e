/*
 * Shows an animated waiting screen while the server creates a prescription for the RxData in the
 * intent, then hands off to the purchase step. The request starts from doOnCreate once the data is
 * read. On success it goes to Ele.buy when the data is flagged isEle; otherwise it returns to the
 * message screen and opens the order through CommonCp. A failure shows a blocking alert whose only
 * button returns to the message screen, and the animation runs between onResume and onPause.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.base.utils.HHActivityCompat;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.drug.ele.Ele;
import com.galmenix.android.sdk.module.drug.otherCp.CommonCp;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

/**
 * 生成处方中
 */
public class RxAct extends HHActivity {

    private ImageView mWaitView;
    private RxData mRxData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_create_rx_layout;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        initActionBar(findViewById(R.id.toolbar));
        mWaitView = findViewById(R.id.wait);
        initData();
    }

    private void initData() {
        Serializable data = getIntent().getSerializableExtra("data");
        // Without RxData no request is sent, and the screen stays on the waiting animation.
        if (data instanceof RxData) {
            mRxData = (RxData) data;
            doRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnimation();
    }

    private void startAnimation() {
        AnimationDrawable anim = getAnimation();
        if(anim != null) anim.start();
    }

    private void stopAnimation() {
        AnimationDrawable anim = getAnimation();
        if(anim != null) anim.stop();
    }

    private AnimationDrawable getAnimation() {
        try {
            // The cast fails and null is returned when the image does not hold an
            // AnimationDrawable or the view was not found.
            return (AnimationDrawable) mWaitView.getDrawable();
        }
        catch(Exception e) {
            Logger.e("getAnimation error:"+e.getLocalizedMessage());
            return null;
        }
    }

    private void doRequest() {
        HHNetFetch.request(this, new RxData.CreateRxConfig(mRxData),
                newModel -> {
                    if(mRxData != null) {
                        // The purchase URL was stored on the RxData before it reached this screen,
                        // and the dialog in Ele.buy does its own return to the message screen.
                        if(mRxData.isEle) Ele.buy(this,mRxData.mEleData);
                        else {
                            // The return runs before CommonCp.buy, in the same order Ele.buy uses:
                            // back to the message screen first, then the browser.
                            SDKRoute.backMessage(this);
                            CommonCp.buy(RxAct.this,mRxData.mDrugOrderId,mRxData.cartUrl);
                        }
                    }
                    stopAnimation();
                },
                err -> errorAlert(err));
    }

    private void errorAlert(VolleyError err) {
        try {
            // Skips the dialog when the activity has already gone, because a dead activity cannot
            // show one.
            if(HHActivityCompat.isDead(this)) return;
            new AlertDialog.Builder(this)
                    .setMessage(HHNetErrorHelper.getMessage(this, err))
                    .setPositiveButton(R.string.hh_sdk_back_home, (dialog, which) -> {
                        dialog.dismiss();
                        SDKRoute.backMessage(RxAct.this);
                    }).setCancelable(false).show();
        }
        catch(Exception e) {
            Logger.e("errorAlert error:"+e.getLocalizedMessage());
        }
    }



    public static void createRx(Context context, RxData data) {
        try {
            Intent intent = new Intent(context, RxAct.class);
            // A null data starts the screen without the extra, so no prescription request is made.
            if (data != null) intent.putExtra("data", data);
            context.startActivity(intent);
        }
        catch(Exception e) {
            Logger.e("createRx error:"+e.getLocalizedMessage());
        }
    }

}
