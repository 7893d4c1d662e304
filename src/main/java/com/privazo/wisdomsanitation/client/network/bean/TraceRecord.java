package com.privazo.wisdomsanitation.client.network.bean;

import java.io.Serializable;

/**
 * One traceability record from traceability/select, also the answer of traceability/add; passed
 * to TraceRecordDetailActivity as an Intent extra. status "1" tested, "2" untested;
 * traceabilityTime is epoch ms as text; picture is an image URL.
 */
public class TraceRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String status;
    private String traceabilityTime;
    private String remarks;
    private String picture;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTraceabilityTime() {
        return traceabilityTime;
    }

    public void setTraceabilityTime(String traceabilityTime) {
        this.traceabilityTime = traceabilityTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
