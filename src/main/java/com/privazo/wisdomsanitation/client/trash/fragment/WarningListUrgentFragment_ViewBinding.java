/*
 * Links the four views annotated in the fragment to its fields, looking each one up by its ID in
 * the given root view. unbind() clears those fields, and a second call throws.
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

public class WarningListUrgentFragment_ViewBinding implements Unbinder {
  private WarningListUrgentFragment target;

  @UiThread
  public WarningListUrgentFragment_ViewBinding(WarningListUrgentFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing ID or a view of the wrong class fails here,
    // while the fragment's views are set up.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.timeAscIv = Utils.findRequiredViewAsType(source, R.id.iv_timeAsc, "field 'timeAscIv'", ImageView.class);
    target.continueAscIv = Utils.findRequiredViewAsType(source, R.id.iv_continueAsc, "field 'continueAscIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningListUrgentFragment target = this.target;
    // Clearing target first makes any repeated unbind fail with this exception instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.timeAscIv = null;
    target.continueAscIv = null;
  }
}
