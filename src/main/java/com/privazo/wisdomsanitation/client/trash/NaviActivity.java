/*
 * Hosts a walking-navigation screen built around the shared WalkNavigateHelper instance. onCreate
 * fetches the helper and lets it build the content view. It then registers a status listener and a
 * TTS player, starts navigation, and only after that registers the route-guidance listener.
 * onResume, onPause and onDestroy forward resume, pause and quit to that same helper, so all of
 * them depend on the field set in onCreate. Guidance and TTS callbacks only log or do nothing, and
 * a granted camera permission for request code 3001 starts the helper's camera and map view.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

/**
 * 步行导航过程
 */

public class NaviActivity extends Activity {
    private static final String TAG = NaviActivity.class.getSimpleName();
    /**
     * Assigned in onCreate and dereferenced by every lifecycle callback and the permission
     * handler; Android runs onCreate before the others, so it is set by the time they use it.
     */
    private WalkNavigateHelper mNaviHelper;



/*
* 当activity销毁时调用该方法
* */
    @Override
    protected void onDestroy() {
        // The superclass runs first, then navigation is quit on the shared helper so the session
        // ends together with this screen.
        super.onDestroy();
        // 停止导航
        mNaviHelper.quit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the helper resumes whenever the activity returns to the foreground.
        mNaviHelper.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the helper while the activity is in the background; onResume undoes this.
        mNaviHelper.pause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取导航控制类
        mNaviHelper = WalkNavigateHelper.getInstance();
        // If the helper's onCreate throws, the exception is only printed and setup goes on, still
        // registering listeners and starting navigation.
        try {
            //传入context activity，返回导航视图，并且添加到传入的activity上，
            View view = mNaviHelper.onCreate(NaviActivity.this);
            // When the helper returns null, setContentView is skipped and the activity is left
            // with no layout of its own.
            if (view != null) {
                setContentView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A mode change reported by the SDK is handed straight back to switchWalkNaviMode with the
        // same mode and switch listener, so the helper performs the switch itself; exit is only
        // logged.
        mNaviHelper.setWalkNaviStatusListener(new IWNaviStatusListener() {
            @Override
            public void onWalkNaviModeChange(int i, WalkNaviModeSwitchListener
                    walkNaviModeSwitchListener) {
                Log.d(TAG, "onWalkNaviModeChange : " + i);
                mNaviHelper.switchWalkNaviMode(
                        NaviActivity.this, i, walkNaviModeSwitchListener);
            }


            @Override
            public void onNaviExit() {
                Log.d(TAG, "onNaviExit");
            }
        });




/**
 * 绑定TTS播放器
 */
        mNaviHelper.setTTsPlayer(new IWTTSPlayer() {
                                     // Prompts are logged instead of spoken, and every call
                                     // returns 0 to the helper.
                                     @Override
                                     public int playTTSText(String s, boolean b) {
                                         Log.d(TAG, "tts: " + s);
                                         return 0;
                                     }
                                 });


        //开启步行导航
        boolean result = mNaviHelper.startWalkNavi(NaviActivity.this);
        // A false result is only logged, at error level, and does not stop the guidance listener
        // from being registered below.
        Log.e(TAG, "startWalkNavi result : " + result);


        //绑定导航状态监听
        mNaviHelper.setRouteGuidanceListener(this, new IWRouteGuidanceListener() {
            // Each guidance callback either logs its text or does nothing; icons, re-route,
            // arrival, vibration and end events are ignored.
            @Override
            public void onRouteGuideIconUpdate(Drawable drawable) {
            }


            @Override
            public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                Log.d(TAG, "onRouteGuideKind: " + routeGuideKind);
            }


            @Override
            public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {
                Log.d(TAG, "onRoadGuideTextUpdate" + "   charSequence=: " + charSequence + "   charSequence1 = : " + charSequence1);
            }


            @Override
            public void onRemainDistanceUpdate(CharSequence charSequence) {
                Log.d(TAG, "onRemainDistanceUpdate: charSequence = :" + charSequence);
            }


            @Override
            public void onRemainTimeUpdate(CharSequence charSequence) {
                Log.d(TAG, "onRemainTimeUpdate: charSequence = :" + charSequence);
            }


            @Override
            public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
                Log.d(TAG, "onGpsStatusChange: charSequence = :" + charSequence);
            }


            @Override
            public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {
                Log.d(TAG, "onRouteFarAway: charSequence = :" + charSequence);
            }


            @Override
            public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
                Log.d(TAG, "onRoutePlanYawing: charSequence = :" + charSequence);
            }


            @Override
            public void onReRouteComplete() {
            }


            @Override
            public void onArriveDest() {
            }


            @Override
            public void onVibrate() {
            }


            @Override
            public void onIndoorEnd(Message message) {
            }


            @Override
            public void onFinalEnd(Message message) {
            }
        });


    }


    /**
     * 需要在Activity中实现onRequestPermissionsResult回调，当申请的权限通过后再调用startCameraAndSetMapView
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3001 is handled; any other code gets just the superclass call.
        if (requestCode == 3001) {
            // Only the first result is checked, and an empty grantResults array, as from a
            // cancelled request, matches neither branch, so nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "没有相机权限,请打开后重试", Toast.LENGTH_SHORT).show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera and map view start only in this granted branch, after the permission
                // prompt has returned.
                mNaviHelper.startCameraAndSetMapView(NaviActivity.this);
            }
        }
    }
}
