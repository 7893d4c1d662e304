/*
 * Defines string action identifiers that all share one package-style prefix and have distinct
 * values, so code matching on an action can tell warning receipt apart from location requests
 * started from main, warning detail, detail and several map screens.
 */
package com.privazo.wisdomsanitation.client.constants;

public class ActionContants {
    public static final String RECEIVE_WARNING = "com.privazo.wisdomsanitation.client.receive.warning";
    public static final String LOCATION_FROM_WARNDEAIL = "com.privazo.wisdomsanitation.client.location_warndetail";
    public static final String LOCATION_FROM_MAIN = "com.privazo.wisdomsanitation.client.location_main";
    public static final String LOCATION_MAP="com.privazo.wisdomsanitation.client.location_map";
    public static final String LOCATION_MAP_CLEAN="com.privazo.wisdomsanitation.client.location_map_clean";
    public static final String LOCATION_MAP_OUTDOOR="com.privazo.wisdomsanitation.client.location_map_outdoor";
    public static final String LOCATION_MAP_MAIN="com.privazo.wisdomsanitation.client.location_map_main";
    public static final String LOCATION_FROM_DEAIL="com.privazo.wisdomsanitation.client.location_detail";
}
