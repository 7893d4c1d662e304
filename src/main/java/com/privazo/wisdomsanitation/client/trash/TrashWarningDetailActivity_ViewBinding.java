/*
 * Wires the views of the trash warning detail screen into the fields of a
 * TrashWarningDetailActivity and later clears them. The constructor looks up sixteen views by id
 * inside a source view and assigns each to the matching activity field. unbind() drops the
 * activity reference and sets every one of those fields back to null. An instance can be unbound
 * once: the first unbind() nulls target, so a second call throws.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TrashWarningDetailActivity_ViewBinding implements Unbinder {
  private TrashWarningDetailActivity target;

  @UiThread
  public TrashWarningDetailActivity_ViewBinding(TrashWarningDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrashWarningDetailActivity_ViewBinding(TrashWarningDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws IllegalStateException if the id is
    // absent from source or the view is not of the given class, and the quoted field name appears
    // in that error. A layout missing any of these ids therefore fails at bind time instead of
    // later.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", TextView.class);
    target.warnTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_warnTime, "field 'warnTimeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'stateIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.tv_deviceSn, "field 'deviceSnTv'", TextView.class);
    target.openTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_openType, "field 'openTypeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.powerStateTv = Utils.findRequiredViewAsType(source, R.id.tv_powerState, "field 'powerStateTv'", TextView.class);
    target.trashNumTv = Utils.findRequiredViewAsType(source, R.id.tv_trashNum, "field 'trashNumTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'detailLl'", LinearLayout.class);
    target.naviLl = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'naviLl'", LinearLayout.class);
    target.mapLl = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'mapLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing the views, so the null check
    // catches a repeated unbind and the binding no longer holds the activity.
    TrashWarningDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.textTv = null;
    target.warnTimeTv = null;
    target.timeTv = null;
    target.stateIv = null;
    target.nameTv = null;
    target.statusTv = null;
    target.deviceSnTv = null;
    target.openTypeTv = null;
    target.typeTv = null;
    target.powerStateTv = null;
    target.trashNumTv = null;
    target.locationTv = null;
    target.detailLl = null;
    target.naviLl = null;
    target.mapLl = null;
  }
}
