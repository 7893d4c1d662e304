/*
 * Binds CleanListActivity's annotated view fields to the views with matching ids under a root
 * view, and routes taps on ll_dis to the activity's onClick. unbind undoes this by nulling the
 * fields and removing the listener, and it can succeed only once per binding.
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

public class CleanListActivity_ViewBinding implements Unbinder {
    private CleanListActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View llDisView;

    @UiThread
    public CleanListActivity_ViewBinding(CleanListActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanListActivity_ViewBinding(final CleanListActivity target, View source) {
        this.target = target;

        // Each lookup is required: if an id is missing from source, the lookup throws and the
        // message names the field.
        target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'filterLl'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_dis, "method 'onClick'");
        llDisView = view;
        // The debouncing listener ignores repeat taps that come in quick succession, so a fast
        // double tap on ll_dis triggers one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanListActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.customToolBar = null;
        target.twinklingRefreshLayout = null;
        target.recyclerView = null;
        target.filterLl = null;

        llDisView.setOnClickListener(null);
        llDisView = null;
    }
}
