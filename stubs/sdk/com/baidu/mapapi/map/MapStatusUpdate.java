/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change to apply to the map's status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
