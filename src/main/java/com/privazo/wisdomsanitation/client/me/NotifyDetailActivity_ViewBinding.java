/*
 * Binds the toolbar and the three text views of NotifyDetailActivity by ID, searching the window's
 * decor view when no root is passed. Unlike the password screen's binding, it attaches no
 * listeners, so unbind() only nulls the four fields and the target reference.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class NotifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a second call finds it null and throws IllegalStateException instead of
   * repeating the work.
   */
  private NotifyDetailActivity target;

  @UiThread
  public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target, View source) {
    this.target = target;

    // A missing or mistyped ID throws at construction with the quoted field name in the message,
    // so the activity never runs with any of these four fields null.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
