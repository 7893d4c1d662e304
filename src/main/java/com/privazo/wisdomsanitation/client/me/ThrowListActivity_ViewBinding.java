/*
 * Binds ThrowListActivity's views and its ll_dis click handler to a layout, and clears them again
 * on unbind. The one-argument constructor binds against the activity's decor view. The
 * two-argument constructor looks up each required view, failing with the quoted field name when an
 * id is missing or has the wrong type, and sends ll_dis clicks to target.onClick through a
 * debouncing listener. unbind nulls the bound fields, detaches that listener and may run only
 * once.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

/**
 *  投放记录界面的视图绑定
 */
public class ThrowListActivity_ViewBinding implements Unbinder {
    private ThrowListActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View llDisView;

    @UiThread
    public ThrowListActivity_ViewBinding(ThrowListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThrowListActivity_ViewBinding(final ThrowListActivity target, View source) {
        this.target = target;
        target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'",
                TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'filterLl'", LinearLayout.class);
        llDisView = Utils.findRequiredView(source, R.id.ll_dis, "method 'onClick'");
        llDisView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThrowListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.customToolBar = null;
        target.twinklingRefreshLayout = null;
        target.recyclerView = null;
        target.filterLl = null;
        llDisView.setOnClickListener(null);
        llDisView = null;
    }
}
