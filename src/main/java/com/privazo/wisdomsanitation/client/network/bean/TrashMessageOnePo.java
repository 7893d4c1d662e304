/*
 * A mutable holder for one trash-bin record: location and address text, names, status strings, two
 * long time values and a list of nested per-item state objects. It contains only getters and
 * setters, with no validation, conversion or copying, so each getter returns exactly what the
 * matching setter last stored. Unset String and List fields read as null and unset long fields
 * read as 0. The nested state class is reached only through the outer object's list.
 */
package com.privazo.wisdomsanitation.client.network.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor builds an empty instance and
 * values arrive only through setters, in any order.
 */
public class TrashMessageOnePo {

    /**
     * Unset reads as 0, so a stored 0 and a value that was never set look the same to callers of
     * getFactoryTime.
     */
    private long factoryTime;
    /**
     * The three timelyOpening fields are independent slots, and nothing requires them to be filled
     * together or in order.
     */
    private String timelyOpening1;
    private String timelyOpening2;
    private String timelyOpening3;
    private String twoAgentName;
    private String trashStatus;
    private String trashNum;
    private String regionName;
    /**
     * Coordinates are stored as text, not numbers, so a caller needing arithmetic must parse them
     * and handle null or malformed text itself.
     */
    private String latitude;
    private String deviceSn;
    private String oneAgentName;
    private String modeName;
    private String customerName;
    private String city;
    private String county;
    private String alarmReason;
    private String powerState;
    private String longitude;
    /**
     * Time is held in two forms, this String and the long fields factoryTime and activeTime, and
     * no method converts between them or keeps them consistent.
     */
    private String dateTime;
    /**
     * Like factoryTime, this defaults to 0 when never set.
     */
    private long activeTime;
    private String street;
    private String trashName;
    private String type;
    private String openType;
    private String province;
    /**
     * Stays null until setTrashCurrentStatePoList is called, so callers iterating it must check
     * for null first.
     */
    private List<TrashCurrentStatePo> trashCurrentStatePoList;

    public long getFactoryTime() {
        return factoryTime;
    }

    public void setFactoryTime(long factoryTime) {
        this.factoryTime = factoryTime;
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

    public String getTwoAgentName() {
        return twoAgentName;
    }

    public void setTwoAgentName(String twoAgentName) {
        this.twoAgentName = twoAgentName;
    }

    public String getTrashStatus() {
        return trashStatus;
    }

    public void setTrashStatus(String trashStatus) {
        this.trashStatus = trashStatus;
    }

    public String getTrashNum() {
        return trashNum;
    }

    public void setTrashNum(String trashNum) {
        this.trashNum = trashNum;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getOneAgentName() {
        return oneAgentName;
    }

    public void setOneAgentName(String oneAgentName) {
        this.oneAgentName = oneAgentName;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getAlarmReason() {
        return alarmReason;
    }

    public void setAlarmReason(String alarmReason) {
        this.alarmReason = alarmReason;
    }

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTrashName() {
        return trashName;
    }

    public void setTrashName(String trashName) {
        this.trashName = trashName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns the stored list reference itself, so adding or removing elements through the result
     * changes this object's contents as well.
     */
    public List<TrashCurrentStatePo> getTrashCurrentStatePoList() {
        return trashCurrentStatePoList;
    }

    /**
     * Keeps the caller's list reference without copying, and accepts null, so later changes to the
     * passed list show up here.
     */
    public void setTrashCurrentStatePoList(List<TrashCurrentStatePo> trashCurrentStatePoList) {
        this.trashCurrentStatePoList = trashCurrentStatePoList;
    }

    /**
     * Being static, it is created without an outer instance and holds no link back to the record
     * whose list contains it; a caller that needs the parent must keep it separately.
     */
    public static class TrashCurrentStatePo {

        private String pressTimes;
        private String errorInfo;
        private String color;
        /**
         * deviceSn and trashNum repeat fields of the outer class, but no code ties them, so an
         * element's values can differ from its parent's.
         */
        private String deviceSn;
        private String icon;
        private String trashQuality;
        private String trashCapacity;
        private String classifyDetailsName;
        /**
         * The counter fields cleanTimes, openTimes and pressTimes are Strings, so any numeric
         * comparison or sum needs parsing and a plan for null or non-numeric text.
         */
        private String cleanTimes;
        private String openTimes;
        /**
         * As with the other fields here, no check is made on what is stored; an empty or null
         * value passes straight through to the getter.
         */
        private String trashNum;

        public String getPressTimes() {
            return pressTimes;
        }

        public void setPressTimes(String pressTimes) {
            this.pressTimes = pressTimes;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTrashQuality() {
            return trashQuality;
        }

        public void setTrashQuality(String trashQuality) {
            this.trashQuality = trashQuality;
        }

        public String getTrashCapacity() {
            return trashCapacity;
        }

        public void setTrashCapacity(String trashCapacity) {
            this.trashCapacity = trashCapacity;
        }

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

        public String getOpenTimes() {
            return openTimes;
        }

        public void setOpenTimes(String openTimes) {
            this.openTimes = openTimes;
        }

        public String getTrashNum() {
            return trashNum;
        }

        public void setTrashNum(String trashNum) {
            this.trashNum = trashNum;
        }

    }
}
