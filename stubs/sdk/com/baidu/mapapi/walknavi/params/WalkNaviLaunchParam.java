/*
 * Stand-in for the Baidu walk navigation SDK's WalkNaviLaunchParam: the start and end of the walk
 * to plan (getters are readable by tests too).
 */
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    private WalkRouteNodeInfo startNodeInfo;
    private WalkRouteNodeInfo endNodeInfo;
    private int extraNaviMode;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo startNodeInfo) {
        this.startNodeInfo = startNodeInfo;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo endNodeInfo) {
        this.endNodeInfo = endNodeInfo;
        return this;
    }

    /** 0 is the normal (map) mode. */
    public WalkNaviLaunchParam extraNaviMode(int extraNaviMode) {
        this.extraNaviMode = extraNaviMode;
        return this;
    }

    public WalkRouteNodeInfo getStartNodeInfo() {
        return startNodeInfo;
    }

    public WalkRouteNodeInfo getEndNodeInfo() {
        return endNodeInfo;
    }
}
