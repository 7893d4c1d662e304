/*
 * Describes one device. Its place is a province, city, county, street and region chain with a name
 * and an id at each level, and it also has coordinates, a category and a mode, a name, a count, a
 * type and the list of its small bins. Every scalar is a string, coordinates included, so numbers
 * must be formatted before they are set. In this file, TrashGarbagePo resolves to the nested
 * class, not addDevice.bean.TrashGarbagePo, and that nested class is the element type of
 * trashGarbagePoList.
 */
package com.privazo.wisdomsanitation.client.network.bean;

import java.util.List;

/**
 * A device as returned by trash/base/selectTrash, and the JSON body sent to trash/base/saveTrash.
 * Gson maps each field by its name. trashNum is a numeric string; type is "1", "2" or "3".
 */
public class AddTrashPo {

    /**
     * Each place level pairs a display name with its id (city with cityId, and so on). The two are
     * set separately, so nothing here keeps them consistent.
     */
    private String city;
    private String cityId;
    private String classifyId;
    private String classifyName;
    private String county;
    private String countyId;
    private String customerId;
    private String deviceSn;
    /**
     * Latitude and longitude are strings, while LocationPositionActivity returns doubles; a caller
     * converts them, and the text stored is whatever that conversion produces.
     */
    private String latitude;
    private String longitude;
    private String modeId;
    private String modeName;
    private String province;
    private String provinceId;
    /**
     * The region's name is regionName here but name in AccountRegionPo, so copying a picked region
     * means mapping name to regionName by hand.
     */
    private String regionName;
    private String regionId;
    private String street;
    private String streetId;
    private String trashName;
    /**
     * Being a numeric string, it must be parsed before any arithmetic; Integer.parseInt throws
     * NumberFormatException on anything else, null included.
     */
    private String trashNum;
    /**
     * A comparison such as "1".equals(type) also handles a null type without throwing.
     */
    private String type;
    /**
     * Gson writes this as a JSON array of objects with the nested class's four fields.
     */
    private List<TrashGarbagePo> trashGarbagePoList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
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

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getTrashName() {
        return trashName;
    }

    public void setTrashName(String trashName) {
        this.trashName = trashName;
    }

    public String getTrashNum() {
        return trashNum;
    }

    public void setTrashNum(String trashNum) {
        this.trashNum = trashNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<TrashGarbagePo> getTrashGarbagePoList() {
        return trashGarbagePoList;
    }

    public void setTrashGarbagePoList(List<TrashGarbagePo> trashGarbagePoList) {
        this.trashGarbagePoList = trashGarbagePoList;
    }

    /**
     * One small bin of the device in the saveTrash body; num is its position from "1".
     */
    public static class TrashGarbagePo {

        private String classifyDetailsId;
        private String classifyDetailsName;
        private String deviceSn;
        /**
         * A string here but an int in addDevice.bean.TrashGarbagePo; when copying across, bin 1
         * becomes "1" through String.valueOf.
         */
        private String num;

        public String getClassifyDetailsId() {
            return classifyDetailsId;
        }

        public void setClassifyDetailsId(String classifyDetailsId) {
            this.classifyDetailsId = classifyDetailsId;
        }

        public String getClassifyDetailsName() {
            return classifyDetailsName;
        }

        public void setClassifyDetailsName(String classifyDetailsName) {
            this.classifyDetailsName = classifyDetailsName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
