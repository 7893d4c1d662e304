/*
 * ButterKnife binding for TraceCheckActivity. The constructor looks up the toolbar, both text
 * fields and the grid by id into the activity's fields, and wires the scan, untest and test views
 * to its onClick through debouncing listeners. A missing or wrongly typed view fails at bind time,
 * and the quoted field or method name appears in the error. unbind clears the fields and
 * listeners; a second call throws IllegalStateException.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TraceCheckActivity_ViewBinding implements Unbinder {
  private TraceCheckActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View ivScanView;

  private View tvUntestView;

  private View tvTestView;

  @UiThread
  public TraceCheckActivity_ViewBinding(TraceCheckActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceCheckActivity_ViewBinding(final TraceCheckActivity target, View source) {
    this.target = target;

    View view;
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    target.remarksEt = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'remarksEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, in addition to the activity's
    // own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_untest, "method 'onClick'");
    tvUntestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onClick'");
    tvTestView = view;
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
    TraceCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.codeEt = null;
    target.remarksEt = null;
    target.recyclerView = null;

    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvUntestView.setOnClickListener(null);
    tvUntestView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;
  }
}
