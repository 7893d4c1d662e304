package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One account from account/select. Only the phone number is shown (MeFragment).
 */
public class AccountAccountPo {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
