/*
 * Binds the fragment's four view fields to the views found by id under the given root view, and
 * sets those fields back to null on unbind.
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

public class WarningListAllFragment_ViewBinding implements Unbinder {
  private WarningListAllFragment target;

  @UiThread
  public WarningListAllFragment_ViewBinding(WarningListAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, so a layout mismatch fails here at bind time.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.timeAscIv = Utils.findRequiredViewAsType(source, R.id.iv_timeAsc, "field 'timeAscIv'", ImageView.class);
    target.continueAscIv = Utils.findRequiredViewAsType(source, R.id.iv_continueAsc, "field 'continueAscIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningListAllFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds on to
    // the fragment.
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.timeAscIv = null;
    target.continueAscIv = null;
  }
}
