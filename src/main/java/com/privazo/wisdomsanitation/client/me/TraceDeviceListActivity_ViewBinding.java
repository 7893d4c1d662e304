/*
 * ButterKnife binding for TraceDeviceListActivity that looks up the toolbar, refresh layout and
 * list by id into the activity's fields. A missing or wrongly typed view fails at bind time, with
 * the quoted field name in the error. No click listeners are bound here. unbind nulls the three
 * fields; a second call throws IllegalStateException.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TraceDeviceListActivity_ViewBinding implements Unbinder {
  private TraceDeviceListActivity target;

  @UiThread
  public TraceDeviceListActivity_ViewBinding(TraceDeviceListActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's layout
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceDeviceListActivity_ViewBinding(TraceDeviceListActivity target, View source) {
    this.target = target;

    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceDeviceListActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
  }
}
