/*
 * Wires BasicInformationActivity's annotated fields and its click handler. The constructor looks
 * up each view by id under the source root and assigns it to the matching field. Taps on the scan
 * icon and the OK view are routed to target.onClick through DebouncingOnClickListener. unbind
 * reverses this by nulling the fields and listeners, and a second call throws.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class BasicInformationActivity_ViewBinding implements Unbinder {
  private BasicInformationActivity target;

  private View okClickView;
  private View scanClickView;

  @UiThread
  public BasicInformationActivity_ViewBinding(BasicInformationActivity target) {
    // With only the activity given, the window's decor view is the root that ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInformationActivity_ViewBinding(final BasicInformationActivity target, View source) {
    this.target = target;

    View view;
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", TextView.class);
    // The scan view serves both as a field and as a click source. It is kept here so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'scanIv' and method 'onClick'");
    target.scanIv = Utils.castView(view, R.id.iv_scan, "field 'scanIv'", ImageView.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'addLl'", LinearLayout.class);
    // The OK view has no field, only a listener. The view is held so unbind can clear that
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okClickView = view;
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
    BasicInformationActivity target = this.target;
    // Clearing target first makes any later call throw instead of touching the released activity's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.codeEt = null;
    target.scanIv = null;
    target.numTv = null;
    target.typeTv = null;
    target.addLl = null;

    scanClickView.setOnClickListener(null);
    scanClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
