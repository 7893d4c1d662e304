/*
 * Holds the single result of TrashSelectCountApi as plain String properties, each with a getter
 * and a setter.
 */
package com.privazo.wisdomsanitation.client.network.bean;

/**
 * Every value is text, including cityNum, counityNum and num, so callers parse numbers themselves.
 * A key absent from the response leaves its field null.
 */
public class TrashCountPo {

    private String cityNum;
    private String counityNum;
    private String customerId;
    private String num;
    private String regionId;

    public String getCityNum() {
        return cityNum;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public String getCounityNum() {
        return counityNum;
    }

    public void setCounityNum(String counityNum) {
        this.counityNum = counityNum;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
