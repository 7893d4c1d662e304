package com.privazo.wisdomsanitation.client.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * One point ClusterManager places on the map.
 */
public interface ClusterItem {
    /**
     * Where the item lies.
     */
    LatLng getPosition();

    /**
     * The icon of the item's own marker, used while it is not grouped with others.
     */
    BitmapDescriptor getBitmapDescriptor();
}
