package com.privazo.wisdomsanitation.client.network.bean;

/**
 * Result of trash/base/addTrashCheck: status true when the device may be added, otherwise cause
 * says why.
 */
public class AddTrashStatusPo {

    private boolean status;
    private String cause;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
