/*
 * Holds a region's name and id as strings with plain accessors; both stay null until they are set.
 */
package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One region (community) from region/select, picked in LocationConfigActivity.
 */
public class AccountRegionPo {

    private String name;
    private String regionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
