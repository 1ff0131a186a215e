/*
 * Turns a drug order into a purchase URL. The order is copied into this serializable shape,
 * written to JSON with Gson, URL-encoded, and appended as the drug query parameter.
 */
package com.galmenix.android.sdk.module.drug.ele;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.Medication;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 饿了么
 */
public class EleData implements Serializable{
    /**
     * Static, so Gson leaves it out of the JSON; only the instance fields below are written.
     */
    private final static String url = "https://h5.ele.me/newretail/p/hehuan/?drug=";
    String outId;
    long partnerId = 100001;
    String storeId;
    List<List<Object>> drugList;


    static EleData createData(CardParser.DrugJson elData) {
        EleData ret = new EleData();
        // With null input only partnerId is set, and Gson skips the null fields by default.
        if(elData != null) {
            // For example, an order id of 42 gives 100001_42.
            ret.outId = ret.partnerId + "_" + elData.drugOrderId;
            if(elData.medicationList != null
                && !elData.medicationList.isEmpty()) {
                ret.drugList = new ArrayList<>();
                for(Medication item:elData.medicationList) {
                    // Overwritten on each pass, so the store id of the last medication is the one
                    // sent.
                    ret.storeId = item.storeId;
                    // Each entry is a two-element list, drugThirdId then count, and it is written
                    // as a JSON array.
                    List<Object> list = new ArrayList<>();
                    list.add(item.drugThirdId);
                    list.add(item.count);
                    ret.drugList.add(list);
                }
            }
        }

        return ret;
    }

    public static String getEleUrl(CardParser.DrugJson elData) {
        try {
            EleData data = createData(elData);
            String ele = new Gson().toJson(data);
            return url + URLEncoder.encode(ele, "UTF-8");
        }
        catch(Exception e) {
            Logger.e("getEleUrl error:"+e.getLocalizedMessage());
        }
        // On failure the base URL is returned with an empty drug parameter, so callers still get a
        // non-null string.
        return url;
    }
}
