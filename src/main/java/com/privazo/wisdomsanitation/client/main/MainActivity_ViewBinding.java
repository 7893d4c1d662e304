/*
 * Binds MainActivity's container and three tab icons from a root view, and sends clicks on the
 * three tab layouts to MainActivity.onClick; unbind reverses all of this. The one-argument
 * constructor uses the activity's decor view as the root. Views are looked up as required, so a
 * missing id fails when binding rather than later.
 */
package com.privazo.wisdomsanitation.client.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View llListView;
    private View llMapView;
    private View llMeView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.containerFl = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'containerFl'", FrameLayout.class);
        target.listIv = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'listIv'", ImageView.class);
        target.mapIv = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'mapIv'", ImageView.class);
        target.meIv = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'meIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_list, "method 'onClick'");
        llListView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released, which keeps rapid taps from running onClick repeatedly at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_map, "method 'onClick'");
        llMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me, "method 'onClick'");
        llMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call throw IllegalStateException. The fields and
        // listeners are nulled so this binding no longer holds the activity's views.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.containerFl = null;
        target.listIv = null;
        target.mapIv = null;
        target.meIv = null;

        llListView.setOnClickListener(null);
        llListView = null;
        llMapView.setOnClickListener(null);
        llMapView = null;
        llMeView.setOnClickListener(null);
        llMeView = null;
    }
}
