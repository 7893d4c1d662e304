/*
 * Binds the views of the information confirmation screen to fields of an
 * InformationConfirmActivity and routes clicks on its previous and next buttons to that activity's
 * onClick. The constructor fills the activity's fields and installs both listeners. The binding
 * keeps the activity and the two clickable views until unbind clears them. It is meant to run on
 * the UI thread, and unbind may run only once.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class InformationConfirmActivity_ViewBinding implements Unbinder {
  private InformationConfirmActivity target;

  /**
   * Kept only so unbind can remove the listener it installs; nextClickView plays the same role for
   * the next button.
   */
  private View preClickView;

  private View nextClickView;

  @UiThread
  public InformationConfirmActivity_ViewBinding(InformationConfirmActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationConfirmActivity_ViewBinding(final InformationConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the message, if the id is absent or the view is not
    // of the requested type, so a layout change fails here at once.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.trashNameTv = Utils.findRequiredViewAsType(source, R.id.tv_trashName, "field 'trashNameTv'", TextView.class);
    target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.tv_deviceSn, "field 'deviceSnTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.latlngTv = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'latlngTv'", TextView.class);
    target.classifyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_classifyName, "field 'classifyNameTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "method 'onClick'");
    preClickView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons call the same handler, which gets the clicked view so it can branch on it.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InformationConfirmActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.trashNameTv = null;
    target.deviceSnTv = null;
    target.typeTv = null;
    target.numTv = null;
    target.locationTv = null;
    target.latlngTv = null;
    target.classifyNameTv = null;
    target.recyclerView = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it alive.
    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
