/*
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: override what to do on a
 * pull-down refresh and on a pull-up load-more.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
