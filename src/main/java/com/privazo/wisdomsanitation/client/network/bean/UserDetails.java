package com.privazo.wisdomsanitation.client.network.bean;

/**
 * The logged-in user inside the oauth/token answer. userType "2" is a customer, "8" a
 * region/community user.
 */
public class UserDetails {

    private String userType;
    private String userId;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
