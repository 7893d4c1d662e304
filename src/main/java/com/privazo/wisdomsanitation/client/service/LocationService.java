/*
 * Runs the Baidu location client for as long as the service lives, asking for a fix every 30
 * seconds with GPS allowed. It writes each non-null result into the static MainActivity.location.
 * onCreate builds and starts the client and onDestroy stops it, so locating ends only when the
 * service is stopped.
 */
package com.privazo.wisdomsanitation.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.privazo.wisdomsanitation.client.main.MainActivity;

/**
 * Keeps locating while it runs (MainActivity starts and stops it) and keeps MainActivity.location
 * at the latest fix, in bd09ll like the map.
 */
public class LocationService extends Service {
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(30000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null result is skipped, so the last good fix stays in place.
                if (bdLocation != null) {
                    MainActivity.location = bdLocation;
                }
            }
        });
        mLocationClient.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }
}
