/*
 * Shows trash boxes on a Baidu map, filters them from a side drawer, and opens a bottom sheet with
 * the details of one selected box. trashMapList loads the boxes that match the filter fields into
 * the parallel markers and items lists and into a ClusterManager. A marker tap, a cluster-item tap
 * or a matching LocationEvent then calls initBottomSheet, followed by six per-device requests
 * whose callbacks fill the sheet's texts, lists and charts. Drawer taps only change the filter
 * fields, which reach the server when tv_ok calls trashMapList again. From the sheet the user can
 * start walking navigation or send an unlock command to a sub-bin.
 */
package com.privazo.wisdomsanitation.client.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseFragment;
import com.privazo.wisdomsanitation.client.bus.bean.LocationEvent;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.main.NaviActivity;
import com.privazo.wisdomsanitation.client.main.adapter.SmallTrashListAdapter;
import com.privazo.wisdomsanitation.client.mapapi.clusterutil.clustering.ClusterItem;
import com.privazo.wisdomsanitation.client.mapapi.clusterutil.clustering.ClusterManager;
import com.privazo.wisdomsanitation.client.me.CleanListActivity;
import com.privazo.wisdomsanitation.client.me.MessageCenterActivity;
import com.privazo.wisdomsanitation.client.me.ThrowListActivity;
import com.privazo.wisdomsanitation.client.me.WarningListActivity;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashCountPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMapBasePo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMapPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashThrowLogPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import com.privazo.wisdomsanitation.client.trash.TrashSearchListActivity;
import com.privazo.wisdomsanitation.client.trash.UnHandleWarningListActivity;
import com.privazo.wisdomsanitation.client.trash.adapter.DetailCleanListAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.DetailThrowListAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.DetailWarnListAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.NameSampleAdapter;
import com.privazo.wisdomsanitation.client.trash.bean.NameSample;
import com.privazo.wisdomsanitation.client.utils.ColorUtils;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends BaseFragment{

    /**
     * Controls the sheet built on bottomRl. setupView makes it hideable, so iv_close and mapLl can
     * hide it, and gives it a peek height of 0. Each selection collapses it and sets a real peek
     * height.
     */
    private BottomSheetBehavior behavior;
    /**
     * The last walking-route request built by routePlanWithWalkParam; each navigation start
     * replaces it.
     */
    private WalkNaviLaunchParam walkParam;
    /**
     * Groups the map items into clusters. It receives map status changes directly and marker taps
     * through the composite listener that trashMapList installs.
     */
    private ClusterManager mClusterManager;
    /**
     * Cluster items kept in the same order as markers: index i of both lists describes the same
     * box, and onEvent relies on that pairing when it finds a marker by position.
     */
    private List<MyItem> items;

    /**
     * Paging arguments for trashMapList. Page 0 with size 10000 asks for up to 10000 entries in
     * one reply, and the callback redraws the whole map from that single reply.
     */
    private int pageNo=0;
    private int pageSize=10000;
    private int total=0;
    private String trashName=null;
    /**
     * Status filter built by tv_ok as a comma-separated list such as "1,3", or null when no status
     * checkbox is ticked.
     */
    private String trashStatus=null;
    /**
     * capacityMin and capacityMax are the fill range sent with trashMapList; 0 to 100 is the
     * unfiltered default that tv_clear and every deselection restore.
     */
    private Integer capacityMin=0;
    private Integer capacityMax=100;
    /**
     * Records which capacity option set the range: 0 for none, 1 for 0-50, 2 for 50-100 and 3 for
     * 70-100. The click handler compares against it to toggle an option off.
     */
    private int capacityMode=0;
    /**
     * Box-type filter from the drawer: "1", "2" or null for all types. trashMapList sends it
     * as-is, separately from the stored user role.
     */
    private String type=null;
    private DetailThrowListAdapter detailThrowListAdapter;
    private DetailWarnListAdapter detailWarnListAdapter;
    private DetailCleanListAdapter detailCleanListAdapter;
    /**
     * Entries from the last successful map reply. Each reply replaces the list rather than merging
     * into it, and it can hold entries without coordinates that get no marker or item.
     */
    private List<TrashMapBasePo> list;
    /**
     * Overlay markers added by trashMapList, index-paired with items; all of them are dropped and
     * rebuilt on every successful reload.
     */
    private List<Marker> markers;
    /**
     * Sub-bins of the selected box from trashMapOne. They feed the horizontal recyclerView and the
     * unlock picker, whose picked index is read back from this same list, so the list and the
     * picker data must keep the same order.
     */
    private List<TrashMapPo.TrashCurrentStatePo> trashCurrentStatePoList;
    private SmallTrashListAdapter smallTrashListAdapter;
    /**
     * trashThrowLogPoList, trashErrorList and trashClearLogPoList are recreated by initBottomSheet
     * with their adapters for each selection, then filled in place by the matching request
     * callbacks.
     */
    private List<TrashThrowLogPo> trashThrowLogPoList;
    private List<TrashErrorPo> trashErrorList;
    private List<TrashClearLogPo> trashClearLogPoList;
    //View
    @BindView(R.id.ll_map)
    LinearLayout mapLl;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Container of the sheet; BottomSheetBehavior.from requires it to be a child of a
     * CoordinatorLayout and throws IllegalArgumentException otherwise.
     */
    @BindView(R.id.rl_bottom) RelativeLayout bottomRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_status) TextView statusTv;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.iv_close) ImageView closeIv;
    /**
     * The measured heights of baseLl, timeLl and errorLl give the collapsed peek height after each
     * selection.
     */
    @BindView(R.id.ll_base)LinearLayout baseLl;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_all)
    TextView allTv;
    @BindView(R.id.tv_social)
    TextView socailTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_alarmReason)
    TextView alarmReasonTv;
    @BindView(R.id.tv_dateTime)
    TextView dateTimeTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_deviceSn)
    TextView deviceSnTv;
    @BindView(R.id.tv_power)
    TextView powerTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_openTime)
    TextView openTimeTv;
    @BindView(R.id.tv_openType)
    TextView openTypeTv;
    @BindView(R.id.tv_warnMore)
    TextView warnMoreTv;
    @BindView(R.id.tv_throwMore)
    TextView throwMoreTv;
    @BindView(R.id.tv_clearMore)
    TextView clearMoreTv;
    @BindView(R.id.ll_detail)
    LinearLayout detailLl;
    @BindView(R.id.ll_navi)
    LinearLayout naviLl;
    @BindView(R.id.main_navi)
    LinearLayout mainNaviLl;
    @BindView(R.id.ll_time)
    LinearLayout timeLl;
    @BindView(R.id.ll_error)
    LinearLayout errorLl;
    @BindView(R.id.ll_throw)
    LinearLayout throwLl;
    @BindView(R.id.ll_unlock)
    LinearLayout unlockLl;
    @BindView(R.id.ll_inner)
    LinearLayout innerLl;
    @BindView(R.id.tv_type) TextView typeTv;
    @BindView(R.id.throw_recyclerView)
    RecyclerView throwRecyclerView;
    @BindView(R.id.warning_recyclerView)
    RecyclerView warningRecyclerView;
    @BindView(R.id.clean_recyclerView)
    RecyclerView cleanRecyclerView;
    @BindView(R.id.pieChartView) PieChartView pieChartView;
    @BindView(R.id.nameRecyclerView)
    RecyclerView nameRecyclerView;
    @BindView(R.id.lineChartView)
    LineChartView lineChartView;
    //drawLayout
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Drawer panel opened by iv_filter and closed by tv_ok. Its controls only change fields until
     * tv_ok reloads the map.
     */
    @BindView(R.id.ll_filter) LinearLayout filterLl;
    /**
     * Read only when tv_ok is tapped: checkbox n adds status "n" to trashStatus.
     */
    @BindView(R.id.status_checkbox1)CheckBox status_checkbox1;
    @BindView(R.id.status_checkbox2)CheckBox status_checkbox2;
    @BindView(R.id.status_checkbox3)CheckBox status_checkbox3;
    @BindView(R.id.status_checkbox4)CheckBox status_checkbox4;
    @BindView(R.id.capacity_tv1)TextView capacityTv1;
    @BindView(R.id.capacity_tv2)TextView capacityTv2;
    @BindView(R.id.capacity_tv3)TextView capacityTv3;
    @BindView(R.id.capacity_checkbox1)ImageView capacity_checkbox1;
    @BindView(R.id.capacity_checkbox2)ImageView capacity_checkbox2;
    @BindView(R.id.capacity_checkbox3)ImageView capacity_checkbox3;
    @BindView(R.id.ll_capacity1)LinearLayout capacityLl1;
    @BindView(R.id.ll_capacity2)LinearLayout capacityLl2;
    @BindView(R.id.ll_capacity3)LinearLayout capacityLl3;
    @BindView(R.id.ll_type1)LinearLayout typeLl1;
    @BindView(R.id.ll_type2)LinearLayout typeLl2;

    /**
     * Runs when the view is set up. It prepares the lists and the sheet, starts the count and map
     * requests, wires the ClusterManager to the map and registers for EventBus events, which
     * onDestroy undoes.
     */
    @Override
    protected void setupView() {
        // list and markers must exist before trashMapList's reply clears and refills them.
        list=new ArrayList<>();
        markers=new ArrayList<>();
        //init
        behavior = BottomSheetBehavior.from(bottomRl);
        behavior.setHideable(true);
        //Settings monitor
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                LogUtils.e("<<<<<<<<<<--------","newState = "+newState);
                //5=hide,3=fold out
                if(newState==BottomSheetBehavior.STATE_HIDDEN){
                    // Once the sheet is hidden, the summary row and its navigation button are
                    // shown again, so the next collapsed sheet starts with them visible.
                    detailLl.setVisibility(View.VISIBLE);
                    mainNaviLl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                LogUtils.e("<<<<<<<<<<","slideOffset = "+slideOffset);
                // slideOffset is 0 when collapsed and rises toward 1 as the sheet expands. The
                // summary row and its navigation button therefore show only at the collapsed
                // position. Negative offsets, between collapsed and hidden, leave their visibility
                // unchanged.
                if(slideOffset>0.0f){
                    detailLl.setVisibility(View.GONE);
                    mainNaviLl.setVisibility(View.GONE);
                }else if(slideOffset==0.0f){
                    detailLl.setVisibility(View.VISIBLE);
                    mainNaviLl.setVisibility(View.VISIBLE);
                }
            }
        });
        // A peek height of 0 keeps the collapsed sheet out of view until a selection sets a real
        // peek height.
        behavior.setPeekHeight(0);
        //NetWork
        trashSelectCount();
        // trashMapList's reply uses mClusterManager and items, which are assigned below, so both
        // must be set before that response is delivered.
        trashMapList();

        //MapView
        //1.创建ClusterManager
        mClusterManager = new ClusterManager<MyItem>(getActivity(),mapView.getMap());

        // The ClusterManager wired up around here gets map status changes and marker taps.
        // trashMapList later replaces the map's marker listener with one that still ends in
        // mClusterManager.onMarkerClick, so cluster taps keep working after a reload.
        items=new ArrayList<>();
        //2.地图视图绑定ClusterManager
        mapView.getMap().setOnMapStatusChangeListener(mClusterManager);
        //3.将ClusterOverlay Marker点击事件传递给clusterManager
        mapView.getMap().setOnMarkerClickListener(mClusterManager);

        // 指定点击事件
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            // Opens the sheet for a tapped cluster item. When the box has coordinates, it zooms to
            // level 18 on the box, rebuilds the sheet and requests its details. Both paths return
            // false.
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // 处理点击事件
                BitmapDescriptor defaultMarker=null;
                // getType and getTrashStatus must be non-null, because equals is called on them.
                String markerType = item.getTrashMapBasePo().getType();
                String trashStatus = item.getTrashMapBasePo().getTrashStatus();
                if(markerType.equals(""+1)||markerType.equals(""+3)){
                    if(trashStatus.equals(""+1)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_normal_click);//正常
                    }else if(trashStatus.equals(""+2)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_full_click);//满溢
                    }else if(trashStatus.equals(""+3)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_offline_click);//离线
                    }else if(trashStatus.equals(""+4)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_error_click);//异常
                    }
                }else if(markerType.equals(""+2)){
                    if(trashStatus.equals(""+1)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_normal_click);//正常
                    }else if(trashStatus.equals(""+2)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_full_click);//满溢
                    }else if(trashStatus.equals(""+3)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_offline_click);//离线
                    }else if(trashStatus.equals(""+4)){
                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_error_click);//异常
                    }
                }
                    MapStatus.Builder builder = new MapStatus.Builder();
                    String lat = item.getTrashMapBasePo().getLatitude();
                    String lng = item.getTrashMapBasePo().getLongitude();
                    // MyItem's constructor has already parsed these same strings, so an item that
                    // exists carries both coordinates.
                    if (!TextUtils.isEmpty(lat)&& !TextUtils.isEmpty(lng)) {
                        LatLng  latLng=new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                        builder.target(latLng);
                        builder.zoom(18.0f);
                        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        // initBottomSheet must run before the six requests: their callbacks fill
                        // the lists and notify the adapters it creates, and the call also clears
                        // the previous box's rows.
                        initBottomSheet();
                        String deviceNum = item.getTrashMapBasePo().getDeviceSn();
                        trashMapOne(deviceNum);
                        countThrow(deviceNum);
                        throwDevice(deviceNum);
                        throwSelectByDeviceSn(deviceNum);
                        appError(deviceNum);
                        clearLogByDeviceSn(deviceNum);
                        // The sheet is collapsed, then given a peek height equal to baseLl's
                        // measured height minus the time and error rows. Measured heights come
                        // from the last layout pass, so they reflect the sheet before the new
                        // replies fill it. Example: base 600 px, time 120 px and error 80 px give
                        // a 400 px peek.
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        behavior.setPeekHeight(baseLl.getMeasuredHeight()-timeLl.getMeasuredHeight()-errorLl.getMeasuredHeight());
                        return false;
                    }
                return false;
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_map;
    }

    /**
     * The Baidu MapView needs the host's lifecycle calls; onResume, onPause and onDestroy forward
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * One handler serves the search bar, the message and warning shortcuts, the sheet's close
     * button and every drawer control. Capacity and type taps only update fields and highlights.
     * tv_ok turns the checkboxes into trashStatus and reloads the map.
     */
    @OnClick({R.id.iv_close,R.id.rl_search,R.id.iv_messageCenter,R.id.iv_unhandle_warning,
            R.id.iv_filter,R.id.tv_ok,R.id.tv_clear,R.id.ll_capacity1,R.id.ll_capacity2,R.id.ll_capacity3,R.id.ll_type1,R.id.ll_type2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.rl_search:
                startActivity(TrashSearchListActivity.class);
                break;
            case R.id.iv_messageCenter:
                startActivity(MessageCenterActivity.class);
                break;
            case R.id.iv_unhandle_warning://未处理告警

                startActivity(UnHandleWarningListActivity.class);
                break;
            case R.id.iv_filter:
                drawerLayout.openDrawer(filterLl);
                break;
            // Each capacity option toggles. Tapping the active option returns to mode 0 with range
            // 0-100; tapping another option selects it, clears the other two highlights and sets
            // its range. Example: from mode 2 (50-100), a tap here gives mode 1 with 0-50, and a
            // second tap gives mode 0.
            case R.id.ll_capacity1:
                if(capacityMode!=0&&capacityMode==1) {
                    capacityMode=0;
                    capacityMin = 0;
                    capacityMax = 100;
                    capacity_checkbox1.setImageResource(R.drawable.capacity0_50_uncheck);
                    capacity_checkbox2.setImageResource(R.drawable.capacity50_100_uncheck);
                    capacity_checkbox3.setImageResource(R.drawable.capacity70_100_uncheck);
                    capacityTv1.setTextColor(Color.parseColor("#999999"));
                    capacityTv2.setTextColor(Color.parseColor("#999999"));
                    capacityTv3.setTextColor(Color.parseColor("#999999"));
                }else{
                    capacityMode=1;
                    capacityMin = 0;
                    capacityMax = 50;
                    capacity_checkbox1.setImageResource(R.drawable.capacity0_50_checked);
                    capacity_checkbox2.setImageResource(R.drawable.capacity50_100_uncheck);
                    capacity_checkbox3.setImageResource(R.drawable.capacity70_100_uncheck);
                    capacityTv1.setTextColor(Color.parseColor("#1D62FF"));
                    capacityTv2.setTextColor(Color.parseColor("#999999"));
                    capacityTv3.setTextColor(Color.parseColor("#999999"));
                }
                break;
            // Same toggle as above for mode 2, range 50-100; the images and text colours of all
            // three options are set together so only one looks selected.
            case R.id.ll_capacity2:
                if(capacityMode!=0&&capacityMode==2) {
                    capacityMode=0;
                    capacityMin = 0;
                    capacityMax = 100;
                    capacity_checkbox1.setImageResource(R.drawable.capacity0_50_uncheck);
                    capacity_checkbox2.setImageResource(R.drawable.capacity50_100_uncheck);
                    capacity_checkbox3.setImageResource(R.drawable.capacity70_100_uncheck);
                    capacityTv1.setTextColor(Color.parseColor("#999999"));
                    capacityTv2.setTextColor(Color.parseColor("#999999"));
                    capacityTv3.setTextColor(Color.parseColor("#999999"));
                }else{
                    capacityMode=2;
                    capacityMin = 50;
                    capacityMax = 100;
                    capacity_checkbox1.setImageResource(R.drawable.capacity0_50_uncheck);
                    capacity_checkbox2.setImageResource(R.drawable.capacity50_100_checked);
                    capacity_checkbox3.setImageResource(R.drawable.capacity70_100_uncheck);
                    capacityTv1.setTextColor(Color.parseColor("#999999"));
                    capacityTv2.setTextColor(Color.parseColor("#1D62FF"));
                    capacityTv3.setTextColor(Color.parseColor("#999999"));
                 };
                break;
            // Same toggle for mode 3, range 70-100, which overlaps mode 2's range; only the mode
            // decides which option is highlighted.
            case R.id.ll_capacity3:
                if(capacityMode!=0&&capacityMode==3) {
                    capacityMode=0;
                    capacityMin = 0;
                    capacityMax = 100;
                    capacity_checkbox1.setImageResource(R.drawable.capacity0_50_uncheck);
                    capacity_checkbox2.setImageResource(R.drawable.capacity50_100_uncheck);
                    capacity_checkbox3.setImageResource(R.drawable.capacity70_100_uncheck);
                    capacityTv1.setTextColor(Color.parseColor("#999999"));
                    capacityTv2.setTextColor(Color.parseColor("#999999"));
                    capacityTv3.setTextColor(Color.parseColor("#999999"));
                }else{
                    capacityMode=3;
                    capacityMin = 70;
                    capacityMax = 100;
                    capacity_checkbox1.setImageResource(R.drawable.capacity0_50_uncheck);
                    capacity_checkbox2.setImageResource(R.drawable.capacity50_100_uncheck);
                    capacity_checkbox3.setImageResource(R.drawable.capacity70_100_checked);
                    capacityTv1.setTextColor(Color.parseColor("#999999"));
                    capacityTv2.setTextColor(Color.parseColor("#999999"));
                    capacityTv3.setTextColor(Color.parseColor("#1D62FF"));
                    };
                break;
            // The type options toggle the same way: tapping the chosen type clears the filter to
            // null, and tapping the other type switches to it, so at most one type is active.
            case R.id.ll_type1:
                if(type==null||!type.equals(""+1)) {
                    type = "" + 1;
                    typeLl1.setBackgroundColor(Color.parseColor("#B9D1FF"));
                    typeLl2.setBackgroundColor(Color.parseColor("#cccccc"));
                }else{
                    typeLl1.setBackgroundColor(Color.parseColor("#cccccc"));
                    typeLl2.setBackgroundColor(Color.parseColor("#cccccc"));
                    type=null;
                }
                break;
            case R.id.ll_type2:
                if(type==null||!type.equals(""+2)) {
                    type="" +2;
                    typeLl1.setBackgroundColor(Color.parseColor("#cccccc"));
                    typeLl2.setBackgroundColor(Color.parseColor("#B9D1FF"));
                }else{
                    type=null;
                   typeLl1.setBackgroundColor(Color.parseColor("#cccccc"));
                    typeLl2.setBackgroundColor(Color.parseColor("#cccccc"));
                }
                break;
            // Closes the drawer, rebuilds trashStatus from the checkboxes and reloads with every
            // current filter field, including capacity and type changes made since the last
            // reload.
            case R.id.tv_ok:
                drawerLayout.closeDrawer(filterLl);
                boolean status1Bool = status_checkbox1.isChecked();
                boolean status2Bool = status_checkbox2.isChecked();
                boolean status3Bool = status_checkbox3.isChecked();
                boolean status4Bool = status_checkbox4.isChecked();
                if(status1Bool||status2Bool||status3Bool||status4Bool){
                    // Each ticked box appends its number and a comma, then the trailing comma is
                    // cut: boxes 1 and 3 give "1,3," and then "1,3". The outer check keeps
                    // substring from running on an empty string, where length()-1 would be -1.
                    trashStatus="";
                    trashStatus += status1Bool ? "1," : "";
                    trashStatus += status2Bool ? "2," : "";
                    trashStatus += status3Bool ? "3," : "";
                    trashStatus += status4Bool ? "4," : "";
                    trashStatus=trashStatus.substring(0,trashStatus.length()-1);
                }else{
                    trashStatus=null;
                }
                trashMapList();
                break;
            // Only resets the drawer's controls and filter fields. No request is made, so the map
            // keeps the last result until tv_ok reloads it.
            case R.id.tv_clear:
                status_checkbox1.setChecked(false);
                status_checkbox2.setChecked(false);
                status_checkbox3.setChecked(false);
                status_checkbox4.setChecked(false);
                capacity_checkbox1.setImageResource(R.drawable.capacity0_50_uncheck);
                capacity_checkbox2.setImageResource(R.drawable.capacity50_100_uncheck);
                capacity_checkbox3.setImageResource(R.drawable.capacity70_100_uncheck);
                capacityTv1.setTextColor(Color.parseColor("#999999"));
                capacityTv2.setTextColor(Color.parseColor("#999999"));
                capacityTv3.setTextColor(Color.parseColor("#999999"));
            typeLl1.setBackgroundColor(Color.parseColor("#cccccc"));
            typeLl2.setBackgroundColor(Color.parseColor("#cccccc"));
                trashStatus=null;
                capacityMode=0;
                capacityMin=0;
                capacityMax=100;
                type=null;
                break;
            default:
                break;
        }
    }

    /**
     * POSTING runs this on the thread that posted the event, and the body touches the map and
     * views, so LocationEvent must be posted from the main thread. Only the action string
     * "com.privazo.wisdomsanitation.client.location_main" is handled; other events and actions
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object object){
        if(object instanceof LocationEvent){
            LocationEvent event= (LocationEvent) object;
            // getAction must be non-null, since equals is called on it.
            if(event.getAction().equals("com.privazo.wisdomsanitation.client.location_main")){
                LatLng location = event.getLocation();
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.zoom(18.0f);
                builder.target(location);
                // The camera moves to the event location even when no marker matches it.
                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                BitmapDescriptor fromResource=null;
                // markers.get(i) is paired with items.get(i): trashMapList adds both only for
                // entries that have coordinates. The match uses exact double equality on latitude
                // and longitude, so the event location must carry the same values the marker was
                // built from.
                for (int i = 0; i < markers.size(); i++) {
                    LatLng  position=markers.get(i).getPosition();
                    String type = items.get(i).getTrashMapBasePo().getType();
                    String trashStatus = items.get(i).getTrashMapBasePo().getTrashStatus();
                    // A match switches only that marker to its "_click" icon. Unlike a direct
                    // marker tap, this path does not restore the other markers' icons.
                    if(position.latitude==location.latitude&&position.longitude==location.longitude){
                        if(type.equals(""+1)||type.equals(""+3)){
                            if(trashStatus.equals(""+1)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_normal_click);//正常
                            }else if(trashStatus.equals(""+2)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_full_click);//满溢
                            }else if(trashStatus.equals(""+3)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_offline_click);//离线
                            }else if(trashStatus.equals(""+4)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_error_click);//异常
                            }
                        }else if(type.equals(""+2)){
                            if(trashStatus.equals(""+1)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_normal_click);//正常
                            }else if(trashStatus.equals(""+2)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_full_click);//满溢
                            }else if(trashStatus.equals(""+3)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_offline_click);//离线
                            }else if(trashStatus.equals(""+4)){
                                fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_error_click);//异常
                            }
                        }
                        // fromResource stays null when type or status is outside the listed
                        // values.
                        markers.get(i).setIcon(fromResource);

                        // Same order as the cluster-item path: rebuild the sheet, then request the
                        // details for this box's deviceSn.
                        initBottomSheet();
                        String deviceSn=items.get(i).getTrashMapBasePo().getDeviceSn();
                        trashMapOne(deviceSn);
                        countThrow(deviceSn);
                        throwDevice(deviceSn);
                        throwSelectByDeviceSn(deviceSn);
                        appError(deviceSn);
                        clearLogByDeviceSn(deviceSn);

                        // The same collapse and peek-height calculation as in the cluster-item
                        // path.
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        behavior.setPeekHeight(baseLl.getMeasuredHeight()-timeLl.getMeasuredHeight()-errorLl.getMeasuredHeight());
                        // Only the first marker at the event position is opened.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Undoes setupView: unregisters from EventBus, destroys the MapView and calls
     * BaiduMapRoutePlan.finish with the fragment context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        BaiduMapRoutePlan.finish(mContext);
    }

    //Quantity statistics
    private void trashSelectCount() {
        // On success it fills the summary counters; a null payload shows the bare label and zeros.
        // Other return codes leave the counters as they were, and request errors are only logged.
        SubscriberOnNextListener<NetworklResult<TrashCountPo>> onNextListener = new SubscriberOnNextListener<NetworklResult<TrashCountPo>>() {
            @Override
            public void onNext(NetworklResult<TrashCountPo> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                   TrashCountPo trashCountPo= resultBean.getData();
                    if(trashCountPo==null){
                        allTv.setText("全部");
                        cityTv.setText(""+0);
                        socailTv.setText(""+0);
                    }else{
                        allTv.setText("全部"+trashCountPo.getNum());
                        cityTv.setText(trashCountPo.getCityNum());
                        socailTv.setText(trashCountPo.getCounityNum());

                    }
                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<TrashCountPo>> subscriber = new ProgressSubscriber<NetworklResult<TrashCountPo>>(mContext, onNextListener,onErrorListener,false,"");
         //查询区域统计信息
        String userType=SPUtils.getString("userType","");
        String userId= SPUtils.getString("userid","");
        // The stored userType decides how userId is passed: for "2" it is the first id argument,
        // with "2"; for "8" it is the second, with "1". Any other value, including a missing
        // entry, sends no request.
        if(userType.equals("2")){
            NetworkManager.getInstance().trashSelectCount(subscriber,userId,null,"2");
        }else if(userType.equals("8")){
            NetworkManager.getInstance().trashSelectCount(subscriber,null,userId,"1");
        }
    }

    /**
     * Reloads all markers using the current filter fields. A success reply clears the old markers,
     * overlays, cluster items and items, then rebuilds them. A failing code or error leaves the
     * previous markers on the map.
     */
    private void trashMapList(){
        SubscriberOnNextListener<NetworklResult<List<TrashMapBasePo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashMapBasePo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashMapBasePo>> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                     MarkerOptions markerOptions=null;
                     BaiduMap baiduMap = mapView.getMap();
                     // markers, overlays, cluster items and items are cleared together, so the
                     // index pairing between markers and items starts again at 0.
                     markers.clear();
                     baiduMap.clear();
                     mClusterManager.clearItems();
                     items.clear();
                     // One listener per marker goes into this list; the composite listener
                     // installed after the loop captures it.
                     final List<BaiduMap.OnMarkerClickListener> markerListeners=new ArrayList<>();
                        // getData must be non-null on success; an empty list leaves the map with
                        // no markers.
                        list=resultBean.getData();
                        for (int i = 0; i < list.size(); i++) {
                            TrashMapBasePo trashMapBasePo = list.get(i);
                            String lat = trashMapBasePo.getLatitude();
                            String lng = trashMapBasePo.getLongitude();
                            // Entries without both coordinates are skipped, so list can be longer
                            // than markers and items, and indexes into list do not line up with
                            // them.
                            if (!TextUtils.isEmpty(lat)&& !TextUtils.isEmpty(lng)) {
                                // Double.valueOf throws NumberFormatException for non-numeric
                                // coordinates, which ends this callback part-way through the
                                // rebuild.
                                final LatLng point = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                                // The camera centres on the first entry only when index 0 has
                                // coordinates; if it lacks them, no entry recentres the map. The
                                // zoom level is not changed here.
                                if(i==0){
                                    MapStatus.Builder builder = new MapStatus.Builder();
                                    builder.target(point);
                                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                }


                                // Normal icon by type and status: types "1" and "3" use the city
                                // drawables and "2" the social ones. Any other combination leaves
                                // defaultMarker null.
                                BitmapDescriptor defaultMarker=null;
                                final String trashStatus = trashMapBasePo.getTrashStatus();
                                final String type = trashMapBasePo.getType();
                                if(type.equals(""+1)||type.equals(""+3)){
                                    if(trashStatus.equals(""+1)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_normal);//正常
                                    }else if(trashStatus.equals(""+2)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_full);//满溢
                                    }else if(trashStatus.equals(""+3)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_offline);//离线
                                    }else if(trashStatus.equals(""+4)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_city_error);//异常
                                    }
                                }else if(type.equals(""+2)){
                                    if(trashStatus.equals(""+1)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_normal);//正常
                                    }else if(trashStatus.equals(""+2)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_full);//满溢
                                    }else if(trashStatus.equals(""+3)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_offline);//离线
                                    }else if(trashStatus.equals(""+4)){
                                        defaultMarker=BitmapDescriptorFactory.fromResource(R.drawable.map_social_error);//异常
                                    }
                                }
                                markerOptions = new MarkerOptions().position(point).icon(defaultMarker);
                                // The marker and its MyItem are added in the same step, which
                                // keeps markers.get(i) paired with items.get(i).
                                final Marker addMarker = (Marker) baiduMap.addOverlay(markerOptions);
                                markers.add(addMarker);
                                items.add(new MyItem(trashMapBasePo));

                                // The map holds one marker listener, so each marker's listener is
                                // kept here and the one set after this loop calls them all.
                                markerListeners.add(new BaiduMap.OnMarkerClickListener() {
                                    // Every listener sees every tap. The tapped marker's own
                                    // listener switches it to the "_click" icon, zooms to level 18
                                    // and opens its details, while all other listeners restore
                                    // their own normal icon, so one marker stays highlighted. The
                                    // composite ignores this false result.
                                    @Override
                                    public boolean onMarkerClick(final Marker marker) {
                                        if(addMarker.equals(marker)){
                                            BitmapDescriptor fromResource=null;
                                            if(type.equals(""+1)||type.equals(""+3)){
                                                if(trashStatus.equals(""+1)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_normal_click);//正常
                                                }else if(trashStatus.equals(""+2)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_full_click);//满溢
                                                }else if(trashStatus.equals(""+3)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_offline_click);//离线
                                                }else if(trashStatus.equals(""+4)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_error_click);//异常
                                                }
                                            }else if(type.equals(""+2)){
                                                if(trashStatus.equals(""+1)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_normal_click);//正常
                                                }else if(trashStatus.equals(""+2)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_full_click);//满溢
                                                }else if(trashStatus.equals(""+3)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_offline_click);//离线
                                                }else if(trashStatus.equals(""+4)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_error_click);//异常
                                                }
                                            }
                                            addMarker.setIcon(fromResource);

                                            MapStatus.Builder builder = new MapStatus.Builder();
                                            builder.target(point);
                                            builder.zoom(18.0f);
                                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                                            initBottomSheet();
                                            // deviceSn comes from the entry captured when this
                                            // marker was built, not from list, which a later
                                            // reload may replace.
                                            String deviceSn=trashMapBasePo.getDeviceSn();
                                            trashMapOne(deviceSn);
                                            countThrow(deviceSn);
                                            throwDevice(deviceSn);
                                            throwSelectByDeviceSn(deviceSn);
                                            appError(deviceSn);
                                            clearLogByDeviceSn(deviceSn);

                                            // Collapses the sheet and sets the peek height as in
                                            // the cluster-item path.
                                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                            behavior.setPeekHeight(baseLl.getMeasuredHeight()-timeLl.getMeasuredHeight()-errorLl.getMeasuredHeight());
                                        }else{
                                            BitmapDescriptor  fromResource=null;
                                            if(type.equals(""+1)||type.equals(""+3)){
                                                if(trashStatus.equals(""+1)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_normal);//正常
                                                }else if(trashStatus.equals(""+2)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_full);//满溢
                                                }else if(trashStatus.equals(""+3)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_offline);//离线
                                                }else if(trashStatus.equals(""+4)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_city_error);//异常
                                                }
                                            }else if(type.equals(""+2)){
                                                if(trashStatus.equals(""+1)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_normal);//正常
                                                }else if(trashStatus.equals(""+2)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_full);//满溢
                                                }else if(trashStatus.equals(""+3)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_offline);//离线
                                                }else if(trashStatus.equals(""+4)){
                                                    fromResource=BitmapDescriptorFactory.fromResource(R.drawable.map_social_error);//异常
                                                }
                                            }
                                            addMarker.setIcon(fromResource);
                                        }

                                        return false;
                                    }
                                });
                            }
                        }
                        // Installed after the loop, so it replaces the ClusterManager set in
                        // setupView as the map's marker listener. It runs every per-marker
                        // listener first, then lets mClusterManager handle the tap and returns its
                        // result.
                        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                for (BaiduMap.OnMarkerClickListener listener : markerListeners) {
                                    listener.onMarkerClick(marker);
                                }
                                return mClusterManager.onMarkerClick(marker);
                            }
                        });
                        // Items are handed to the cluster manager in one batch after all markers
                        // exist.
                        mClusterManager.addItems(items);

                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashMapBasePo>>> subscriber = new ProgressSubscriber<NetworklResult<List<TrashMapBasePo>>>(mContext, onNextListener,onErrorListener,true,"");

        //垃圾箱点位聚合查询[分页查询]
        String userType=SPUtils.getString("userType","");
        // As in trashSelectCount, only a stored userType of "2" or "8" leads to a request; any
        // other value leaves the map unchanged.
        if(userType.equals("2")){
            // this.type is the map filter chosen in the drawer ("1", "2" or null); userType holds
            // the stored user role, which only picks the endpoint. Mixing the two would send the
            // user role as the box-type filter.
            NetworkManager.getInstance().trashMapListCustomer(subscriber,pageNo,pageSize,trashName,capacityMin,capacityMax,this.type,trashStatus);
        }else if(userType.equals("8")){
            NetworkManager.getInstance().trashMapListRegion(subscriber,pageNo,pageSize,trashName,capacityMin,capacityMax,this.type,trashStatus);
        }
    }

    /**
     * Sends one device command, such as the "unlock" issued from the sheet's picker, with the
     * device serial and bin number. A reply does not update the sheet, and errors are only logged.
     */
    private void devCmd(String sn, String action, String num) {
        SubscriberOnNextListener<NetworklResult<String>> onNextListener = new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> resultBean) {
                resultBean.getRetCode();
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<String>> subscriber = new ProgressSubscriber<NetworklResult<String>>(mContext, onNextListener,onErrorListener,true,"");
        //垃圾箱指令操作
        NetworkManager.getInstance().devCmd(subscriber,sn,action,num);
    }

    //垃圾箱信息 一条数据
    private void trashMapOne(String trashNum){
        // Fills the sheet's summary from one box's record and rewires the sheet's buttons for that
        // box. Every setOnClickListener here replaces the previous box's listener, so taps act on
        // the box whose reply arrived last.
        SubscriberOnNextListener<NetworklResult<TrashMapPo>> onNextListener = new SubscriberOnNextListener<NetworklResult<TrashMapPo>>() {
            @Override
            public void onNext(NetworklResult<TrashMapPo> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                    // getData must be non-null on success, since its fields are read without a
                    // check.
                    TrashMapPo trashMapPo = resultBean.getData();
                    nameTv.setText(trashMapPo.getTrashName());//名称
                    deviceSnTv.setText(trashMapPo.getDeviceSn());//编号
                    //开盖方式  开关门方式，1=二维码开门，2=IC开门，3=感应开门，可组合;，4=溯源开门,5=人脸识别开门
                    String openType=trashMapPo.getOpenType();
                    // Each digit found in openType adds a label and a comma, and the last comma is
                    // cut; "1,3" gives the first and third labels. When nothing matches or
                    // openType is empty, openTypeTv keeps its earlier text.
                    if(!TextUtils.isEmpty(openType)){
                        StringBuilder sb=new StringBuilder();
                        if(openType.contains(""+1)){
                            sb.append("二维码开门,");
                        }
                        if(openType.contains(""+2)){
                            sb.append("IC开门,");
                        }
                        if(openType.contains(""+3)){
                            sb.append("感应开门,");
                        }
                        if(openType.contains(""+4)){
                            sb.append("溯源开门,");
                        }
                        if(openType.contains(""+5)){
                            sb.append("人脸识别开门,");
                        }
                        String openTypeStr=sb.toString();
                        // The length check keeps substring from running on an empty string.
                        if(openTypeStr.length()>0){
                            openTypeTv.setText(openTypeStr.substring(0,openTypeStr.length()-1));
                        }
                    }
                    // getType must be non-null; it also decides below whether the sub-bin list
                    // shows quality.
                    String type=trashMapPo.getType();//垃圾箱类型
                    // Types "1" and "3" hide the throw section and type "2" shows it again.
                    if(type.equals(""+1)){
                        typeTv.setText("ACX环卫箱");
                        throwLl.setVisibility(View.GONE);
                    }else if(type.equals(""+2)){
                        typeTv.setText("ARX环卫箱房");
                        throwLl.setVisibility(View.VISIBLE);
                    }else if(type.equals(""+3)){
                        typeTv.setText("AIX环卫箱");
                        throwLl.setVisibility(View.GONE);
                    }
                    String trashStatus = trashMapPo.getTrashStatus();
                    // Status "1" hides the error row and the other listed values show it. An
                    // unlisted status keeps the last text, colour and row visibility, and a null
                    // status throws at equals.
                    if(trashStatus.equals(""+1)){
                        statusTv.setText("正常");
                        statusTv.setBackgroundColor(Color.parseColor("#129C00"));
                        errorLl.setVisibility(View.GONE);
                    }else if(trashStatus.equals(""+2)){
                        statusTv.setText("满溢");
                        statusTv.setBackgroundColor(Color.parseColor("#1D62FF"));
                        errorLl.setVisibility(View.VISIBLE);
                    }else if(trashStatus.equals(""+3)){
                        statusTv.setText("离线");
                        statusTv.setBackgroundColor(Color.parseColor("#999999"));
                        errorLl.setVisibility(View.VISIBLE);
                    }else if(trashStatus.equals(""+4)){
                        statusTv.setText("异常");
                        statusTv.setBackgroundColor(Color.parseColor("#FF1919"));
                        errorLl.setVisibility(View.VISIBLE);
                    }


                    String powerState = trashMapPo.getPowerState();
                    // A null power state shows a fixed label instead of a percentage; otherwise
                    // the value gets a "%" suffix, so "80" becomes "80%".
                    powerTv.setText(powerState==null?"市电":powerState+"%");
                    numTv.setText(trashMapPo.getTrashNum()+"桶");
                    // Null address parts appear as the text "null" between the dashes, because
                    // Java string concatenation converts null that way.
                    locationTv.setText(trashMapPo.getProvince()+"-"+trashMapPo.getCity()+"-"+trashMapPo.getCounty()+"-"+trashMapPo.getStreet()+"-" +
                            ""+trashMapPo.getRegionName());
                    // Tapping the summary row expands the sheet fully; onSlide then hides this row
                    // while the sheet is above collapsed.
                    detailLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//展开
                        }
                    });
                    // mainNaviLl and naviLl both start walking navigation from the device's last
                    // known location to this box. Missing coordinates or no location yet make the
                    // tap do nothing.
                    mainNaviLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String lat = trashMapPo.getLatitude();
                            String lng = trashMapPo.getLongitude();
                            if (!TextUtils.isEmpty(trashMapPo.getLatitude())&& !TextUtils.isEmpty(trashMapPo.getLongitude())&& MainActivity.location != null) {
                                LatLng end=new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                                // Reads the static MainActivity.location; before the user's
                                // first location the tap is ignored.
                                LatLng start=new LatLng(MainActivity.location.getLatitude(),MainActivity.location.getLongitude());
                                startWalkNavi(start,end);
                            }
                        }
                    });
                    // Tapping the map area stops any running fling and scrolls the sheet's content
                    // back to the top before hiding it, so the next opening starts at the top.
                    mapLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scrollView.fling(0);
                            scrollView.smoothScrollTo(0,0);
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    });
                    naviLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String lat = trashMapPo.getLatitude();
                            String lng = trashMapPo.getLongitude();
                            if (!TextUtils.isEmpty(trashMapPo.getLatitude())&& !TextUtils.isEmpty(trashMapPo.getLongitude())&& MainActivity.location != null) {
                                LatLng end=new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                                LatLng start=new LatLng(MainActivity.location.getLatitude(),MainActivity.location.getLongitude());
                                startWalkNavi(start,end);
                            }
                        }
                    });
                    // Shows the sub-bins' names in a single picker, and does nothing when the list
                    // is empty. The picked index is mapped back into trashCurrentStatePoList. The
                    // unlock command is posted 500 ms later through a Handler bound to the picker
                    // callback's thread.
                    unlockLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(trashCurrentStatePoList!=null&&trashCurrentStatePoList.size()>0){
                                String[] data=new String[trashCurrentStatePoList.size()];
                                for (int i = 0; i < trashCurrentStatePoList.size(); i++) {
                                    data[i] = trashCurrentStatePoList.get(i).getClassifyDetailsName();

                                }
                                SinglePicker<String> picker = new SinglePicker(getActivity(),data);
                                picker.setOnItemPickListener(new OnItemPickListener() {
                                    @Override
                                    public void onItemPicked(int index, Object item) {
                                        final TrashMapPo.TrashCurrentStatePo pickedState = trashCurrentStatePoList.get(index);
                                        Handler handler=new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                devCmd(pickedState.getDeviceSn(),"unlock",pickedState.getTrashNum());
                                            }
                                        },500);

                                    }
                                });
                                picker.show();
                            }

                        }
                    });

                    // Each non-empty opening window has its commas turned into dashes and ends
                    // with CRLF, so "08:00,10:00" becomes "08:00-10:00". With no windows, the text
                    // is cleared.
                    String timelyOpening1 = trashMapPo.getTimelyOpening1();
                    String timelyOpening2 = trashMapPo.getTimelyOpening2();
                    String timelyOpening3 = trashMapPo.getTimelyOpening3();
                    StringBuffer sb=new StringBuffer();
                    if(!TextUtils.isEmpty(timelyOpening1)){
                        sb.append(timelyOpening1.replace(",", "-")+"\r\n");
                    }
                    if(!TextUtils.isEmpty(timelyOpening2)){
                        sb.append(timelyOpening2.replace(",", "-")+"\r\n");
                    }
                    if(!TextUtils.isEmpty(timelyOpening3)){
                        sb.append(timelyOpening3.replace(",", "-")+"\r\n");
                    }
                    openTimeTv.setText(sb.toString());


                    // The stored value is multiplied by 1000 because DateUtil is given
                    // milliseconds. A non-numeric value makes Long.valueOf throw
                    // NumberFormatException.
                    if(!TextUtils.isEmpty(trashMapPo.getDateTime())){
                        //设备时间 时间戳(秒)
                        long dateTime = Long.valueOf(trashMapPo.getDateTime());
                        dateTimeTv.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", dateTime*1000));
                    }

                    //最后一次告警原因 0=正常，1=满溢，2=离线，3=主板告警，4=副桶丢失，5=感应器故障，6=低压告警，7=烟雾告警，8=满溢传感器故障，9=称重传感器故障。
                    // 0=Normal, 1= overflow, 2= offline, 3= motherboard alarm, 4= bucket loss, 5= sensor fault, 6= low voltage alarm, 7= smoke alarm, 8= overflow sensor fault, 9= weighing sensor fault.
                    String alarmReason=trashMapPo.getAlarmReason();
                    // A null or unlisted reason leaves alarmReasonTv with its earlier text.
                    if(alarmReason!=null){
                        switch (alarmReason){
                            case ""+0:
                                alarmReasonTv.setText("正常");
                                break;
                            case ""+1:
                                alarmReasonTv.setText("满溢");
                                break;
                            case ""+2:
                                alarmReasonTv.setText("离线");
                                break;
                            case ""+3:
                                alarmReasonTv.setText("主板告警");
                                break;
                            case ""+4:
                                alarmReasonTv.setText("副桶丢失");
                                break;
                            case ""+5:
                                alarmReasonTv.setText("感应器故障");
                                break;
                            case ""+6:
                                alarmReasonTv.setText("低压告警");
                                break;
                            case ""+7:
                                alarmReasonTv.setText("烟雾告警");
                                break;
                            case ""+8:
                                alarmReasonTv.setText("满溢传感器故障");
                                break;
                            case ""+9:
                                alarmReasonTv.setText("称重传感器故障");
                                break;
                            default:break;
                        }
                    }

                        // The adapter holds this list object, so it is cleared and refilled in
                        // place instead of replaced. getTrashCurrentStatePoList must be non-null,
                        // since addAll throws on null.
                        trashCurrentStatePoList.clear();//当前属性
                        trashCurrentStatePoList.addAll(trashMapPo.getTrashCurrentStatePoList());
                        // Quality is shown in the sub-bin list only for type "2" boxes.
                        smallTrashListAdapter.setShowQuality(type.equals("2"));
                        smallTrashListAdapter.notifyDataSetChanged();
                        // The three "more" links open the full lists, each passing the box number
                        // as the "deviceSn" extra.
                        warnMoreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, WarningListActivity.class);
                                intent.putExtra("deviceSn",trashNum);
                                startActivity(intent);
                            }
                        });
                        throwMoreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ThrowListActivity.class);
                                intent.putExtra("deviceSn",trashNum);
                                startActivity(intent);
                            }
                        });
                        clearMoreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, CleanListActivity.class);
                                intent.putExtra("deviceSn",trashNum);
                                startActivity(intent);
                            }
                        });
                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<TrashMapPo>> subscriber = new ProgressSubscriber<NetworklResult<TrashMapPo>>(mContext, onNextListener,onErrorListener,true,"");
        //单个垃圾箱, 根据垃圾箱编号，返回所有信息 [根据主键[编号]查询]
        NetworkManager.getInstance().trashMapOne(subscriber,trashNum);
    }

    //Bottom sheet view 初始化创建信息
    private void initBottomSheet() {
        //trashMapOne当前属性
        trashCurrentStatePoList=new ArrayList<>();
        // Called before each box's requests. The current-state, throw, warning and clean lists are
        // recreated with fresh adapters, so the previous box's rows disappear at once, and the
        // callbacks fill the new lists in place.
        smallTrashListAdapter = new SmallTrashListAdapter(mContext,trashCurrentStatePoList,R.layout.item_small_trash_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Sub-bins scroll horizontally; the three log lists are vertical.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(smallTrashListAdapter);

        //垃圾箱投放日志
        trashThrowLogPoList = new ArrayList<>();
        detailThrowListAdapter = new DetailThrowListAdapter(mContext,trashThrowLogPoList,R.layout.item_detail_throw_list);
        LinearLayoutManager throwLinearLayoutManager = new LinearLayoutManager(mContext);
        throwLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        throwRecyclerView.setLayoutManager(throwLinearLayoutManager);
        throwRecyclerView.setAdapter(detailThrowListAdapter);
        //告警日志
        trashErrorList = new ArrayList<>();
        detailWarnListAdapter = new DetailWarnListAdapter(mContext,trashErrorList,R.layout.item_detail_warning_list);
        LinearLayoutManager warningLinearLayoutManager = new LinearLayoutManager(mContext);
        warningLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        warningRecyclerView.setLayoutManager(warningLinearLayoutManager);
        warningRecyclerView.setAdapter(detailWarnListAdapter);
        //清运日志
        trashClearLogPoList = new ArrayList<>();
        detailCleanListAdapter = new DetailCleanListAdapter(mContext,trashClearLogPoList,R.layout.item_detail_clean_list);
        LinearLayoutManager cleanLinearLayoutManager = new LinearLayoutManager(mContext);
        cleanLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cleanRecyclerView.setLayoutManager(cleanLinearLayoutManager);
        cleanRecyclerView.setAdapter(detailCleanListAdapter);
    }

    //根据垃圾箱编号查询投放日志[分页查询]
    private void throwSelectByDeviceSn(String trashNum) {
        SubscriberOnNextListener<NetworklResult<List<TrashThrowLogPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashThrowLogPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashThrowLogPo>> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                    // Cleared and refilled in place because the adapter holds this list. A failing
                    // code leaves it empty, as initBottomSheet made it.
                    trashThrowLogPoList.clear();
                    trashThrowLogPoList.addAll(resultBean.getData());
                    detailThrowListAdapter.notifyDataSetChanged();

                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        // Only a short preview is requested for the sheet; throwMoreTv opens ThrowListActivity
        // with the full log.
        ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>> subscriber = new ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>>(mContext, onNextListener,onErrorListener,false,"");

        // 条件查询[分页查询]
        NetworkManager.getInstance().throwSelectByDeviceSn(subscriber,1,3,trashNum,null,null,null,
                null,null,null);
    }

    //根据垃圾箱编号查询告警日志[分页查询]
    private void appError(String trashNum) {
        SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                    // Same in-place refill as the throw log; the adapter was made by
                    // initBottomSheet for this selection.
                    trashErrorList.clear();
                    trashErrorList.addAll(resultBean.getData());
                    detailWarnListAdapter.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        // A short preview in "desc" order; warnMoreTv opens WarningListActivity with the full
        // list.
        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber = new ProgressSubscriber<NetworklResult<List<TrashErrorPo>>>(mContext, onNextListener,onErrorListener,false,"");

        //告警日志服务，按照编号查询
        NetworkManager.getInstance().allError(subscriber,trashNum,1,2,"desc");
    }

    //根据垃圾箱编号查询清运日志[分页查询]
    private void clearLogByDeviceSn(String trashNum) {
        SubscriberOnNextListener<NetworklResult<List<TrashClearLogPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashClearLogPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashClearLogPo>> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                    // Same in-place refill for the clean log; a failing code leaves the preview
                    // empty.
                    trashClearLogPoList.clear();
                    trashClearLogPoList.addAll(resultBean.getData());
                    detailCleanListAdapter.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        // A short preview again; clearMoreTv opens CleanListActivity with the full log.
        ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>> subscriber = new ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>>(mContext, onNextListener,onErrorListener,false,"");

        //分页条件查询
        NetworkManager.getInstance().clearLogByDeviceSn(subscriber,0,3,trashNum,null,null,
                null,null);
    }

    //垃圾箱各品类投放次数统计
    private void countThrow(String trashNum){
        SubscriberOnNextListener<NetworklResult<List<HashMap<String,String>>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>>() {
            @Override
            public void onNext(NetworklResult<List<HashMap<String, String>>> resultBean) {
                if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                    // getData must be non-null; an empty list gives an empty pie and legend.
                    List<HashMap<String, String>> data = resultBean.getData();
                    DecimalFormat df = new DecimalFormat("#.0");
                    //数据list
                    List<SliceValue> values = new ArrayList<SliceValue>();
                    // Two passes: the first sums num over all entries so the second can give each
                    // slice its share. A missing num counts as 0.
                    float totalData=0;
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, String> hashMap = data.get(i);
                        String numStr = hashMap.get("num");
                        float num= Float.valueOf(numStr==null?"0":numStr);
                        totalData+=num;
                    }
                    List<NameSample> namePieList=new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, String> hashMap = data.get(i);
                        NameSample nameSample=new NameSample();

                        String numStr = hashMap.get("num");
                        float num= Float.valueOf(numStr==null?"0":numStr);
                        // Each slice gets a random colour that its legend row in nameRecyclerView
                        // shares, so the colours change on every reload.
                        int colorData=ColorUtils.getRandomColor();
                        SliceValue sliceValue = new SliceValue(num,colorData);

                        String name = hashMap.get("name");
                        if(name!=null){
                            // The label shows the count and percentage: nums 3 and 1 give a total
                            // of 4 and the labels "3次 75.0%" and "1次 25.0%". The "#.0" pattern
                            // drops a leading zero, so 0.5 prints as ".5". Entries without a name
                            // still get a slice and a legend row, but no label.
                            sliceValue.setLabel(((int)num)+"次 "+df.format(num/totalData*100)+"%");
                        }
                        nameSample.setColor(colorData);
                        nameSample.setName(hashMap.get("name"));
                        namePieList.add(nameSample);
                        values.add(sliceValue);

                    }
                    // A new legend adapter and layout manager are attached on every reply.
                    NameSampleAdapter nameSampleAdapter = new NameSampleAdapter(mContext, namePieList,R.layout.item_name_sample);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    nameRecyclerView.setLayoutManager(linearLayoutManager);
                    nameRecyclerView.setAdapter(nameSampleAdapter);

                    //设置图表数据data
                    PieChartData pieChartData = new PieChartData(values);
                    pieChartData.setHasLabels(true);//显示标签
                    pieChartData.setHasLabelsOnlyForSelected(false);//不用点击显示占的百分比
                    pieChartData.setHasLabelsOutside(true);//占的百分比否字体在外面为true
                    pieChartData.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.fontLowX)));
                    pieChartData.setCenterText1Color(Color.parseColor("#4E41F8"));
                    pieChartData.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.fontLowX)));
                    pieChartData.setCenterText2Color(Color.parseColor("#4E41F8"));
                    // The pie fills 70% of the chart's circle; value selection enlarges a tapped
                    // slice.
                    pieChartView.setCircleFillRatio(0.7f);
                    pieChartView.setValueSelectionEnabled(true);//选择饼图某一块变大
                    //显示饼图
                    pieChartView.setPieChartData(pieChartData);
                }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>> subscriber = new ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>>(mContext, onNextListener,onErrorListener,false,"");

        //垃圾箱各品类投放次数统计[根据编号查询]
        NetworkManager.getInstance().countThrow(subscriber,trashNum);
    }

    //单设备投放量统计
    private void throwDevice(final String trashNum) {
        SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>>() {
            @Override
            public void onNext(NetworklResult<List<HashMap<String, String>>> resultBean) {
                    // Successful replies are drawn by drawLine; errors are only logged.
                    if(resultBean.getRetCode()== Api.CODE_SUCCESS){
                        drawLine(resultBean.getData());
                    }
            }
        };
        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>> subscriber = new ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>>(mContext, onNextListener,onErrorListener,false,"");
        NetworkManager.getInstance().throwDevice(subscriber,trashNum);

    }

    /**
     * Draws one line of per-date counts. The x positions are the indexes 0 to n-1, labelled with
     * each entry's dateTime, and the y values are num, with a missing num counted as 0. The y-axis
     * ticks and the viewport height depend on the largest value, topRange.
     */
    private void drawLine(List<HashMap<String, String>> list) {
        String[] labels  = new String[list.size()];
        ArrayList<Float> data_num = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> stringStringHashMap = list.get(i);
            labels[i] = stringStringHashMap.get("dateTime");
            String numStr = stringStringHashMap.get("num");
            data_num.add(Float.valueOf(numStr==null?"0":numStr));
        }
        // topRange stays 10 for an empty list; otherwise it is the maximum, even when that is
        // below 10.
        float topRange=10;//y轴最大刻度值
        if(data_num.size()!=0){
            topRange=Collections.max(data_num);
        }

        int numSubColumns = 1;//显示一条线，不需要修改这个值。
        int numColumns = labels.length;//竖坐标的分布长度
        ValueShape shape = ValueShape.CIRCLE;//点的形状
        // A 1 x n table holding the same num values, read again from list for the line's points.
        float[][] randomNumbersTab = new float[numSubColumns][numColumns];//点的数据
        //赋数据
        for (int i = 0; i < numSubColumns; ++i) {
            for (int j = 0; j < numColumns; ++j) {
                String numStr = list.get(j).get("num");
                randomNumbersTab[i][j] = Float.valueOf(numStr==null?"0":numStr);
            }
        }

        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> xAxisValues = new ArrayList<AxisValue>();//x轴标签
        //数据
        //Create numSubColumns=1 line Line objects, all values are set to the same type of points shape, that is, ValueShape.
        for (int i = 0; i < numSubColumns; ++i) {
            //Create values data for each line, values number equals number of labels the number of columns
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numColumns; ++j) {
                values.add(new PointValue(j, randomNumbersTab[i][j]));
            }
            //line data
            Line line = new Line(values);
            line.setColor(Color.parseColor("#5DAF2F"));//折线颜色
            line.setShape(shape);//点的形状   圆形菱形方框
            line.setPointRadius(3);//点半径
            line.setStrokeWidth(1);//线宽
            line.setCubic(false);//是否圆滑
            line.setFilled(false);///面积为true
            line.setHasLabels(false);//是否显示标签
            line.setHasLabelsOnlyForSelected(true);//是否表标签只有点击时展示  点击出现点的数值
            line.setHasLines(true);//是否显示线
            line.setHasPoints(true);//是否显示点
            lines.add(line);//给图表添加折线数据
        }
        LineChartData data = new LineChartData(lines);//建图表添加折线数据
        //Create a last column number of label values
        for (int i = 0; i < numColumns; i++) {
            xAxisValues.add(new AxisValue(i).setLabel(labels[i]));
        }
        //x轴坐标label
        Axis axisX = new Axis(xAxisValues).setMaxLabelChars(5);
        axisX.setTextColor(Color.BLACK).setTextSize(10).setLineColor(Color.parseColor("#4F7399")).setHasTiltedLabels(true);
        data.setAxisXBottom(axisX);//x轴坐标
        Axis axisY = new Axis().setHasSeparationLine(false).setMaxLabelChars(6);//y轴坐标
        axisY.setTextColor(Color.BLACK).setTextSize(10).setHasLines(true).setLineColor(Color.parseColor("#4F7399"));
        data.setAxisYLeft(axisY);//y轴坐标
        // For maxima below 10, the y axis gets the fixed ticks 0 to 9, so small counts still have
        // one tick per unit.
        if(topRange<10){//y设置刻度值 当数据都非常小的时候查看折线图
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            for (int i = 0; i < 10; i++) {
                axisValues.add(new AxisValue(i));
            }
            axisY.setValues(axisValues);
        }
        // Above 1000, the axis gets eight evenly spaced ticks plus the maximum: topRange 1600
        // gives a step of (int)(1600/8) = 200, ticks 0 to 1400, then 1600. Between 10 and 1000 the
        // axis chooses its own values.
        if(topRange>1000){//y设置刻度值
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            for (int i = 0; i < 8; i++) {
                axisValues.add(new AxisValue(0+(int)((topRange)/8)*i));
            }
            axisValues.add(new AxisValue(topRange));
            axisY.setValues(axisValues);
         }
        data.setBaseValue(Float.NEGATIVE_INFINITY);//折线从哪个值开始算
        lineChartView.setLineChartData(data);//添加数据到图表
        lineChartView.setZoomEnabled(false);//禁止手动缩放
        lineChartView.setScrollEnabled(true);//设置可以横向拖动
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setValueSelectionEnabled(true);//选择值大点会变大
        // Automatic viewport calculation is off, so the viewport built below is the one the chart
        // uses.
        lineChartView.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        // The y range runs from 0 to topRange + 5, so 0 to 15 for an empty list or a maximum of
        // 10.
        v.bottom  = 0;
        v.top=topRange+5;
        v.left    = 0;
        v.right  = numColumns -1+0.5f;
        // The right edge is 4 when there are more than four points, else the point count: with 3
        // points at x 0, 1 and 2 it is 3.
        if(list.size()>4){
            v.right  = 4;
        }else{
            v.right  = list.size();
        }

        // The same viewport is set as both the maximum and the current area.
        lineChartView.setMaximumViewport(v);//最大的区域
        lineChartView.setCurrentViewport(v);//当前区域
    }

    //startWalkNavi start walk navi
    private void startWalkNavi(LatLng start, LatLng end) {
        // Initialises the walking engine on each navigation start; route planning begins only from
        // the engine's success callback. Exceptions thrown by the init call are printed and
        // nothing else happens.
        try {
            WalkNavigateHelper.getInstance().initNaviEngine(getActivity(), new IWEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    routePlanWithWalkParam(start,end);
                }
                @Override
                public void engineInitFail() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds start and end nodes from the two points and asks the walking helper to plan a route.
     * On success NaviActivity is started; on failure a toast covers two distance cases.
     */
    private void routePlanWithWalkParam(LatLng start,LatLng end) {
        //设置起终点信息
        WalkRouteNodeInfo startNode = new WalkRouteNodeInfo();
        startNode.setLocation(start);
        WalkRouteNodeInfo endNode = new WalkRouteNodeInfo();
        endNode.setLocation(end);
        walkParam = new WalkNaviLaunchParam().startNodeInfo(startNode).endNodeInfo(endNode);
        walkParam.extraNaviMode(0);
        //发起算路
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(walkParam, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                LogUtils.e("<<<<<<<","onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                Intent intent = new Intent();
                intent.setClass(mContext, NaviActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                // Only the over-50 km and under-30 m failures get a toast; every failure is
                // logged.
                String error =walkRoutePlanError.name();
                if(error.equals(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM.toString())){
                    ToastUtils.showToast("距离超过50KM,请选择其他方式导航");
                }else if(error.equals(WalkRoutePlanError.DISTANCE_LESS_THAN_30M.toString())){
                    ToastUtils.showToast("距离小于30米,请直接过去");
                }
                LogUtils.e("<<<<<<<","onRoutePlanFail");
            }
        });

    }

    /**
     * Cluster item for one map entry. The position is parsed once in the constructor, and the icon
     * comes from type and status in the same way as trashMapList's normal icons.
     */
    public class MyItem implements ClusterItem{
        private LatLng mPosition;
        private TrashMapBasePo trashMapBasePo;
        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // type and status must be non-null. Values outside the listed ones return null.
            String trashStatus = trashMapBasePo.getTrashStatus();
            String type = trashMapBasePo.getType();
            if(type.equals(""+1)||type.equals(""+3)){
                if(trashStatus.equals(""+1)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_city_normal);//正常
                }else if(trashStatus.equals(""+2)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_city_full);//满溢
                }else if(trashStatus.equals(""+3)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_city_offline);//离线
                }else if(trashStatus.equals(""+4)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_city_error);//异常
                }
            }else if(type.equals(""+2)){
                if(trashStatus.equals(""+1)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_social_normal);//正常
                }else if(trashStatus.equals(""+2)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_social_full);//满溢
                }else if(trashStatus.equals(""+3)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_social_offline);//离线
                }else if(trashStatus.equals(""+4)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.map_social_error);//异常
                }
            }
            return  null;
        }

        public TrashMapBasePo getTrashMapBasePo() {
            return trashMapBasePo;
        }

        public MyItem( TrashMapBasePo trashMapBasePo){
            this.trashMapBasePo=trashMapBasePo;
            // Double.valueOf throws for missing or non-numeric coordinates, so trashMapList
            // creates items only for entries whose coordinates are both non-empty.
            mPosition=new LatLng(Double.valueOf(trashMapBasePo.getLatitude()),Double.valueOf(trashMapBasePo.getLongitude()));
        }

    }
}
