/*
 * Hosts a Baidu walking-navigation screen built around the WalkNavigateHelper singleton, and
 * forwards pause, resume and destroy to it. onCreate builds the helper's view, installs a
 * mode-switch listener and a TTS player that only logs, starts walking navigation, then sets a
 * route-guidance listener whose callbacks only log or do nothing. A permission result with request
 * code 3001 starts the helper's camera map view when granted.
 */
package com.privazo.wisdomsanitation.client.main;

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

public class NaviActivity extends Activity {
    //导航组件入口类
    private WalkNavigateHelper mNaviHelper;

    private static final String TAG = NaviActivity.class.getSimpleName();

    @Override
    protected void onDestroy() {
        // quit runs after super.onDestroy. mNaviHelper is assigned before onCreate's try, so it is
        // already set even when onCreate finished early through the catch.
        super.onDestroy();
        //退出导航引擎
        mNaviHelper.quit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is mirrored on the helper, so the navigation engine pauses and
        // resumes together with the screen.
        mNaviHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviHelper.pause();
    }

    //导航页构建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化导航引擎
        mNaviHelper = WalkNavigateHelper.getInstance();

        //设置导航组件界面
        try {
            // If the helper throws, the screen closes without starting navigation. If it returns
            // null, no content view is set, but the listeners are still installed and navigation
            // still starts.
            View naviInfo = mNaviHelper.onCreate(this);
            if(naviInfo != null){
                setContentView(naviInfo);
            }

        } catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }
        //设置导航组件界面的监听事件
        mNaviHelper.setWalkNaviStatusListener(new IWNaviStatusListener() {
            // Mode changes requested by the helper's UI go straight back to switchWalkNaviMode
            // with the same listener, so the helper performs the switch itself.
            @Override
            public void onWalkNaviModeChange(int i, WalkNaviModeSwitchListener walkNaviModeSwitchListener) {
                Log.d(TAG, "onWalkNaviModeChange : " + i);
                mNaviHelper.switchWalkNaviMode(NaviActivity.this, i, walkNaviModeSwitchListener);
            }

            @Override
            public void onNaviExit() {
                Log.d(TAG, "onNaviExit");
            }
        });
        //导航组件语音合成(TTS)播放的时机会回调此消息，
        // 整个语音播报的功能都需要您实现,并且需要实现语音队列功能
        mNaviHelper.setTTsPlayer(new IWTTSPlayer() {
            // No speech is produced: the text is only logged and 0 is returned, so navigation runs
            // without voice.
            @Override
            public int playTTSText(String s, boolean smakeNow) {
                Log.d(TAG, "tts: " + s);

                return 0;
            }
        });
        //导航组件启动GPS导航
        boolean naviResult = mNaviHelper.startWalkNavi(this);
        // The result is logged at error level whether or not navigation started, and false does
        // not close the screen. The route-guidance listener is registered only after this call.
        Log.e(TAG, "startWalkNavi result : " + naviResult);

        //导航状态监听
        mNaviHelper.setRouteGuidanceListener(this, new IWRouteGuidanceListener() {
            @Override
            public void onRouteGuideIconUpdate(Drawable icon) {
            }

            @Override
            public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                Log.d(TAG, "onRouteGuideKind: " + routeGuideKind);
            }

            @Override
            public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {
                Log.d(TAG, "onRoadGuideTextUpdate   charSequence=: " + charSequence
                        + "   charSequence1 = : " + charSequence1);
            }

            @Override
            public void onRemainDistanceUpdate(CharSequence charSequence) {
                Log.d(TAG,"onRemainDistanceUpdate: charSequence = :"+charSequence);
            }

            @Override
            public void onRemainTimeUpdate(CharSequence charSequence) {
                Log.d(TAG,"onRemainTimeUpdate: charSequence = :"+charSequence);
            }

            @Override
            public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
                Log.d(TAG,"onGpsStatusChange: charSequence = :"+charSequence);
            }

            @Override
            public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
                Log.d(TAG,"onRoutePlanYawing: charSequence = :"+charSequence);
            }

            @Override
            public void onReRouteComplete() {

            }

            @Override
            public void onArriveDest() {

            }

            @Override
            public void onIndoorEnd(Message message) {

            }

            @Override
            public void onFinalEnd(Message message) {

            }

            @Override
            public void onVibrate() {

            }

            @Override
            public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {
                Log.d(TAG,"onRouteFarAway: charSequence = :"+charSequence);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3001 is handled, and only the first result is checked. Denied shows a
        // toast, granted starts the helper's camera and map view, and an empty result array does
        // nothing.
        if(requestCode == 3001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "没有相机权限,请打开后重试", Toast.LENGTH_SHORT).show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mNaviHelper.startCameraAndSetMapView(this);
            }
        }
    }
}
