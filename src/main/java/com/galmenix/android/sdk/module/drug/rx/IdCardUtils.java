/*
 * Decides from an ID card number whether the patient is old enough for an online prescription. It
 * reads the birth date at the positions used by the 18-digit resident ID layout and counts whole
 * years of age up to today.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

/**
 * 身份证信息
 */
class IdCardUtils {

    /**
     * 处方药年限
     */
    static boolean isRxAge(String idCard) {
        try {
            if(TextUtils.isEmpty(idCard)) return false;
            // A 15-character number is accepted without any age check.
            if(idCard.length() == 15) return true;
            int age = getAge(idCard.substring(6,10),idCard.substring(10,12),
                    idCard.substring(12,14));
            // Seven whole years is the cut-off, which matches the under-7 notice that RealUserAct
            // shows.
            return age >= 7;
        }
        catch(Exception e) {
            Logger.e("isRxAge error:"+e.getLocalizedMessage());
        }
        // Reached when parsing fails, for example on a short or non-numeric string, and the number
        // is then treated as old enough.
        return true;
    }

    static int getAge(String year,String month,String day) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to compare with the one-based month in
        // the ID.
        int monthNow = cal.get(Calendar.MONTH)+1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - Integer.parseInt(year);
        int monthBirth = Integer.parseInt(month);
        int dayOfMonthBirth = Integer.parseInt(day);
        // A later current month means the birthday has passed, so the year difference stands. For
        // example, a difference of 7 with birth month 5 and current month 3 drops to 6.
        if(monthNow > monthBirth) {

        }
        else if(monthNow == monthBirth){
            if(dayOfMonthNow < dayOfMonthBirth) {
                age = removeAge(age);
            }
        }
        else {
            age = removeAge(age);
        }
        return age;
    }

    static int removeAge(int age) {
        --age;
        // Keeps the decrement from taking the age below zero.
        if(age < 0) age = 0;
        return age;
    }
}
