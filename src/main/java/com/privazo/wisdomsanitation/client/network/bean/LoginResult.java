package com.privazo.wisdomsanitation.client.network.bean;

/**
 * The oauth/token answer, which is not wrapped in NetworklResult. The underscore field names are
 * the JSON keys.
 */
public class LoginResult {

    private int retCode;
    private String access_token;
    private String token_type;
    private UserInfo userInfo;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Holder of the user details in the token answer.
     */
    public static class UserInfo {

        private UserDetails userDetails;

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public void setUserDetails(UserDetails userDetails) {
            this.userDetails = userDetails;
        }
    }
}
