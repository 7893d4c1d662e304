/*
 * Connects TrashListFragment's layout to its fields. It finds the toolbar, the refresh layout and
 * the list, plus three text views whose clicks go to the fragment's onClick. It keeps those three
 * clicked views so unbind() can remove their listeners before clearing all six fields. The only
 * constructor takes an explicit root view, and unbind() may run once.
 */
package com.privazo.wisdomsanitation.client.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class TrashListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the guard in unbind() relies on this.
   */
  private TrashListFragment target;

  private View tvAllView;

  private View tvCityView;

  private View tvCommunityView;

  @UiThread
  public TrashListFragment_ViewBinding(final TrashListFragment target, View source) {
    this.target = target;

    View view;
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    // If the layout lacks any of these ids, or a view has another type, construction throws
    // IllegalStateException naming the field.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'allTv' and method 'onClick'");
    target.allTv = Utils.castView(view, R.id.tv_all, "field 'allTv'", TextView.class);
    tvAllView = view;
    // One debounce flag covers all DebouncingOnClickListener instances. A quick tap on tv_city
    // right after tv_all is therefore dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which gets the tapped view so it can tell the
        // three apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClick'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'communityTv' and method 'onClick'");
    target.communityTv = Utils.castView(view, R.id.tv_community, "field 'communityTv'", TextView.class);
    tvCommunityView = view;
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
    TrashListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.allTv = null;
    target.cityTv = null;
    target.communityTv = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // listener and, through it, the fragment.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvCommunityView.setOnClickListener(null);
    tvCommunityView = null;
  }
}
