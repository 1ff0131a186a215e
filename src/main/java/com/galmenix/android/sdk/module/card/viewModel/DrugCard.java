/*
 * Card model for a drug order message. The constructor sets the name, drug list, bought flag and
 * order id; callers then fill the public fields and call initContentClick. The listener that
 * initContentClick builds picks a purchase path from the drug source and the status. Sources for
 * which Source.isEle is true go to buyEle when status is 0 and open Ele's order list for other
 * statuses, and all other sources go to buyForAli. createRxData copies this card's patient,
 * message id and button title, plus fields from the drug json, into the RxData handed to the
 * purchase screens.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.widget.CardDrugView;
import com.galmenix.android.sdk.module.drug.Source;
import com.galmenix.android.sdk.module.drug.UpdateCountAct;
import com.galmenix.android.sdk.module.drug.ele.Ele;
import com.galmenix.android.sdk.module.drug.ele.EleData;
import com.galmenix.android.sdk.module.drug.otherCp.CommonCp;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

public class DrugCard extends ICardViewModel<CardDrugView> {
    public List<DrugInfo> mDrugList;
    public long mPatientUUID;
    public long messageId;
    public boolean isRx;
    public String systemTips;
    public String tips;
    public String mCardBtnTitle;
    public View.OnClickListener mContentClick;
    public boolean showBottomTips = false;
    public String mName;
    public String mOrderId;
    boolean isBuy;

    public DrugCard(String name, List<DrugInfo> drugList, boolean isBuy, String orderId) {
        mName = name;
        mDrugList = drugList;
        this.isBuy = isBuy;
        mOrderId = orderId;
    }

    /**
     * Reached through CardAdapterEntity.setBuy when the order id matches. It also replaces the
     * button title with a fixed label, which later createRxData calls pass on.
     */
    public void setBuy() {
        this.isBuy = true;
        this.mCardBtnTitle = "查看订单";
    }

    /**
     * A status of -1 makes the click do nothing. Exceptions from any purchase path are logged and
     * not rethrown, so a failed click leaves the screen as it is. The listener captures context,
     * drugJson and status, so it acts on the values given here.
     */
    public void initContentClick(Context context, CardParser.DrugJson drugJson, int status) {
        mContentClick = view -> {
                if (status == -1) return;
                try {
                    if (Source.isEle(drugJson.source)) {
                        if(status == 0) buyEle(context, drugJson);
                        else
                            Ele.h5OrderList(context);
                    } else {
                        buyForAli(context, drugJson);
                    }
                } catch (Exception e) {
                    Logger.e("drug click error:" + e.getLocalizedMessage());
                }
        };
    }

    private void buyEle(Context context, CardParser.DrugJson drugJson) {
        // A drugCount above 1, for example 3, opens UpdateCountAct with the full RxData. A count
        // of 1 or less buys directly: through RxBuy when isRx is set, otherwise straight to the
        // Ele URL.
        if (drugJson.drugCount > 1) {
            UpdateCountAct.start(context, createRxData(drugJson));
        } else {
            if (isRx) {
                new RxBuy(context).buy(mPatientUUID, createRxData(drugJson));
            } else {
                Ele.buy(context, EleData.getEleUrl(drugJson));
            }
        }
    }

    private RxData createRxData(CardParser.DrugJson drugJson) {
        RxData rxData = new RxData();
        rxData.patientUUID = mPatientUUID;
        rxData.mDrugCount = drugJson.drugCount;
        rxData.rx = isRx;
        rxData.mDrugOrderId = drugJson.drugOrderId;
        rxData.mRecordId = drugJson.medicRecordId;
        rxData.mEleData = EleData.getEleUrl(drugJson);
        // Copies the button title as it is at call time, so a setBuy before the click changes what
        // the next screen receives.
        rxData.mBtnStr = mCardBtnTitle;
        rxData.mMessageId = messageId;
        return rxData;
    }

    /**
     * On the prescription path the RxData is marked as not Ele and given the cart url.
     * Non-prescription orders skip RxData and go to CommonCp with only the order id and cart url.
     */
    private void buyForAli(Context context, CardParser.DrugJson drugJson) {
        if (isRx) {
            RxData rxData = createRxData(drugJson);
            rxData.isEle = false;
            rxData.cartUrl = drugJson.cartUrl;
            new RxBuy(context).buy(mPatientUUID, rxData);
        } else {
            CommonCp.buy(context, drugJson.drugOrderId, drugJson.cartUrl);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_drug_layout;
    }

    @Override
    int getId() {
        return R.id.drug;
    }

    @Override
    public int typeId() {
        return Ids.MEDICAL;
    }

    /**
     * Serializable set of name, count and description strings. Each getter writes "" into its
     * field in place of a null or empty value, so later reads return the stored "".
     */
    public static class DrugInfo implements Serializable {
        private String mName;
        private String mCount;
        private String mDes;

        public DrugInfo(String name, String count, String des) {
            mName = name;
            mCount = count;
            mDes = des;
        }

        public String getName() {
            if (TextUtils.isEmpty(mName)) {
                mName = "";
            }
            return mName;
        }

        public String getCount() {
            if (TextUtils.isEmpty(mCount)) {
                mCount = "";
            }
            return mCount;
        }

        public String getDes() {
            if (TextUtils.isEmpty(mDes)) {
                mDes = "";
            }
            return mDes;
        }
    }

}
