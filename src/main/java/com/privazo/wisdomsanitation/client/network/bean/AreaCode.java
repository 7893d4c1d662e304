package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One administrative area from area/select. code is the parent code of the next level.
 */
public class AreaCode {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
