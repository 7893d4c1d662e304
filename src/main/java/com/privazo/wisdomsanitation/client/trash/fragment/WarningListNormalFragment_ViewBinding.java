/*
 * Butter Knife binder that fills the fragment's four view fields from the inflated layout and
 * clears them again on unbind. The constructor looks up each id as a required view of the expected
 * type. unbind clears the target reference before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.privazo.wisdomsanitation.client.trash.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WarningListNormalFragment_ViewBinding implements Unbinder {
    private WarningListNormalFragment target;

    @UiThread
    public WarningListNormalFragment_ViewBinding(WarningListNormalFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is absent from the
        // layout or the view is of another type.
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
        target.timeAscIv = Utils.findRequiredViewAsType(source, R.id.iv_timeAsc, "field 'timeAscIv'", ImageView.class);
        target.continueAscIv = Utils.findRequiredViewAsType(source, R.id.iv_continueAsc, "field 'continueAscIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarningListNormalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails fast rather than
        // silently succeeding.
        this.target = null;

        target.twinklingRefreshLayout = null;
        target.recyclerView = null;
        target.timeAscIv = null;
        target.continueAscIv = null;
    }
}
