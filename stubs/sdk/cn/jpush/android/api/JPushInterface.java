/*
 * Stand-in for JPush's JPushInterface (the served jiguang-sdk does not hold it). No push service
 * runs here: init only records that the app set the service up. The action and extra constants are
 * what a custom-message broadcast carries, for a receiver that reads them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** Action of the broadcast that delivers a custom (in-app) message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Extra holding the custom message's text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.EXTRA_MESSAGE";

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, "push service initialised for " + appContext.getPackageName());
        }
    }
}
