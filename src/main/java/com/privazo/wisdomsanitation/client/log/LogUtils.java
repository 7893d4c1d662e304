package com.privazo.wisdomsanitation.client.log;

import android.util.Log;

/**
 * Error-level logging for the whole app through android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "WisdomSanitation";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
