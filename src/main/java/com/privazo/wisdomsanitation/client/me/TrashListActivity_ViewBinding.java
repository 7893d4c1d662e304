/*
 * Connects a TrashListActivity to its layout using ButterKnife. The second constructor looks up
 * the toolbar, the three filter text views, the refresh layout and the list by id and stores them
 * in the activity's fields. It routes clicks on the three text views to the activity's onClick.
 * unbind later clears those fields and detaches the click listeners.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TrashListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind can be detected.
     */
    private TrashListActivity target;

    /**
     * These keep the clickable views so unbind can remove their listeners after the activity's
     * fields have been cleared.
     */
    private View allTvView;
    private View cityTvView;
    private View communityTvView;

    @UiThread
    public TrashListActivity_ViewBinding(TrashListActivity target) {
        // Uses the window's decor view as the search root, so any id in the whole window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrashListActivity_ViewBinding(final TrashListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is not a CustomToolBar.
        target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
        // The lookup and the cast are done separately because the same view is also needed as a
        // click target.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'allTv' and method 'onClick'");
        target.allTv = Utils.castView(view, R.id.tv_all, "field 'allTv'", TextView.class);
        allTvView = view;
        // DebouncingOnClickListener filters out a rapid second click before passing it on, so one
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three text views share onClick, which tells them apart by view id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClick'");
        target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
        cityTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_community, "field 'communityTv' and method 'onClick'");
        target.communityTv = Utils.castView(view, R.id.tv_community, "field 'communityTv'", TextView.class);
        communityTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The refresh layout and the list are only bound to fields and get no listener here.
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Must be called at most once. A second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        TrashListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later call fail fast before it touches the released
        // views.
        this.target = null;

        target.customToolBar = null;
        target.allTv = null;
        target.cityTv = null;
        target.communityTv = null;
        target.twinklingRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        allTvView.setOnClickListener(null);
        allTvView = null;
        cityTvView.setOnClickListener(null);
        cityTvView = null;
        communityTvView.setOnClickListener(null);
        communityTvView = null;
    }
}
