package com.privazo.wisdomsanitation.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.privazo.wisdomsanitation.client.constants.ActionContants;

/**
 * Receives JPush's custom messages (a warning as JSON) and hands the JSON on to MainActivity as
 * the RECEIVE_WARNING broadcast, extra "json", within this app only.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent warning = new Intent(ActionContants.RECEIVE_WARNING);
            warning.setPackage(context.getPackageName());
            warning.putExtra("json", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            context.sendBroadcast(warning);
        }
    }
}
