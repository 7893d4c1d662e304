/*
 * Stand-in for the Baidu walk navigation SDK's WalkRoutePlanError: why a walk cannot be planned.
 */
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    DISTANCE_MORE_THAN_50KM,
    DISTANCE_LESS_THAN_30M
}
