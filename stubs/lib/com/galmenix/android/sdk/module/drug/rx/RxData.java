// Stand-in for the video-doctor SDK (outside code that no registry serves): what the drug flow carries between its screens.
package com.galmenix.android.sdk.module.drug.rx;

import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.utils.Maps;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.lang.reflect.Type;

public class RxData implements Serializable {
    public long patientUUID;
    public int mDrugCount;
    public boolean rx;
    public String mDrugOrderId;
    public String mEleData;
    public String mBtnStr;
    public long mMessageId;
    public boolean isEle;
    public String cartUrl;

    /** Creates the prescription for the drug order. */
    public static class CreateRxConfig extends SDKNetConfig {
        public CreateRxConfig(RxData data) {
            super(Maps.of("drugOrderId", data.mDrugOrderId, "patientUuid", data.patientUUID), null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/drug/order/createRx";
        }
    }
}
