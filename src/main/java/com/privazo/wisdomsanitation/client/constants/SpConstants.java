/*
 * Key names for values kept through SPUtils; the login screen reads and writes the username,
 * password, user id and user type under these keys.
 */
package com.privazo.wisdomsanitation.client.constants;

public class SpConstants {
    public final static String  PASSWORD = "password";
    public final static String  USERNAME = "username";
    public final static String  AGENTID = "agentid";
    public final static String  STREEID = "streeid";
    public final static String  CLEANER = "cleaner";
    public final static String  USERID = "userid";
    public final static String  ADMINSTRATORS = "administrators";
    /**
     * This key is camel-case, unlike the lowercase others.
     */
    public final static String  USERTYPE = "userType";
}
