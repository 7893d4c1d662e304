/*
 * Carries one bin's category id and name, its colour and icon, the device serial and its position
 * as plain fields behind getters and setters. It differs from AddTrashPo.TrashGarbagePo, which
 * holds num as a string and has no color or icon.
 */
package com.privazo.wisdomsanitation.client.addDevice.bean;

import java.io.Serializable;

/**
 * One small bin configured in the add-device wizard; the list travels between the wizard's
 * screens as an Intent extra. num is the bin position from 1.
 */
public class TrashGarbagePo implements Serializable {

    /**
     * An explicit value stops Java serialization from deriving one from the class shape, so adding
     * a field does not by itself make older serialized lists unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String classifyDetailsId;
    private String classifyDetailsName;
    private String color;
    private String icon;
    private String deviceSn;
    private int num;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
