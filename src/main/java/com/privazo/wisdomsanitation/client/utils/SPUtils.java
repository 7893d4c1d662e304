package com.privazo.wisdomsanitation.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privazo.wisdomsanitation.client.base.MyApplication;

/**
 * The app's SharedPreferences (login name, password, user id and type), through the
 * application context, so callers pass no Context.
 */
public class SPUtils {

    private static final String FILE_NAME = "wisdom_sanitation";

    private static SharedPreferences getPreferences() {
        return MyApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
