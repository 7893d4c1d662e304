/*
 * Shows a map centred on the app's last fix, records the latest tapped point and returns it to the
 * caller on confirm. The map-click listener writes picked, and the confirm button reads it and
 * refuses until a point exists. The three lifecycle overrides forward to the MapView so the map
 * pauses, resumes and is freed along with the activity.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.main.MainActivity;

/**
 * Picks a position on the map for LocationConfigActivity (request code 100): a tap on the map
 * marks the point, confirm returns it as the double extras "latitude" and "longitude" with
 * RESULT_OK. The map opens on the last known fix when there is one.
 */
public class LocationPositionActivity extends BaseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Null until the first map tap; confirm checks it before building the result.
     */
    private LatLng picked;

    @Override
    protected int setLayout() {
        return R.layout.activity_location_position;
    }

    @Override
    protected void setupView() {
        mapView = findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        // MainActivity.location is a shared static; with no fix yet, the map keeps its default
        // view instead of zooming to 17.
        if (MainActivity.location != null) {
            LatLng here = new LatLng(MainActivity.location.getLatitude(), MainActivity.location.getLongitude());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(here).zoom(17.0f).build()));
        }
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Only the latest pick stays marked.
                picked = latLng;
                // clear() drops every overlay on this map, not only the earlier marker.
                baiduMap.clear();
                baiduMap.addOverlay(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)));
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked == null) {
                    toast("请在地图上点选位置");
                    return;
                }
                Intent intent = new Intent();
                // Written as doubles, so the receiver must read them with getDoubleExtra.
                intent.putExtra("latitude", picked.latitude);
                intent.putExtra("longitude", picked.longitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy(), while the activity is still intact.
        mapView.onDestroy();
        super.onDestroy();
    }
}
