/*
 * Holds one device row that Gson fills by field name, not through the setters; a key absent from
 * the answer leaves its field null.
 */
package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One trace device from device/select. status "2" is offline; bluetootStatus is "0".."3".
 */
public class DevicePo {

    private String name;
    private String status;
    /**
     * The name must match the JSON key exactly, since Gson has no other mapping here.
     */
    private String bluetootStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBluetootStatus() {
        return bluetootStatus;
    }

    public void setBluetootStatus(String bluetootStatus) {
        this.bluetootStatus = bluetootStatus;
    }
}
