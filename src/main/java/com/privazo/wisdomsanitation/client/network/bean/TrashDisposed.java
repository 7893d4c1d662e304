/*
 * Holds a flat set of String values with a no-arg constructor and one getter and setter per field,
 * so a caller or a deserializer can fill it field by field.
 */
package com.privazo.wisdomsanitation.client.network.bean;

/**
 * Nothing is validated or converted: each value stays a String exactly as set, and an unset field
 * stays null.
 */
public class TrashDisposed {
    private String id;
    private String lum;
    private String openStopTime;
    private String openType;
    private String sensitivity;
    /**
     * The three timelyOpening fields are independent slots with no shared logic; TrashMapPo
     * declares fields with the same three names.
     */
    private String timelyOpening1;
    private String timelyOpening2;
    private String timelyOpening3;
    private String vol;
    /**
     * The only constructor; all nine fields stay null until their setters run.
     */
    public TrashDisposed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLum() {
        return lum;
    }

    public void setLum(String lum) {
        this.lum = lum;
    }

    public String getOpenStopTime() {
        return openStopTime;
    }

    public void setOpenStopTime(String openStopTime) {
        this.openStopTime = openStopTime;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getTimelyOpening1() {
        return timelyOpening1;
    }

    public void setTimelyOpening1(String timelyOpening1) {
        this.timelyOpening1 = timelyOpening1;
    }

    public String getTimelyOpening2() {
        return timelyOpening2;
    }

    public void setTimelyOpening2(String timelyOpening2) {
        this.timelyOpening2 = timelyOpening2;
    }

    public String getTimelyOpening3() {
        return timelyOpening3;
    }

    public void setTimelyOpening3(String timelyOpening3) {
        this.timelyOpening3 = timelyOpening3;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }
}
