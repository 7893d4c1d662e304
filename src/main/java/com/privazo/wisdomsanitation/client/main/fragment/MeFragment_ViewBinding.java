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
  private MeFragment target;

  private View view2131231154;

  private View view2131231147;

  private View view2131231167;

  private View view2131231158;

  private View view2131231168;

  private View view2131231164;

  private View view2131231150;

  private View view2131231152;

  private View view2131231169;

  private View view2131231160;

  private View view2131231155;

  private View view2131231153;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.userIv = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'userIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_device, "field 'addDeviceRl' and method 'onClick'");
    target.addDeviceRl = Utils.castView(view, R.id.rl_add_device, "field 'addDeviceRl'", RelativeLayout.class);
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trace, "field 'traceRl' and method 'onClick'");
    target.traceRl = Utils.castView(view, R.id.rl_trace, "field 'traceRl'", RelativeLayout.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onClick'");
    view2131231154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify_list, "method 'onClick'");
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trash_list, "method 'onClick'");
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_throw_list, "method 'onClick'");
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_list, "method 'onClick'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onClick'");
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'onClick'");
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
    view2131231153 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTv = null;
    target.phoneTv = null;
    target.userIv = null;
    target.addDeviceRl = null;
    target.traceRl = null;

    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
  }
}
