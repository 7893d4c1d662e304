/*
 * Binds DeviceErrorListFragment's recyclerView field to the view with id recyclerView in the given
 * root, and nulls it in unbind(). No click listeners are set, so nothing else needs undoing.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class DeviceErrorListFragment_ViewBinding implements Unbinder {
  private DeviceErrorListFragment target;

  @UiThread
  public DeviceErrorListFragment_ViewBinding(DeviceErrorListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceErrorListFragment target = this.target;
    // A second unbind() throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
