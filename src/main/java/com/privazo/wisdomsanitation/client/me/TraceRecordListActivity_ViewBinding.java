/*
 * Assigns a TraceRecordListActivity's toolbar, refresh layout, RecyclerView and filter panel from
 * the views found by id, and unbind sets them back to null. The activity finds the filter panel's
 * child views itself with findViewById.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TraceRecordListActivity_ViewBinding implements Unbinder {
  private TraceRecordListActivity target;

  @UiThread
  public TraceRecordListActivity_ViewBinding(TraceRecordListActivity target) {
    // Searches for the ids under the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceRecordListActivity_ViewBinding(TraceRecordListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, throws an exception that names the field.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'filterLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceRecordListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.filterLl = null;
  }
}
