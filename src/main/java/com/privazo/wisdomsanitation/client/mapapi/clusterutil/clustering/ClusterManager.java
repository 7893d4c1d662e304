package com.privazo.wisdomsanitation.client.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items that lie close together at the map's zoom into one marker showing their count;
 * an item alone in its group gets a marker with its own icon. Grouping is a grid over the map's
 * Web Mercator plane: items whose points fall in the same square of GRID_DP (on screen) share a
 * marker at their mean position. The markers are redrawn by cluster() and whenever the map's
 * status change finishes, so the manager has to be the map's OnMapStatusChangeListener. As the
 * map's OnMarkerClickListener it hands a tap on an item's marker to OnClusterItemClickListener and
 * zooms in two levels on a tapped group.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    private static final int GRID_DP = 80;
    private static final int BUBBLE_DP = 40;

    private final Context context;
    private final BaiduMap baiduMap;
    private final List<T> items = new ArrayList<>();
    // The markers this manager drew, each with the items it stands for.
    private final Map<Marker, List<T>> markers = new HashMap<>();
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        /**
         * Called when the marker of a single item is tapped.
         */
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.baiduMap = baiduMap;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    /**
     * The new items show from the next cluster() or map status change.
     */
    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    /**
     * The items disappear from the next cluster() or map status change.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Removes the markers drawn before and draws the groups for the map's current zoom.
     */
    public void cluster() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        float density = context.getResources().getDisplayMetrics().density;
        double world = 256 * Math.pow(2, baiduMap.getMapStatus().zoom) * density;
        double cell = GRID_DP * density;
        Map<String, List<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            double x = (p.longitude + 180) / 360 * world;
            double sin = Math.sin(Math.toRadians(p.latitude));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            String key = (long) Math.floor(x / cell) + ":" + (long) Math.floor(y / cell);
            List<T> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(item);
        }
        for (List<T> group : groups.values()) {
            MarkerOptions options;
            if (group.size() == 1) {
                options = new MarkerOptions().position(group.get(0).getPosition())
                        .icon(group.get(0).getBitmapDescriptor());
            } else {
                double lat = 0;
                double lng = 0;
                for (T item : group) {
                    lat += item.getPosition().latitude;
                    lng += item.getPosition().longitude;
                }
                options = new MarkerOptions().position(new LatLng(lat / group.size(), lng / group.size()))
                        .icon(countIcon(group.size(), density));
            }
            markers.put((Marker) baiduMap.addOverlay(options), group);
        }
    }

    /**
     * A blue disc with the number of items in white.
     */
    private BitmapDescriptor countIcon(int count, float density) {
        int size = (int) (BUBBLE_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF2F80ED);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<T> group = markers.get(marker);
        if (group == null) {
            return false;
        }
        if (group.size() == 1) {
            return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(group.get(0));
        }
        MapStatus status = baiduMap.getMapStatus();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(marker.getPosition()).zoom(status.zoom + 2).build()));
        return true;
    }
}
