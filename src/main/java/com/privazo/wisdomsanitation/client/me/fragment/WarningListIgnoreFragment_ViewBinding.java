/*
 * Butter Knife view binding for WarningListIgnoreFragment: the constructor looks up the
 * pull-to-refresh container, the RecyclerView and the two sort icons in the fragment's view and
 * assigns them to its @BindView fields, and unbind() sets those fields back to null.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;

public class WarningListIgnoreFragment_ViewBinding implements Unbinder {
  private WarningListIgnoreFragment target;

  @UiThread
  public WarningListIgnoreFragment_ViewBinding(WarningListIgnoreFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw here, naming the field in
    // its message.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.timeAscIv = Utils.findRequiredViewAsType(source, R.id.iv_timeAsc, "field 'timeAscIv'", ImageView.class);
    target.continueAscIv = Utils.findRequiredViewAsType(source, R.id.iv_continueAsc, "field 'continueAscIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningListIgnoreFragment target = this.target;
    // Clearing the held target first makes a repeated unbind() throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.timeAscIv = null;
    target.continueAscIv = null;
  }
}
