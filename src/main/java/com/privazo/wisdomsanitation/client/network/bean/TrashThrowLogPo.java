/*
 * Holds one throw record that Gson fills by field name. All values stay text, so times and weights
 * must be parsed before arithmetic or formatting.
 */
package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One throw record from throw/select. reportTime is epoch seconds as text; head is an avatar URL;
 * quality is in grams.
 */
public class TrashThrowLogPo {

    private String name;
    private String head;
    private String trashName;
    /**
     * These are epoch seconds, while DateUtil.getDateAndTime takes milliseconds, so multiply by
     * 1000 first: "60" becomes 60000 ms, one minute past the epoch.
     */
    private String reportTime;
    private String classifyDetailsName;
    /**
     * Grams as text; dividing the parsed value by 1000 gives kilograms, so "2500" is 2.5 kg.
     */
    private String quality;
    private String type;
    private String throwMode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTrashName() {
        return trashName;
    }

    public void setTrashName(String trashName) {
        this.trashName = trashName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getClassifyDetailsName() {
        return classifyDetailsName;
    }

    public void setClassifyDetailsName(String classifyDetailsName) {
        this.classifyDetailsName = classifyDetailsName;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThrowMode() {
        return throwMode;
    }

    public void setThrowMode(String throwMode) {
        this.throwMode = throwMode;
    }
}
