package com.privazo.wisdomsanitation.client.bus.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * EventBus event that moves the map to a device: action names the sender, location is the
 * point in BD09LL.
 */
public class LocationEvent {

    private String action;
    private LatLng location;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
