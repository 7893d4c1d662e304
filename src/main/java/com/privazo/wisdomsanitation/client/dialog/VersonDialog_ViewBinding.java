/*
 * Connects VersonDialog's update view to its ok field and its ok method through a debouncing click
 * listener, and unbind reverses both links.
 */
package com.privazo.wisdomsanitation.client.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class VersonDialog_ViewBinding implements Unbinder {
    private VersonDialog target;

    private View tvUpdateView;

    @UiThread
    public VersonDialog_ViewBinding(VersonDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersonDialog_ViewBinding(final VersonDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when tv_update is absent, and castView fails when it is not a
        // TextView.
        target.ok = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_update, "field 'ok' and method 'ok'"), R.id.tv_update, "field 'ok'", TextView.class);
        tvUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ok(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VersonDialog target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ok = null;

        // Detaching the listener stops later clicks from reaching a released dialog.
        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;
    }
}
