/*
 * Stand-in for the Baidu map SDK's MapView: a View that gives its BaiduMap. It has no tiles; it
 * draws a plain background and each marker's icon where its position falls (Web Mercator at the
 * map's zoom, the target at the centre). A tap on a marker's icon calls the map's marker-click
 * listener, a tap elsewhere the map-click listener with the tapped position, and a drag pans the
 * map (a status change).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing renders in the background here, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing renders in the background here, so there is nothing to pause. */
    public void onPause() {
    }

    /** Drops the overlays and listeners along with the view. */
    public void onDestroy() {
        map.clear();
        map.setOnMarkerClickListener(null);
        map.setOnMapClickListener(null);
        map.setOnMapStatusChangeListener(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        for (Marker marker : map.getMarkers()) {
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().load(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    LatLng target = fromScreen(getWidth() / 2f - (event.getX() - downX),
                            getHeight() / 2f - (event.getY() - downY));
                    downX = event.getX();
                    downY = event.getY();
                    map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).build()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        List<Marker> markers = map.getMarkers();
        float dotRadius = 8 * getResources().getDisplayMetrics().density;
        // The last marker added is drawn on top, so it is hit first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().load(getContext());
            float halfW = icon != null ? icon.getWidth() / 2f : dotRadius;
            float top = icon != null ? p[1] - icon.getHeight() : p[1] - dotRadius;
            float bottom = icon != null ? p[1] : p[1] + dotRadius;
            if (x >= p[0] - halfW && x <= p[0] + halfW && y >= top && y <= bottom) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(fromScreen(x, y));
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) * getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(LatLng p, double world) {
        return (p.longitude + 180) / 360 * world;
    }

    private static double mercatorY(LatLng p, double world) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    private float[] toScreen(LatLng p) {
        double world = worldSize();
        LatLng centre = map.getMapStatus().target;
        return new float[]{
                (float) (mercatorX(p, world) - mercatorX(centre, world) + getWidth() / 2.0),
                (float) (mercatorY(p, world) - mercatorY(centre, world) + getHeight() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double world = worldSize();
        LatLng centre = map.getMapStatus().target;
        double mx = mercatorX(centre, world) + x - getWidth() / 2.0;
        double my = mercatorY(centre, world) + y - getHeight() / 2.0;
        double lng = mx / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my / world))));
        return new LatLng(lat, lng);
    }
}
