/*
 * Carries three plan prices as strings, filled from the configuration JSON by getConfig and read
 * through its getters.
 */
package com.dalbetor.common.bean;

/**
 * The plan prices of the configuration.
 */
public class ConfigBean {
    public String wholeYear;
    public String halfYear;
    public String oneDay;

    public String getWholeYear() {
        return wholeYear;
    }

    public String getHalfYear() {
        return halfYear;
    }

    public String getOneDay() {
        return oneDay;
    }
}
