/*
 * Collects a patient's name, ID card number and phone, saves them as the real-name record, and
 * then continues in one of two modes chosen by the intent. When started by forRealUser with an
 * RxData, a successful save leads to prescription creation through RxAct if the ID shows an age of
 * at least seven, and to a blocking notice otherwise. When started by forRealService with a URL, a
 * successful save opens that URL and closes the screen. The CheckUser from the intent supplies the
 * nickname shown and the member token sent.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.volley.Response;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class RealUserAct extends HHActivity {

    /**
     * The user returned by the status check; it may be null, in which case no nickname is shown
     * and no token is sent.
     */
    private RxBuy.CheckUser mUser;
    private EditText mNameEdit;
    private EditText mIdCardEdit;
    private EditText mPhoneEdit;
    private TextView mErrorTips;

    private final HHTips mTips = new HHTips();
    private RxData mRxData;
    /**
     * Non-empty only in the service mode; whether it is set picks the branch in doRealResult and
     * hides the top tips.
     */
    private String mUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_real_name_layout;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        initActionBar(findViewById(R.id.toolbar));
        // Runs before the views are set up because the nickname and the top tips visibility depend
        // on the intent values it loads.
        initData();
        TextView nickName = findViewById(R.id.nick_name);
        if(mUser != null) nickName.setText(mUser.name);

        mNameEdit = findViewById(R.id.name);
        mIdCardEdit = findViewById(R.id.id_card);
        mPhoneEdit = findViewById(R.id.phone);
        mErrorTips = findViewById(R.id.error_tips);

        if(!TextUtils.isEmpty(mUrl)) {
            findViewById(R.id.hh_top_tips).setVisibility(View.GONE);
        }

        findViewById(R.id.submit_btn).setOnClickListener(v -> doSubmitClick());
    }

    private void initData() {
        Serializable user = getIntent().getSerializableExtra("user");
        if (user instanceof RxBuy.CheckUser) mUser = (RxBuy.CheckUser) user;
        Serializable data = getIntent().getSerializableExtra("data");
        if (data instanceof RxData) mRxData = (RxData) data;
        mUrl = getIntent().getStringExtra("url");
    }

    private void doSubmitClick() {
        if(!canSubmit()) return;

        RealName name = new RealName();
        name.phoneNum = mPhoneEdit.getText().toString();
        name.name = mNameEdit.getText().toString();
        name.idCard = mIdCardEdit.getText().toString();
        // Without a user the token stays null, and getParams then sends an empty string.
        if(mUser != null) name.memberUserToken = mUser.userToken;
        if(mRxData != null) {
            Logger.e("submit data and messageId="+mRxData.mMessageId);
            // Links the record to the message that started the purchase; without an RxData it is
            // sent as 0.
            name.informationId = mRxData.mMessageId;
        }

        // Hidden again by showError or doRealResult, one of which runs for each response.
        mTips.showProgress(this);
        HHNetFetch.request(this, new RealName.RealNameSubmitConfig(name),
                new Response.Listener<HHEmptyModel>() {
                    @Override
                    public void onResponse(HHEmptyModel model) {
                        doRealResult();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go to the inline tips view rather than a toast, and they stay visible
                // until the next validation passes.
                showError(HHNetErrorHelper.getMessage(RealUserAct.this,error));
            }
        });
    }

    private void showError(String error) {
        mTips.hideProgress(this);
        // An empty message only hides the progress and leaves any earlier inline text as it was.
        if(!TextUtils.isEmpty(error)) {
            mErrorTips.setVisibility(View.VISIBLE);
            mErrorTips.setText(error);
        }
    }

    private void doRealResult() {
        mTips.hideProgress(this);
        if(!TextUtils.isEmpty(mUrl)) {
            SDKRoute.browser(this,"",mUrl,false);
            finish();
        }
        else {
            // Reads the field text when the response arrives, not the value that was sent, so
            // edits made while the request runs change the age check.
            if(IdCardUtils.isRxAge(mIdCardEdit.getText().toString())) {
                RxAct.createRx(this, mRxData);
            } else {
                try {
                    // The dialog cannot be cancelled, so the only way on is its button, which
                    // returns to the message screen instead of creating a prescription.
                    new AlertDialog.Builder(this)
                            .setMessage("据规定，未满7周岁患者不可开具线上处方，请前往医院购药。")
                            .setPositiveButton("知道了", (dialog, which) -> {
                                dialog.dismiss();
                                SDKRoute.backMessage(RealUserAct.this);
                            }).setCancelable(false).show();
                }
                catch(Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        }
    }

    private boolean canSubmit() {
        if(TextUtils.isEmpty(mNameEdit.getText())) {
            mTips.errorTips(this,"姓名不能为空");
            return false;
        }
        if(TextUtils.isEmpty(mIdCardEdit.getText())) {
            mTips.errorTips(this,"身份证不能为空");
            return false;
        }
        // Only a lower bound of 15 characters is checked here; isRxAge handles 15-character
        // numbers and treats unparseable ones as old enough.
        if(mIdCardEdit.getText().length() < 15) {
            mErrorTips.setVisibility(View.VISIBLE);
            mErrorTips.setText("患者的身份证号输入有误，请重新输入");
            return  false;
        }
        if(TextUtils.isEmpty(mPhoneEdit.getText())) {
            mTips.errorTips(this,"联系人电话不能为空");
            return false;
        }

        // Clears any earlier inline error once all four checks pass.
        mErrorTips.setVisibility(View.GONE);
        return true;
    }

    /**
     * 输入身份证联动购药
     */
    public static void forRealUser(Context context, RxBuy.CheckUser user, RxData data) {
        Intent intent = new Intent(context,RealUserAct.class);
        if(user != null) intent.putExtra("user",user);
        if(data != null) intent.putExtra("data",data);
        context.startActivity(intent);

    }

    /**
     * 输入身份证用于服务
     */
    public static void forRealService(Context context, RxBuy.CheckUser user, String url) {
        Intent intent = new Intent(context,RealUserAct.class);
        if(user != null) intent.putExtra("user",user);
        // A null url leaves the extra out, so the screen then runs in the prescription mode with
        // no RxData.
        if(url != null) intent.putExtra("url",url);
        context.startActivity(intent);
    }
}
