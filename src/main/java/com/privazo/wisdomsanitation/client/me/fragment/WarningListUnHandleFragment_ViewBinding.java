/*
 * Connects the fragment's four annotated view fields to views found by id in the inflated layout,
 * and nulls them again on unbind.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WarningListUnHandleFragment_ViewBinding implements Unbinder {
  private WarningListUnHandleFragment target;

  @UiThread
  public WarningListUnHandleFragment_ViewBinding(WarningListUnHandleFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails at binding time instead
    // of leaving a null field.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.timeAscIv = Utils.findRequiredViewAsType(source, R.id.iv_timeAsc, "field 'timeAscIv'", ImageView.class);
    target.continueAscIv = Utils.findRequiredViewAsType(source, R.id.iv_continueAsc, "field 'continueAscIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WarningListUnHandleFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.timeAscIv = null;
    target.continueAscIv = null;
  }
}
