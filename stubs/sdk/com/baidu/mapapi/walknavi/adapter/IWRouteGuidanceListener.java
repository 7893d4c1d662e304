/*
 * Stand-in for the Baidu walk navigation SDK's IWRouteGuidanceListener, with exactly the 13
 * callbacks the app implements.
 */
package com.baidu.mapapi.walknavi.adapter;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.baidu.mapapi.walknavi.model.RouteGuideKind;

public interface IWRouteGuidanceListener {
    void onRouteGuideIconUpdate(Drawable icon);

    void onRouteGuideKind(RouteGuideKind kind);

    void onRoadGuideTextUpdate(CharSequence text, CharSequence text1);

    void onRemainDistanceUpdate(CharSequence distance);

    void onRemainTimeUpdate(CharSequence time);

    void onGpsStatusChange(CharSequence text, Drawable icon);

    void onRouteFarAway(CharSequence text, Drawable icon);

    void onRoutePlanYawing(CharSequence text, Drawable icon);

    void onReRouteComplete();

    void onArriveDest();

    void onIndoorEnd(Message message);

    void onFinalEnd(Message message);

    void onVibrate();
}
