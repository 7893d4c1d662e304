package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One clean record from app/clearLog. clearTime and time are milliseconds as text; num is the
 * bin number.
 */
public class TrashClearLogPo {

    private String deviceName;
    private String clearTime;
    private String time;
    private String num;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
