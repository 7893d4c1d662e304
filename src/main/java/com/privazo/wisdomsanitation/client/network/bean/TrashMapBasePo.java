/*
 * Holds one row of the list returned by TrashMapListApi: a device key plus position and status
 * values, all Strings with plain getters and setters.
 */
package com.privazo.wisdomsanitation.client.network.bean;

public class TrashMapBasePo {

    /**
     * The key that TrashMapOneApi.trashMapOne accepts in order to load the fuller TrashMapPo for
     * the same device.
     */
    private String deviceSn;
    private String doorStatus;
    /**
     * Latitude and longitude are text and must be parsed before any numeric use;
     * Double.parseDouble throws on a null or malformed value.
     */
    private String latitude;
    private String longitude;
    private String powerState;
    /**
     * trashCapacity is a String, while the list request filters on capacityMin and capacityMax as
     * Integers; this class does not convert between the two.
     */
    private String trashCapacity;
    private String trashName;
    private String trashStatus;
    private String type;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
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

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public String getTrashCapacity() {
        return trashCapacity;
    }

    public void setTrashCapacity(String trashCapacity) {
        this.trashCapacity = trashCapacity;
    }

    public String getTrashName() {
        return trashName;
    }

    public void setTrashName(String trashName) {
        this.trashName = trashName;
    }

    public String getTrashStatus() {
        return trashStatus;
    }

    public void setTrashStatus(String trashStatus) {
        this.trashStatus = trashStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
