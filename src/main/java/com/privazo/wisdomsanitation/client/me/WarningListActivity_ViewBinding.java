/*
 * Connects a WarningListActivity to its layout using ButterKnife. The second constructor fills the
 * activity's toolbar, the three tab text views and the filter panel field. It routes clicks on the
 * three tabs and on ll_dis to the activity's single onClick. unbind clears those fields and
 * detaches all four click listeners, and may be called only once.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class WarningListActivity_ViewBinding implements Unbinder {
    private WarningListActivity target;

    /**
     * Kept so unbind can remove the listeners. llDisView has no matching activity field and is
     * tracked only here.
     */
    private View unhandleTvView;
    private View handleTvView;
    private View ignoreTvView;
    private View llDisView;

    @UiThread
    public WarningListActivity_ViewBinding(WarningListActivity target) {
        // Searches from the decor view, so ids anywhere in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WarningListActivity_ViewBinding(final WarningListActivity target, View source) {
        this.target = target;

        View view;
        target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_unhandle, "field 'unhandleTv' and method 'onClick'");
        target.unhandleTv = Utils.castView(view, R.id.tv_unhandle, "field 'unhandleTv'", TextView.class);
        unhandleTvView = view;
        // The debouncing wrapper drops a rapid repeat click, so one tap runs a tab switch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_handle, "field 'handleTv' and method 'onClick'");
        target.handleTv = Utils.castView(view, R.id.tv_handle, "field 'handleTv'", TextView.class);
        handleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'ignoreTv' and method 'onClick'");
        target.ignoreTv = Utils.castView(view, R.id.tv_ignore, "field 'ignoreTv'", TextView.class);
        ignoreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // filterLl is bound for visibility changes only and gets no click listener here.
        target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'filterLl'", LinearLayout.class);
        // ll_dis is looked up only to attach a click listener. Its view is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_dis, "method 'onClick'");
        llDisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WarningListActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.customToolBar = null;
        target.unhandleTv = null;
        target.handleTv = null;
        target.ignoreTv = null;
        target.filterLl = null;

        // Removing each listener drops the anonymous class holding the activity, so the views no
        // longer keep it reachable after unbind.
        unhandleTvView.setOnClickListener(null);
        unhandleTvView = null;
        handleTvView.setOnClickListener(null);
        handleTvView = null;
        ignoreTvView.setOnClickListener(null);
        ignoreTvView = null;
        llDisView.setOnClickListener(null);
        llDisView = null;
    }
}
