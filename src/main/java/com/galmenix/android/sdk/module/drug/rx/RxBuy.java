/*
 * Starts a prescription purchase by asking the server whether the patient has passed real-name
 * verification. An authorized patient goes straight to RxAct for prescription creation. Otherwise
 * RealUserAct opens with the returned user and the RxData so the patient's details can be entered
 * first. The RxData is kept in a field between buy and the response callback.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.user.UserExtension;
import com.galmenix.android.sdk.base.utils.Maps;
import com.galmenix.android.sdk.uikit.widget.HHTips;

import java.lang.reflect.Type;

/**
 * 处方购药
 */
public class RxBuy {

    private Context mContext;
    private RxData mData;
    private HHTips mTips = new HHTips();

    public RxBuy(Context context) {
        mContext = context;
    }

    public void buy(long patientUuid, RxData data) {
        // Replaced on each call, so a second buy before the first reply makes that reply use the
        // newer data.
        mData = data;
        checkUser(patientUuid);
    }

    private void checkUser(long patientUuid) {
        mTips.showProgress(mContext);
        HHNetFetch.request(mContext, new CheckUserConfig(patientUuid),
                (CheckUser user) -> {
                    mTips.hideProgress(mContext);
                    // A null user, or one with auth false, goes to real-name entry, and a null
                    // user is simply left out of that intent.
                    if(user != null && user.auth) RxAct.createRx(mContext, mData);
                    else RealUserAct.forRealUser(mContext, user, mData);
                },
                err -> {mTips.hideProgress(mContext);mTips.errorTips(mContext,HHNetErrorHelper.getMessage(mContext,err));});
    }

    private static class CheckUserConfig extends SDKNetConfig {

        public CheckUserConfig(long patientUuid) {
            super(Maps.of("patientUuid",patientUuid), null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<CheckUser>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/userInfo";
        }
    }

    public static class CheckUserInfoByTokenConfig extends SDKNetConfig {

        /**
         * Same endpoint as CheckUserConfig, but the patient is looked up by user token instead of
         * uuid.
         */
        public CheckUserInfoByTokenConfig(String userToken) {
            super(Maps.of("patientUserToken",userToken), null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<CheckUser>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/userInfo";
        }
    }

    public static class CheckUser extends UserExtension {
        /**
         * True when the patient's real-name check is complete; RxBuy then skips the entry screen.
         */
        public boolean auth;
        /**
         * Sent by RealUserAct as memberUserToken when the ID card is saved.
         */
        public String userToken;
    }
}
