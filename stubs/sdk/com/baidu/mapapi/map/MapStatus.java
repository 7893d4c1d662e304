/*
 * Stand-in for the Baidu map SDK's MapStatus: where the map looks (target) and how close (zoom,
 * 3 to 21). A Builder may leave a field unset; applying it then keeps the map's current value.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** This status with the fields set in change replacing the current ones. */
    MapStatus merge(MapStatus change) {
        LatLng newTarget = change.target != null ? change.target : target;
        float newZoom = Float.isNaN(change.zoom) ? zoom : Math.max(3f, Math.min(21f, change.zoom));
        return new MapStatus(newTarget, newZoom);
    }

    @Override
    public String toString() {
        return "MapStatus{target=" + target + ", zoom=" + zoom + "}";
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
