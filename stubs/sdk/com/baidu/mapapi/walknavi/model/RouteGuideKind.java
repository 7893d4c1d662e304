/*
 * Stand-in for the Baidu walk navigation SDK's RouteGuideKind. The stand-in plans straight lines,
 * so its only manoeuvre is to go straight on.
 */
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
    STRAIGHT
}
