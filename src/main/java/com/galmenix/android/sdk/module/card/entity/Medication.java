/*
 * Serializable medication line item. namePro joins the product name, drug name and spec into one
 * display string and puts empty text in place of missing parts; getCountStr puts a prefix before
 * the count for display.
 */
package com.galmenix.android.sdk.module.card.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Medication implements Serializable {

    public boolean rx;
    public String drugThirdId;
    public int count;
    public String storeId;
    String name;
    String remark;
    String spec;
    String productName;

    public String getCountStr() {
        return "x  " + count;
    }

    /**
     * For example, productName "A", name "B" and spec "C" give "A  BC". A null or empty
     * productName drops the two-space separator, giving "BC".
     */
    public String namePro() {
        String title = productName;
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (!TextUtils.isEmpty(title)) {
            title += "  ";
        }
        return title + getName() + getSpec();
    }

    private String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    private String getSpec() {
        if (TextUtils.isEmpty(spec)) {
            return "";
        }
        return spec;
    }

    public String getRemark() {
        return remark;
    }
}
