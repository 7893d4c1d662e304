/*
 * Connects a MapFragment's fields to views found under a root view and sends clicks on twelve
 * views to the fragment's single onClick method. The constructor looks up each view by id and
 * stores it in the fragment. For clickable views it also keeps its own reference so unbind can
 * detach the listener later. unbind is meant to run once after the constructor: it nulls every
 * fragment field set here, removes every click listener, and throws if called a second time.
 */
package com.privazo.wisdomsanitation.client.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.privazo.wisdomsanitation.client.R;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets this to null, which is how a second unbind call is detected.
   */
  private MapFragment target;

  /**
   * This field and the eleven below hold each view that has a click listener, so unbind can remove
   * it. Six of them (iv_unhandle_warning, iv_messageCenter, iv_filter, rl_search, tv_clear, tv_ok)
   * have no matching fragment field and are reachable only through these.
   */
  private View llCapacity1View;

  private View llCapacity2View;

  private View llCapacity3View;

  private View llType1View;

  private View llType2View;

  private View ivCloseView;

  private View ivUnhandleWarningView;

  private View ivMessageCenterView;

  private View ivFilterView;

  private View rlSearchView;

  private View tvClearView;

  private View tvOkView;

  /**
   * Must run on the main thread. source must contain every id listed below; if any one is missing,
   * the lookup fails and the description string names the field or method involved.
   */
  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view before it is copied into its own field.
    View view;
    // findRequiredViewAsType also fails when the found view is not of the given class. For
    // example, tv_status must be a TextView.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'filterLl'", LinearLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'bottomRl'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'allTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTv'", TextView.class);
    target.socailTv = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'socailTv'", TextView.class);
    // The four status CheckBoxes get no listener here. Their changes reach the fragment only
    // through whatever the fragment sets up itself.
    target.status_checkbox1 = Utils.findRequiredViewAsType(source, R.id.status_checkbox1, "field 'status_checkbox1'", CheckBox.class);
    target.status_checkbox2 = Utils.findRequiredViewAsType(source, R.id.status_checkbox2, "field 'status_checkbox2'", CheckBox.class);
    target.status_checkbox3 = Utils.findRequiredViewAsType(source, R.id.status_checkbox3, "field 'status_checkbox3'", CheckBox.class);
    target.status_checkbox4 = Utils.findRequiredViewAsType(source, R.id.status_checkbox4, "field 'status_checkbox4'", CheckBox.class);
    // Finding and casting are separate steps because the same view is needed both as a typed
    // fragment field and as a plain View for the listener. The description names both the field
    // and the method so a failure points at both.
    view = Utils.findRequiredView(source, R.id.ll_capacity1, "field 'capacityLl1' and method 'onClick'");
    target.capacityLl1 = Utils.castView(view, R.id.ll_capacity1, "field 'capacityLl1'", LinearLayout.class);
    llCapacity1View = view;
    // ButterKnife's debouncing listener disables clicks after one is handled and re-enables them
    // in a task posted to the main thread. Its flag is shared by every such listener, so two quick
    // taps on different views here run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick with itself as the argument, so the fragment
        // must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capacity2, "field 'capacityLl2' and method 'onClick'");
    target.capacityLl2 = Utils.castView(view, R.id.ll_capacity2, "field 'capacityLl2'", LinearLayout.class);
    llCapacity2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capacity3, "field 'capacityLl3' and method 'onClick'");
    target.capacityLl3 = Utils.castView(view, R.id.ll_capacity3, "field 'capacityLl3'", LinearLayout.class);
    llCapacity3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are bound as ImageView, not CheckBox, so any checked look must come from the
    // images the fragment sets.
    target.capacity_checkbox1 = Utils.findRequiredViewAsType(source, R.id.capacity_checkbox1, "field 'capacity_checkbox1'", ImageView.class);
    target.capacity_checkbox2 = Utils.findRequiredViewAsType(source, R.id.capacity_checkbox2, "field 'capacity_checkbox2'", ImageView.class);
    target.capacity_checkbox3 = Utils.findRequiredViewAsType(source, R.id.capacity_checkbox3, "field 'capacity_checkbox3'", ImageView.class);
    target.capacityTv1 = Utils.findRequiredViewAsType(source, R.id.capacity_tv1, "field 'capacityTv1'", TextView.class);
    target.capacityTv2 = Utils.findRequiredViewAsType(source, R.id.capacity_tv2, "field 'capacityTv2'", TextView.class);
    target.capacityTv3 = Utils.findRequiredViewAsType(source, R.id.capacity_tv3, "field 'capacityTv3'", TextView.class);
    // The two type rows follow the same find, cast, store and listen pattern as the capacity rows.
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'typeLl1' and method 'onClick'");
    target.typeLl1 = Utils.castView(view, R.id.ll_type1, "field 'typeLl1'", LinearLayout.class);
    llType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'typeLl2' and method 'onClick'");
    target.typeLl2 = Utils.castView(view, R.id.ll_type2, "field 'typeLl2'", LinearLayout.class);
    llType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.baseLl = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'baseLl'", LinearLayout.class);
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'timeLl'", LinearLayout.class);
    target.errorLl = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'errorLl'", LinearLayout.class);
    // closeIv is both a fragment field and a click source, so it appears in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views in this block are only looked up and typed; none gets a listener.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.tv_deviceSn, "field 'deviceSnTv'", TextView.class);
    target.openTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_openType, "field 'openTypeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.powerTv = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'powerTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'detailLl'", LinearLayout.class);
    target.mainNaviLl = Utils.findRequiredViewAsType(source, R.id.main_navi, "field 'mainNaviLl'", LinearLayout.class);
    target.innerLl = Utils.findRequiredViewAsType(source, R.id.ll_inner, "field 'innerLl'", LinearLayout.class);
    target.mapLl = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'mapLl'", LinearLayout.class);
    target.naviLl = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'naviLl'", LinearLayout.class);
    target.unlockLl = Utils.findRequiredViewAsType(source, R.id.ll_unlock, "field 'unlockLl'", LinearLayout.class);
    target.openTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_openTime, "field 'openTimeTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'dateTimeTv'", TextView.class);
    target.alarmReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_alarmReason, "field 'alarmReasonTv'", TextView.class);
    // The chart views come from the hellocharts library. A layout that uses a different chart
    // class fails the type check here.
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChartView.class);
    target.throwLl = Utils.findRequiredViewAsType(source, R.id.ll_throw, "field 'throwLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nameRecyclerView = Utils.findRequiredViewAsType(source, R.id.nameRecyclerView, "field 'nameRecyclerView'", RecyclerView.class);
    target.throwRecyclerView = Utils.findRequiredViewAsType(source, R.id.throw_recyclerView, "field 'throwRecyclerView'", RecyclerView.class);
    target.warningRecyclerView = Utils.findRequiredViewAsType(source, R.id.warning_recyclerView, "field 'warningRecyclerView'", RecyclerView.class);
    target.cleanRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_recyclerView, "field 'cleanRecyclerView'", RecyclerView.class);
    target.warnMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_warnMore, "field 'warnMoreTv'", TextView.class);
    target.throwMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_throwMore, "field 'throwMoreTv'", TextView.class);
    target.clearMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_clearMore, "field 'clearMoreTv'", TextView.class);
    // Bound only for clicks: the fragment gets no field, and the view is kept solely in
    // ivUnhandleWarningView.
    view = Utils.findRequiredView(source, R.id.iv_unhandle_warning, "method 'onClick'");
    ivUnhandleWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_messageCenter, "method 'onClick'");
    ivMessageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_search, tv_clear and tv_ok below are also bound for clicks only, each kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any clearing, so a repeated call hits the
    // exception instead of clearing twice. After this point the binding no longer refers to the
    // fragment.
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so the view tree can be
    // freed while the fragment object lives on. Fragment code that reads these fields after unbind
    // gets null.
    target.drawerLayout = null;
    target.filterLl = null;
    target.bottomRl = null;
    target.mapView = null;
    target.allTv = null;
    target.cityTv = null;
    target.socailTv = null;
    target.status_checkbox1 = null;
    target.status_checkbox2 = null;
    target.status_checkbox3 = null;
    target.status_checkbox4 = null;
    target.capacityLl1 = null;
    target.capacityLl2 = null;
    target.capacityLl3 = null;
    target.capacity_checkbox1 = null;
    target.capacity_checkbox2 = null;
    target.capacity_checkbox3 = null;
    target.capacityTv1 = null;
    target.capacityTv2 = null;
    target.capacityTv3 = null;
    target.typeLl1 = null;
    target.typeLl2 = null;
    target.scrollView = null;
    target.baseLl = null;
    target.timeLl = null;
    target.errorLl = null;
    target.closeIv = null;
    target.nameTv = null;
    target.statusTv = null;
    target.deviceSnTv = null;
    target.openTypeTv = null;
    target.typeTv = null;
    target.powerTv = null;
    target.numTv = null;
    target.locationTv = null;
    target.detailLl = null;
    target.mainNaviLl = null;
    target.innerLl = null;
    target.mapLl = null;
    target.naviLl = null;
    target.unlockLl = null;
    target.openTimeTv = null;
    target.dateTimeTv = null;
    target.alarmReasonTv = null;
    target.pieChartView = null;
    target.lineChartView = null;
    target.throwLl = null;
    target.recyclerView = null;
    target.nameRecyclerView = null;
    target.throwRecyclerView = null;
    target.warningRecyclerView = null;
    target.cleanRecyclerView = null;
    target.warnMoreTv = null;
    target.throwMoreTv = null;
    target.clearMoreTv = null;

    // Each listener captured the final target parameter from the constructor. Removing the
    // listeners stops the views from keeping the fragment reachable, and nulling the field lets
    // the view itself go.
    llCapacity1View.setOnClickListener(null);
    llCapacity1View = null;
    llCapacity2View.setOnClickListener(null);
    llCapacity2View = null;
    llCapacity3View.setOnClickListener(null);
    llCapacity3View = null;
    llType1View.setOnClickListener(null);
    llType1View = null;
    llType2View.setOnClickListener(null);
    llType2View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivUnhandleWarningView.setOnClickListener(null);
    ivUnhandleWarningView = null;
    ivMessageCenterView.setOnClickListener(null);
    ivMessageCenterView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    // The last listener and reference are released. After this the binding holds no views and no
    // fragment.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
