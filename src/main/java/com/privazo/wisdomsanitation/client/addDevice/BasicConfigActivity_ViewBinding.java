/*
 * Connects BasicConfigActivity's annotated fields to views in the layout by id, and sends taps on
 * the classification label and the previous and next buttons to target.onClick. The first
 * constructor binds against the window's decor view. The second binds against a given root and
 * fails through Utils if a required view is missing or has the wrong type. unbind reverses the
 * binding: it nulls the fields and removes the listeners.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class BasicConfigActivity_ViewBinding implements Unbinder {
  private BasicConfigActivity target;

  /**
   * Click views are kept so that unbind can detach their listeners.
   */
  private View nextClickView;

  private View classifyNameClickView;

  private View preClickView;

  @UiThread
  public BasicConfigActivity_ViewBinding(BasicConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicConfigActivity_ViewBinding(final BasicConfigActivity target, View source) {
    this.target = target;

    View view;
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    // A single lookup serves both the TextView field and the click handler for this id.
    view = Utils.findRequiredView(source, R.id.tv_classifyName, "field 'classifyNameTv' and method 'onClick'");
    target.classifyNameTv = Utils.castView(view, R.id.tv_classifyName, "field 'classifyNameTv'", TextView.class);
    classifyNameClickView = view;
    // DebouncingOnClickListener runs doClick only when it accepts the click, so bursts of taps are
    // filtered before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classifyRecyclerView, "field 'classifyRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "method 'onClick'");
    preClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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

  @Override
  @CallSuper
  public void unbind() {
    BasicConfigActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.nameEt = null;
    target.classifyNameTv = null;
    target.classifyRecyclerView = null;
    target.recyclerView = null;

    classifyNameClickView.setOnClickListener(null);
    classifyNameClickView = null;
    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
