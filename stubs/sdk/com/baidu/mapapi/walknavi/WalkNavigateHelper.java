/*
 * Stand-in for the Baidu walk navigation SDK's WalkNavigateHelper, a navigation engine without
 * maps: initNaviEngine answers engineInitSuccess through the main looper; routePlanWithRouteNode
 * plans on the straight-line (haversine) distance between the start and end nodes: over 50 km
 * onRoutePlanFail(DISTANCE_MORE_THAN_50KM), under 30 m DISTANCE_LESS_THAN_30M, else
 * onRoutePlanSuccess. onCreate gives a plain guidance view showing the walk's length, and the
 * guidance listener hears "straight on" and the remaining distance once navigation runs.
 */
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigateHelper {
    private static final double MAX_METERS = 50000;
    private static final double MIN_METERS = 30;
    private static WalkNavigateHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WalkNaviLaunchParam lastParam;
    private double routeMeters = -1;
    private boolean navigating;
    private boolean paused;
    private int naviMode;
    private IWNaviStatusListener statusListener;
    private IWTTSPlayer ttsPlayer;
    private IWRouteGuidanceListener guidanceListener;

    private WalkNavigateHelper() {
    }

    public static synchronized WalkNavigateHelper getInstance() {
        if (instance == null) {
            instance = new WalkNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, final IWEngineInitListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        lastParam = param;
        routeMeters = -1;
        listener.onRoutePlanStart();
        double meters = distance(param.getStartNodeInfo().getLocation(), param.getEndNodeInfo().getLocation());
        if (meters > MAX_METERS) {
            listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM);
        } else if (meters < MIN_METERS) {
            listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_LESS_THAN_30M);
        } else {
            routeMeters = meters;
            listener.onRoutePlanSuccess();
        }
    }

    /** For tests: the parameters of the last route plan. */
    public WalkNaviLaunchParam getLastLaunchParam() {
        return lastParam;
    }

    /** The guidance view: the walk's length, or a notice when no route is planned. */
    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setText(routeMeters < 0 ? "没有可导航的路线" : "步行导航\n全程" + formatMeters(routeMeters));
        return view;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setTTsPlayer(IWTTSPlayer player) {
        ttsPlayer = player;
    }

    /** Starts guidance along the planned route; false when no route is planned. */
    public boolean startWalkNavi(Activity activity) {
        if (routeMeters < 0) {
            return false;
        }
        navigating = true;
        if (ttsPlayer != null) {
            ttsPlayer.playTTSText("开始步行导航,全程" + formatMeters(routeMeters), true);
        }
        return true;
    }

    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
        guidanceListener = listener;
        if (navigating && listener != null) {
            listener.onRouteGuideKind(RouteGuideKind.STRAIGHT);
            listener.onRemainDistanceUpdate(formatMeters(routeMeters));
        }
    }

    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
        naviMode = mode;
    }

    /** Called once the camera permission is granted: guidance switches to the camera (AR) mode. */
    public void startCameraAndSetMapView(Activity activity) {
        naviMode = 1;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /** Ends navigation and forgets the route and the listeners. */
    public void quit() {
        boolean wasNavigating = navigating;
        IWNaviStatusListener listener = statusListener;
        navigating = false;
        routeMeters = -1;
        naviMode = 0;
        statusListener = null;
        ttsPlayer = null;
        guidanceListener = null;
        if (wasNavigating && listener != null) {
            listener.onNaviExit();
        }
    }

    private static String formatMeters(double meters) {
        return meters >= 1000 ? String.format("%.1f公里", meters / 1000) : Math.round(meters) + "米";
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
