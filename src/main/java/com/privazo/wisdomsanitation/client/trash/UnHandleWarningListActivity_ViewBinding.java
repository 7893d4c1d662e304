/*
 * Binds the unhandled warning list screen's views into an UnHandleWarningListActivity and routes
 * clicks on the three tab labels and on ll_dis to the activity's onClick(View). Each clicked view
 * is also kept in a field of this binding so unbind() can remove its click listener. ll_dis gets a
 * listener but no activity field. unbind() nulls the activity fields and then those references,
 * and a second unbind() throws IllegalStateException.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class UnHandleWarningListActivity_ViewBinding implements Unbinder {
  private UnHandleWarningListActivity target;

  /**
   * Held only so unbind can detach the click listeners; once the activity fields are nulled, these
   * are the binding's remaining handles on the views.
   */
  private View allTvView;
  private View urgentTvView;
  private View normalTvView;
  private View disView;

  @UiThread
  public UnHandleWarningListActivity_ViewBinding(UnHandleWarningListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnHandleWarningListActivity_ViewBinding(final UnHandleWarningListActivity target, View source) {
    this.target = target;

    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    View view;
    // Found with findRequiredView and cast separately, so the same View serves both the field and
    // the click listener. The description names both uses for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'allTv' and method 'onClick'");
    target.allTv = Utils.castView(view, R.id.tv_all, "field 'allTv'", TextView.class);
    allTvView = view;
    // ButterKnife's debouncing listener forwards to doClick and drops rapid repeat clicks, so one
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_urgent, "field 'urgentTv' and method 'onClick'");
    target.urgentTv = Utils.castView(view, R.id.tv_urgent, "field 'urgentTv'", TextView.class);
    urgentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'normalTv' and method 'onClick'");
    target.normalTv = Utils.castView(view, R.id.tv_normal, "field 'normalTv'", TextView.class);
    normalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'filterLl'", LinearLayout.class);
    // Bound for its click only: the activity has no field for ll_dis, so only disView keeps the
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_dis, "method 'onClick'");
    disView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnHandleWarningListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.allTv = null;
    target.urgentTv = null;
    target.normalTv = null;
    target.filterLl = null;

    // Listeners are removed after the fields are nulled; otherwise the views would keep forwarding
    // clicks to the activity captured by the anonymous classes.
    allTvView.setOnClickListener(null);
    allTvView = null;
    urgentTvView.setOnClickListener(null);
    urgentTvView = null;
    normalTvView.setOnClickListener(null);
    normalTvView = null;
    disView.setOnClickListener(null);
    disView = null;
  }
}
