/*
 * Binds MeFragment's views for Butter Knife. The constructor finds the five annotated fields in
 * the inflated source view and casts them into the fragment. It also gives each of the twelve
 * clickable rows a listener that forwards to the fragment's onClick, and it keeps those row views.
 * unbind reverses this: it clears the fragment's fields, removes every listener and drops the kept
 * views. It may be called only once per binding.
 */
package com.privazo.wisdomsanitation.client.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the binding has already been
   * released.
   */
  private MeFragment target;

  /**
   * The clickable row views are kept only so that unbind can remove their listeners.
   */
  private View rlMessageCenterView;

  private View rlAddDeviceView;

  private View rlTraceView;

  private View rlNotifyListView;

  private View rlTrashListView;

  private View rlThrowListView;

  private View rlCleanListView;

  private View rlFeedbackView;

  private View rlUpdateView;

  private View rlPrivacyView;

  private View rlModifyPasswordView;

  private View rlLogoutView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has the wrong type, so a layout change shows up at bind time.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.userIv = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'userIv'", ImageView.class);
    // The add-device and trace rows are both fields and click targets, so the row is looked up
    // once, cast into the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_add_device, "field 'addDeviceRl' and method 'onClick'");
    target.addDeviceRl = Utils.castView(view, R.id.rl_add_device, "field 'addDeviceRl'", RelativeLayout.class);
    rlAddDeviceView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, adding to the
    // fragment's own isFastClick check. Every row forwards the clicked view so the fragment can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trace, "field 'traceRl' and method 'onClick'");
    target.traceRl = Utils.castView(view, R.id.rl_trace, "field 'traceRl'", RelativeLayout.class);
    rlTraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rows from here on are only looked up for their click listener, so they are not cast or
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onClick'");
    rlMessageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify_list, "method 'onClick'");
    rlNotifyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trash_list, "method 'onClick'");
    rlTrashListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_throw_list, "method 'onClick'");
    rlThrowListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_list, "method 'onClick'");
    rlCleanListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onClick'");
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'onClick'");
    rlModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
    rlLogoutView = view;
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
    MeFragment target = this.target;
    // A second call fails fast instead of dereferencing the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTv = null;
    target.phoneTv = null;
    target.userIv = null;
    target.addDeviceRl = null;
    target.traceRl = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep the fragment reachable.
    rlAddDeviceView.setOnClickListener(null);
    rlAddDeviceView = null;
    rlTraceView.setOnClickListener(null);
    rlTraceView = null;
    rlMessageCenterView.setOnClickListener(null);
    rlMessageCenterView = null;
    rlNotifyListView.setOnClickListener(null);
    rlNotifyListView = null;
    rlTrashListView.setOnClickListener(null);
    rlTrashListView = null;
    rlThrowListView.setOnClickListener(null);
    rlThrowListView = null;
    rlCleanListView.setOnClickListener(null);
    rlCleanListView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
