package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One trace-device alarm from device/selectError. type is "1".."4"; alarmTime is epoch ms as text.
 */
public class DeviceAlarmPo {

    private String type;
    private String name;
    private String alarmTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
