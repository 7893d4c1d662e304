/*
 * Connects LocationConfigActivity's layout to its fields and click handling. The constructor looks
 * up each required view in the given root, stores eight of them in the activity's fields, and
 * sends clicks on nine views to the activity's one onClick. It also keeps every clicked view, so
 * unbind() can detach the listeners and then null the activity's fields. unbind() may run once per
 * binding; a second call throws.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class LocationConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value is what marks the binding as
   * already cleared.
   */
  private LocationConfigActivity target;

  /**
   * Each of the nine *View fields holds a view whose listener this binding set. This includes
   * tv_locationMap, tv_pre and tv_next, which have no activity field, so unbind() can still reach
   * them.
   */
  private View tvLocationMapView;

  private View tvLocationCurrentView;

  private View tvPreView;

  private View tvNextView;

  private View tvProvinceView;

  private View tvCityView;

  private View tvCountyView;

  private View tvStreetView;

  private View tvRegionView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs, or every lookup below fails.
   */
  @UiThread
  public LocationConfigActivity_ViewBinding(LocationConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationConfigActivity_ViewBinding(final LocationConfigActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the root, or of another type, makes Utils throw IllegalStateException;
    // the quoted text names the field in that message.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    view = Utils.findRequiredView(source, R.id.tv_locationCurrent, "field 'locationCurrentTv' and method 'onClick'");
    target.locationCurrentTv = Utils.castView(view, R.id.tv_locationCurrent, "field 'locationCurrentTv'", TextView.class);
    tvLocationCurrentView = view;
    // All DebouncingOnClickListener instances share one enabled flag. After a click, further
    // clicks on any of these views are dropped until a re-enable posted to the main thread runs,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same onClick with the clicked view, so that method must
        // tell the nine views apart, for example by id.
        target.onClick(clicked);
      }
    });
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'positionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClick'");
    target.provinceTv = Utils.castView(view, R.id.tv_province, "field 'provinceTv'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClick'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'countyTv' and method 'onClick'");
    target.countyTv = Utils.castView(view, R.id.tv_county, "field 'countyTv'", TextView.class);
    tvCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_street, "field 'streetTv' and method 'onClick'");
    target.streetTv = Utils.castView(view, R.id.tv_street, "field 'streetTv'", TextView.class);
    tvStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'regionTv' and method 'onClick'");
    target.regionTv = Utils.castView(view, R.id.tv_region, "field 'regionTv'", TextView.class);
    tvRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last three views are bound for clicks only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_locationMap, "method 'onClick'");
    tvLocationMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "method 'onClick'");
    tvPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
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
    LocationConfigActivity target = this.target;
    // The first unbind() nulled target, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customToolBar = null;
    target.locationCurrentTv = null;
    target.positionTv = null;
    target.provinceTv = null;
    target.cityTv = null;
    target.countyTv = null;
    target.streetTv = null;
    target.regionTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener, which holds the activity.
    tvLocationCurrentView.setOnClickListener(null);
    tvLocationCurrentView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvCountyView.setOnClickListener(null);
    tvCountyView = null;
    tvStreetView.setOnClickListener(null);
    tvStreetView = null;
    tvRegionView.setOnClickListener(null);
    tvRegionView = null;
    tvLocationMapView.setOnClickListener(null);
    tvLocationMapView = null;
    tvPreView.setOnClickListener(null);
    tvPreView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
