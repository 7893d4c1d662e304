/*
 * Stand-in for Umeng's UMConfigure: keeps the app key and push secret the app configures, which
 * the PushAgent stand-in needs before it can register.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    public static void init(Context context, String appkey, String channelName, int type, String secret) {
        appKey = appkey;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
    }

    /** True once init has been given an app key. */
    public static boolean isInit() {
        return appKey != null && !appKey.isEmpty();
    }
}
