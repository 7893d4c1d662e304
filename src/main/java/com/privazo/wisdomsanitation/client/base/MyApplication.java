/*
 * Process-wide setup and shared state. attachBaseContext installs MultiDex, and onCreate stores
 * the application context and NotificationManager in static fields, then initializes JPush, Bugly
 * crash reporting, the Baidu map SDK and Umeng push. It also keeps static session strings, the
 * Umeng PushAgent used by addTag, and a list of open activities that BaseActivity fills and
 * empties and that exit finishes.
 */
package com.privazo.wisdomsanitation.client.base;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.privazo.wisdomsanitation.client.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static final String TAG = "///////////////";

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static Context mContext;

    public static NotificationManager notificationManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 方法数超过65535使用
        MultiDex.install(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate() {
        super.onCreate();
        mContext = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //JPush集成
        JPushInterface.setDebugMode(true);   //日志输出
        JPushInterface.init(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false); //设置腾讯bugly堆栈信息

        //地图
        SDKInitializer.initialize(this);
        // Sets the map SDK's coordinate type to BD09LL right after initialization.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //配置友盟
        initUmeng();
        MultiDex.install(this);
    }


    @Override
    public void onTerminate() {
        LogUtils.e("<<<<<<<<<<<<<", "onTerminate");
        super.onTerminate();
    }

    /**
     * Initializes Umeng and stores the PushAgent in a static field for addTag. It then registers
     * for push and sets a fixed alias, and both results are only logged.
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        mPushAgent = PushAgent.getInstance(this);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.e(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // The alias and alias type are constant strings, so every install binds the same alias.
        mPushAgent.setAlias("推送消息", "智慧环卫", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.e(TAG, "b = " + isSuccess + ", s = " + message);
            }
        });
    }

    private static PushAgent mPushAgent;

    /**
     * Depends on mPushAgent from initUmeng, so it works only after onCreate has run. Success or
     * failure is only logged and nothing is returned to the caller.
     */
    public static void addTag(String name) {
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                if (isSuccess) {
                    LogUtils.e(TAG, "成功:" + result.msg + "," + result.jsonString);
                } else {
                    LogUtils.e(TAG, "失败:" + result.errors);
                }
            }
        }, name);
    }

    /**
     * Session strings held as static fields for the whole process. This class never assigns them.
     */
    public static String access_token, username, authorization;
    public static String accStyle;

    public static void setAlias(String alias) {
    }

    /**
     * A plain ArrayList with no synchronization. BaseActivity adds to it in onCreate and removes
     * from it in onDestroy, so it holds those screens that have been created and not yet
     * destroyed.
     */
    static List<Activity> mActivityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public static void reMoveActivity(Activity activity) {
        // remove drops only the first matching entry.
        mActivityList.remove(activity);
    }

    public static void exit() {
        // finish only schedules destruction, so each activity removes itself later in
        // BaseActivity.onDestroy rather than inside this loop.
        for (Activity activityTemp : mActivityList) {
            if (null != activityTemp) {
                activityTemp.finish();
            }
        }
    }
}
