/*
 * Holds the full record of one device returned by TrashMapOneApi: location text, coordinates, and
 * status and setting strings at the top level, plus a list of nested TrashCurrentStatePo entries.
 * Scalar values pass through the getters and setters with no parsing or validation, and the nested
 * list is stored and returned by reference. Several fields repeat those of TrashMapBasePo
 * (deviceSn, latitude, longitude, powerState, trashName, trashStatus and type), so a list row and
 * this detail record can be matched by deviceSn.
 */
package com.privazo.wisdomsanitation.client.network.bean;

import java.util.List;

/**
 * Field order has no effect. Every field starts null and stays null when the response omits it, so
 * callers need to null-check before use.
 */
public class TrashMapPo {

    /**
     * The three timelyOpening fields and openType share their names with fields in TrashDisposed,
     * but nothing in either class links or converts them.
     */
    private String timelyOpening1;
    private String timelyOpening2;
    private String timelyOpening3;
    private String alarmReason;
    private String city;
    private String county;
    /**
     * dateTime is kept as raw text, not as a date type, so formatting and time-zone handling
     * happen wherever it is parsed.
     */
    private String dateTime;
    private String deviceSn;
    /**
     * Coordinates are Strings: a value such as "30.5" has to go through Double.parseDouble before
     * numeric use, and a null value makes that call throw.
     */
    private String latitude;
    private String longitude;
    private String openType;
    private String powerState;
    private String province;
    private String regionName;
    private String street;
    private String trashName;
    /**
     * The trashNum at this level is separate from the trashNum of each nested entry; nothing here
     * sums or cross-checks them.
     */
    private String trashNum;
    private String trashStatus;
    private String type;
    /**
     * May be null when the response omits it, or empty; code that iterates it should handle both
     * cases.
     */
    private List<TrashCurrentStatePo> trashCurrentStatePoList;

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


    public String getAlarmReason() {
        return alarmReason;
    }

    public void setAlarmReason(String alarmReason) {
        this.alarmReason = alarmReason;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * state.
     */
    public List<TrashCurrentStatePo> getTrashCurrentStatePoList() {
        return trashCurrentStatePoList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through the getter.
     */
    public void setTrashCurrentStatePoList(List<TrashCurrentStatePo> trashCurrentStatePoList) {
        this.trashCurrentStatePoList = trashCurrentStatePoList;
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



    /**
     * Describes one entry of trashCurrentStatePoList. As a static nested class it holds no
     * reference to an enclosing TrashMapPo and can be created on its own.
     */
    public static class TrashCurrentStatePo {

        private String classifyDetailsName;
        private String cleanTimes;
        /**
         * color and icon are opaque strings; nothing in this class interprets them.
         */
        private String color;
        /**
         * Each entry carries its own deviceSn, which is not checked against the outer record's
         * deviceSn.
         */
        private String deviceSn;
        private String errorInfo;
        private String icon;
        /**
         * openTimes, pressTimes, cleanTimes, trashCapacity, trashNum and trashQuality are all
         * Strings, so arithmetic or ordering on them needs parsing first. Comparing the raw text,
         * for example, puts "10" before "9".
         */
        private String openTimes;
        private String pressTimes;
        private String trashCapacity;
        private String trashNum;
        private String trashQuality;

        public String getClassifyDetailsName() {
            return classifyDetailsName;
        }

        public void setClassifyDetailsName(String classifyDetailsName) {
            this.classifyDetailsName = classifyDetailsName;
        }

        public String getCleanTimes() {
            return cleanTimes;
        }

        public void setCleanTimes(String cleanTimes) {
            this.cleanTimes = cleanTimes;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOpenTimes() {
            return openTimes;
        }

        public void setOpenTimes(String openTimes) {
            this.openTimes = openTimes;
        }

        public String getPressTimes() {
            return pressTimes;
        }

        public void setPressTimes(String pressTimes) {
            this.pressTimes = pressTimes;
        }

        public String getTrashCapacity() {
            return trashCapacity;
        }

        public void setTrashCapacity(String trashCapacity) {
            this.trashCapacity = trashCapacity;
        }

        public String getTrashNum() {
            return trashNum;
        }

        public void setTrashNum(String trashNum) {
            this.trashNum = trashNum;
        }

        public String getTrashQuality() {
            return trashQuality;
        }

        public void setTrashQuality(String trashQuality) {
            this.trashQuality = trashQuality;
        }
    }
}
