/*
 * Connects a TraceManagerActivity to its views. The constructor looks up the toolbar and the two
 * count TextViews by id and assigns them to the activity's fields. It then attaches debouncing
 * click listeners to the three entry rows, and these forward to the activity's onClick. The
 * activity and the three row views are kept so that unbind can clear the fields and detach the
 * listeners, and unbind may succeed only once.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TraceManagerActivity_ViewBinding implements Unbinder {
  private TraceManagerActivity target;

  private View llTraceDeviceView;
  private View llTraceRecordView;
  private View llTraceCheckView;

  @UiThread
  public TraceManagerActivity_ViewBinding(TraceManagerActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceManagerActivity_ViewBinding(final TraceManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field when the id is absent or the view
    // has a different type.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.testTv = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'testTv'", TextView.class);
    target.untestTv = Utils.findRequiredViewAsType(source, R.id.tv_untest, "field 'untestTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trace_device, "method 'onClick'");
    llTraceDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trace_record, "method 'onClick'");
    llTraceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trace_check, "method 'onClick'");
    llTraceCheckView = view;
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
    TraceManagerActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.testTv = null;
    target.untestTv = null;

    // Removing the listeners stops the rows from calling onClick on an activity whose fields are
    // already null.
    llTraceDeviceView.setOnClickListener(null);
    llTraceDeviceView = null;
    llTraceRecordView.setOnClickListener(null);
    llTraceRecordView = null;
    llTraceCheckView.setOnClickListener(null);
    llTraceCheckView = null;
  }
}
