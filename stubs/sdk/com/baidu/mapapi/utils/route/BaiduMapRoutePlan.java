/*
 * Stand-in for the Baidu map SDK's BaiduMapRoutePlan. Route plans would be handed to the Baidu Map
 * app, which does not exist here, so no session is ever open and finish has nothing to end.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static void finish(Context context) {
    }
}
