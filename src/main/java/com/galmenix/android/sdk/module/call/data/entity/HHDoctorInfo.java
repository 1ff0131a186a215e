/*
 * Holds one doctor's display data as public serializable fields and derives the department label
 * and a department check from them.
 */
package com.galmenix.android.sdk.module.call.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 医生信息
 */
public class HHDoctorInfo implements Serializable {
    public String name;
    public String logo;
    public String title;
    public String hospital;
    public String department;
    public String id;
    public String serviceTypeStatus;
    public String speciality;
    public String doctorid;
    public String photourl;
    public String license;
    public int workyear;
    public HHLoginModel login;

    /**
     * Appends the speciality in parentheses only when it is non-empty, so department "Cardiology"
     * with speciality "Heart" gives "Cardiology(Heart)", and an empty speciality gives just
     * "Cardiology".
     */
    public String getShowDept() {
        String special = "";
        if (!TextUtils.isEmpty(speciality)) {
            special = "(" + speciality + ")";
        }
        return department + special;
    }

    /**
     * True only when department exactly equals "专科"; TextUtils.equals also handles a null
     * department without throwing.
     */
    public boolean isMobileDoctor() {
        return TextUtils.equals(department, "专科");
    }
}
