package com.privazo.wisdomsanitation.client.utils;

import android.widget.Toast;

import com.privazo.wisdomsanitation.client.base.MyApplication;

/**
 * Short toasts through the application context; call on the main thread.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
