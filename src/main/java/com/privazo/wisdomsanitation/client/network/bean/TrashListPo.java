/*
 * Holds one device row of the trash list, which Gson fills from the JSON key of the same name,
 * leaving a field null when the key is missing. Every value, even num and the coordinates, is kept
 * as text. A caller that needs a number parses it itself and must handle null or empty text first.
 */
package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One device of trash/base/trashList/select. num is shown as text; latitude and longitude are
 * numeric text or empty.
 */
public class TrashListPo {

    private String deviceSn;
    private String trashName;
    /**
     * Gson turns a JSON number into its text for a String field, so this parses whether the server
     * sends a number or a string.
     */
    private String num;
    private String type;
    private String powerState;
    private String openType;
    /**
     * The five address levels run from province down to region, largest first; each is only a
     * name, and any may be null when the answer omits it.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String streetName;
    private String regionName;
    private String trashStatus;
    /**
     * Check for empty text before parsing latitude and longitude: Double.parseDouble throws
     * NumberFormatException on "" and NullPointerException on null.
     */
    private String latitude;
    private String longitude;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getTrashName() {
        return trashName;
    }

    public void setTrashName(String trashName) {
        this.trashName = trashName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTrashStatus() {
        return trashStatus;
    }

    public void setTrashStatus(String trashStatus) {
        this.trashStatus = trashStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
