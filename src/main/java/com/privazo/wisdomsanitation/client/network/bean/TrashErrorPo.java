package com.privazo.wisdomsanitation.client.network.bean;

import java.io.Serializable;

/**
 * One warning from app/allError or app/untreated; passed to TrashWarningDetailActivity as an
 * Intent extra. trashId is the device serial, state "1" handled, "2" unhandled, "3" ignored.
 * warnTime is numeric (ms from allError, seconds from untreated); time is a duration in ms as text.
 */
public class TrashErrorPo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String trashId;
    private String name;
    private String num;
    private String type;
    private String state;
    private long warnTime;
    private String time;

    public String getTrashId() {
        return trashId;
    }

    public void setTrashId(String trashId) {
        this.trashId = trashId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(long warnTime) {
        this.warnTime = warnTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
