/*
 * Holds the real-name details entered for a patient and turns them into request parameters for
 * saving an ID card on the server, whose reply carries no payload.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.utils.Maps;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 实名制
 */
class RealName {
    String idCard = null;
    /**
     * Stays 0 when no message id is supplied.
     */
    long informationId = 0;
    String memberUserToken = null;
    String name = null;
    String phoneNum = null;

    HashMap<String,Object> getParams() {
        // Nulls are replaced by empty strings on the object itself, so the map never holds a null
        // value and later reads of these fields see the replacements.
        if(TextUtils.isEmpty(idCard)) idCard = "";
        if(memberUserToken == null) memberUserToken = "";
        if(name == null) name = "";
        if(phoneNum == null) phoneNum = "";
        HashMap<String,Object> map = Maps.of("idCard",idCard,
                "informationId",informationId,
                "memberUserToken",memberUserToken,
                "name",name);
        // Added to the returned HashMap rather than passed through Maps.of with the other four
        // pairs.
        map.put("phoneNum",phoneNum);
        return map;
    }

    public static class RealNameSubmitConfig extends SDKNetConfig {

        public RealNameSubmitConfig(RealName name) {
            super(name.getParams(), null);
        }

        @Override
        public Type parserJsonType() {
            // The empty model type means success carries no data; RealUserAct only acts on whether
            // the call succeeded.
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/saveIdCard";
        }
    }
}
