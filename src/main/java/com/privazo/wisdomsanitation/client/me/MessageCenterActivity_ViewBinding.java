/*
 * Fills MessageCenterActivity's back icon and three tab label fields from the view tree. Each of
 * the three tabs also gets a debouncing click listener that calls the activity's onClick. unbind
 * nulls the fields and removes the three listeners; the back icon gets no listener here, since the
 * activity sets its own in setupView.
 */
package com.privazo.wisdomsanitation.client.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View warningTvView;
  private View traceTvView;
  private View notifyTvView;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // The activity window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    // One lookup serves both the field and the listener. castView checks the found view against
    // TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_warning, "field 'warningTv' and method 'onClick'");
    target.warningTv = Utils.castView(view, R.id.tv_warning, "field 'warningTv'", TextView.class);
    warningTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace, "field 'traceTv' and method 'onClick'");
    target.traceTv = Utils.castView(view, R.id.tv_trace, "field 'traceTv'", TextView.class);
    traceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify, "field 'notifyTv' and method 'onClick'");
    target.notifyTv = Utils.castView(view, R.id.tv_notify, "field 'notifyTv'", TextView.class);
    notifyTvView = view;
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
    MessageCenterActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.warningTv = null;
    target.traceTv = null;
    target.notifyTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    warningTvView.setOnClickListener(null);
    warningTvView = null;
    traceTvView.setOnClickListener(null);
    traceTvView = null;
    notifyTvView.setOnClickListener(null);
    notifyTvView = null;
  }
}
