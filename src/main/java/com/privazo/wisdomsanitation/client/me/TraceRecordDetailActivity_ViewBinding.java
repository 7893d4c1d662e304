/*
 * Binds a TraceRecordDetailActivity's toolbar, three TextViews and ImageView by id into its
 * fields, and unbind sets those fields back to null. No click listeners are attached, so the
 * activity reference is the only thing this binding keeps.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TraceRecordDetailActivity_ViewBinding implements Unbinder {
  private TraceRecordDetailActivity target;

  @UiThread
  public TraceRecordDetailActivity_ViewBinding(TraceRecordDetailActivity target) {
    // Looks up the ids under the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceRecordDetailActivity_ViewBinding(TraceRecordDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and the message
    // names the field.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.tv_deviceSn, "field 'deviceSnTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceRecordDetailActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.deviceSnTv = null;
    target.timeTv = null;
    target.remarkTv = null;
    target.imageIv = null;
  }
}
