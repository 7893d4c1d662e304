/*
 * Binds TrashDetailActivity's view fields and click handlers to a view hierarchy. The two-argument
 * constructor looks up each required view by id in source and stores it in the matching field of
 * target. It then puts debouncing click listeners on four views, each forwarding to
 * target.onClick, and keeps those four views in fields. unbind nulls target's fields, detaches the
 * four listeners and clears this binding's references. Calling unbind a second time throws
 * IllegalStateException, because the first call set target to null.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

/**
 * TrashDetailActivity 的视图绑定
 */

public class TrashDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private TrashDetailActivity target;

  /**
   * These views carry click listeners and are kept only so that unbind can remove those listeners.
   */
  private View llUnlockView;
  private View tvWarnMoreView;
  private View tvThrowMoreView;
  private View tvClearMoreView;

  /**
   * @param target 被绑定的对象，以其窗口的 DecorView 作为绑定源
   */
  @UiThread
  public TrashDetailActivity_ViewBinding(TrashDetailActivity target) {
    // Binds against the whole window's decor view, so the activity's layout must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param target 被绑定的对象
   * @param source 绑定源
   */
  @UiThread
  public TrashDetailActivity_ViewBinding(TrashDetailActivity target, View source) {
    // Stored before any lookups so that unbind can later reach the same activity.
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted string names the field in that failure.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.tv_deviceSn, "field 'deviceSnTv'", TextView.class);
    target.openTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_openType, "field 'openTypeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.powerTv = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'powerTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.openTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_openTime, "field 'openTimeTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'dateTimeTv'", TextView.class);
    target.alarmLl = Utils.findRequiredViewAsType(source, R.id.ll_alarm, "field 'alarmLl'", LinearLayout.class);
    target.alarmReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_alarmReason, "field 'alarmReasonTv'", TextView.class);
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChartView.class);
    target.throwLl = Utils.findRequiredViewAsType(source, R.id.ll_throw, "field 'throwLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nameRecyclerView = Utils.findRequiredViewAsType(source, R.id.nameRecyclerView, "field 'nameRecyclerView'", RecyclerView.class);
    target.throwRecyclerView = Utils.findRequiredViewAsType(source, R.id.throw_recyclerView, "field 'throwRecyclerView'", RecyclerView.class);
    target.warningRecyclerView = Utils.findRequiredViewAsType(source, R.id.warning_recyclerView, "field 'warningRecyclerView'", RecyclerView.class);
    target.cleanRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_recyclerView, "field 'cleanRecyclerView'", RecyclerView.class);
    target.mapLl = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'mapLl'", LinearLayout.class);
    target.naviLl = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'naviLl'", LinearLayout.class);
    // The local variable view is reused for all four click targets, and each target's reference is
    // saved in its own field before the listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_unlock, "method 'onClick'");
    llUnlockView = view;
    // The debouncing wrapper suppresses rapid repeated clicks and passes the clicked view to
    // target.onClick, which must tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same forwarding as above; onClick receives this view, so it can recognise the warning "more"
    // action by its id.
    view = Utils.findRequiredView(source, R.id.tv_warnMore, "method 'onClick'");
    tvWarnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_throwMore, "method 'onClick'");
    tvThrowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clearMore, "method 'onClick'");
    tvClearMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local so that this.target can be cleared first while the lines below
    // still reach the activity.
    TrashDetailActivity target = this.target;
    // This guard makes unbind single-use: the first call has already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity stops holding these views
    // after unbinding.
    target.customToolBar = null;
    target.nameTv = null;
    target.statusTv = null;
    target.deviceSnTv = null;
    target.openTypeTv = null;
    target.typeTv = null;
    target.powerTv = null;
    target.numTv = null;
    target.locationTv = null;
    target.openTimeTv = null;
    target.dateTimeTv = null;
    target.alarmLl = null;
    target.alarmReasonTv = null;
    target.pieChartView = null;
    target.lineChartView = null;
    target.throwLl = null;
    target.recyclerView = null;
    target.nameRecyclerView = null;
    target.throwRecyclerView = null;
    target.warningRecyclerView = null;
    target.cleanRecyclerView = null;
    target.mapLl = null;
    target.naviLl = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    llUnlockView.setOnClickListener(null);
    llUnlockView = null;
    tvWarnMoreView.setOnClickListener(null);
    tvWarnMoreView = null;
    tvThrowMoreView.setOnClickListener(null);
    tvThrowMoreView = null;
    tvClearMoreView.setOnClickListener(null);
    tvClearMoreView = null;
  }
}
