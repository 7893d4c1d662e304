package com.privazo.wisdomsanitation.client.network.bean;

/**
 * Latest app version from appVersion/versionInfo: versionNum like "1.0.2" and the APK link.
 */
public class CheckVerson {

    private String versionNum;
    private String linkUri;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }
}
