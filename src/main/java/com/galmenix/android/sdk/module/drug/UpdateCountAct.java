/*
 * Lets the user confirm a drug count from an RxData passed in the intent, posts that count to the
 * order update endpoint, and then continues the purchase. The button click sends drugCount,
 * drugOrderId and informationId. The response content is parsed as drug JSON, a purchase URL is
 * built from it, and that URL is stored back on the same RxData. That RxData then goes through
 * RxBuy, which checks the patient's real-name status first, or straight to Ele.buy, depending on
 * its rx flag.
 */
package com.galmenix.android.sdk.module.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.base.utils.Maps;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.drug.ele.Ele;
import com.galmenix.android.sdk.module.drug.ele.EleData;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HHTips;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class UpdateCountAct extends HHActivity {

    /**
     * Set only when the intent carries an RxData; every later step reads and updates this same
     * object.
     */
    private RxData mRxData;
    private HHTips mTips = new HHTips();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_drug_update_count_layout;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        initActionBar(findViewById(R.id.toolbar));
        initData();
    }

    private void initData() {
        Serializable data = getIntent().getSerializableExtra("data");
        if(data instanceof RxData) {
            mRxData = (RxData)data;
            Button btn = findViewById(R.id.add_btn);
            // The label is built from the stored count and button text, so the count shown is the
            // same value that getCountParams sends.
            btn.setText(getString(R.string.hh_drug_add_count_btn_title,mRxData.mDrugCount,mRxData.mBtnStr));

            btn.setOnClickListener(v -> doUpdateRequest());
        }
    }

    private void doUpdateRequest() {
        // The progress stays up until the success or the error callback hides it.
        mTips.showProgress(this);
        HHNetFetch.request(this, new UpdateCountConfig(getCountParams()),
                (CardMessageInfo info) -> doUpdateNext(info),
                err -> errorTips(err));
    }

    private void doUpdateNext(CardMessageInfo info) {
        mTips.hideProgress(this);
        if(info != null && mRxData != null) {
            // The content field of the card message is itself JSON, so it is decoded a second time
            // into the drug order shape.
            CardParser.DrugJson data = new Gson().fromJson(info.content,CardParser.DrugJson.class);
            // Filled before branching because both paths carry it on: Ele.buy opens it directly,
            // and RxBuy passes the same RxData on to RxAct, which opens it when the data is
            // flagged isEle.
            mRxData.mEleData = EleData.getEleUrl(data);
            if(mRxData.rx) new RxBuy(this).buy(mRxData.patientUUID,mRxData);
            else Ele.buy(this,mRxData.mEleData);
        }
    }

    private void errorTips(VolleyError err) {
        mTips.hideProgress(this);
        mTips.errorTips(this,HHNetErrorHelper.getMessage(this,err));
    }

    private HashMap<String,Object> getCountParams() {
        if(mRxData == null) return Maps.of("","");
        return Maps.of("drugCount",mRxData.mDrugCount,
                "drugOrderId",mRxData.mDrugOrderId,
                "informationId",mRxData.mMessageId);
    }

    private static class UpdateCountConfig extends SDKNetConfig {

        public UpdateCountConfig(HashMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type parserJsonType() {
            // The reply is wrapped in HHModel with a CardMessageInfo payload, and that payload is
            // what doUpdateNext receives.
            return new TypeToken<HHModel<CardMessageInfo>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/drug/order/updateDrugCount";
        }
    }

    public static void start(Context context, RxData data) {
        Intent intent = new Intent(context, UpdateCountAct.class);
        // With a null RxData the screen starts without the extra, so the add button keeps its
        // layout text and gets no click handler.
        if(data != null) intent.putExtra("data",data);
        context.startActivity(intent);
    }
}
