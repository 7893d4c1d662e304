/*
 * Shows one sanitation device, chosen by the deviceSn intent extra, and lets the user unlock a
 * compartment, jump to it on the map or start walking navigation to it. setupView fires six
 * independent requests through NetworkManager: device details, a delivery-count pie chart, a
 * delivery line chart, and short previews of the delivery, warning and clearing logs. Each success
 * handler fills text views, a chart or a list in place, and each failure is only logged. The
 * detail response also wires the map and navigation taps, which use the coordinates it returned
 * and the user position in MainActivity.location. The screen talks to others through EventBus: it
 * posts a location_detail event and closes, and it closes when a location_main event arrives.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.bus.bean.LocationEvent;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.main.NaviActivity;
import com.privazo.wisdomsanitation.client.me.CleanListActivity;
import com.privazo.wisdomsanitation.client.me.ThrowListActivity;
import com.privazo.wisdomsanitation.client.me.WarningListActivity;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMessageOnePo;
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
import com.privazo.wisdomsanitation.client.trash.adapter.DetailCleanListAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.DetailThrowListAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.DetailWarnListAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.NameSampleAdapter;
import com.privazo.wisdomsanitation.client.trash.adapter.SmallTrashListAdapter;
import com.privazo.wisdomsanitation.client.trash.bean.NameSample;
import com.privazo.wisdomsanitation.client.utils.ColorUtils;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备详情界面
 */

public class TrashDetailActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_deviceSn)
    TextView deviceSnTv;
    @BindView(R.id.tv_openType)
    TextView openTypeTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_power)
    TextView powerTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_openTime)
    TextView openTimeTv;
    @BindView(R.id.tv_dateTime)
    TextView dateTimeTv;
    @BindView(R.id.tv_alarmReason)
    TextView alarmReasonTv;
    @BindView(R.id.throw_recyclerView)
    RecyclerView throwRecyclerView;
    @BindView(R.id.warning_recyclerView)
    RecyclerView warningRecyclerView;
    @BindView(R.id.clean_recyclerView)
    RecyclerView cleanRecyclerView;
    @BindView(R.id.ll_alarm)
    LinearLayout alarmLl;
    @BindView(R.id.ll_throw)
    LinearLayout throwLl;
    @BindView(R.id.pieChartView)
    PieChartView pieChartView;
    @BindView(R.id.nameRecyclerView)
    RecyclerView nameRecyclerView;
    @BindView(R.id.lineChartView)
    LineChartView lineChartView;
    @BindView(R.id.ll_map)
    LinearLayout mapLl;
    @BindView(R.id.ll_navi)
    LinearLayout naviLl;

    /**
     * Adapters for the horizontal compartment strip and the three vertical log previews; each
     * wraps one of the lists below and is told to redraw after that list is refilled.
     */
    private SmallTrashListAdapter smallTrashListAdapter;
    private DetailThrowListAdapter detailThrowListAdapter;
    private DetailWarnListAdapter detailWarnListAdapter;
    private DetailCleanListAdapter detailCleanListAdapter;
    /**
     * Compartments returned in the detail response; the unlock picker indexes into this same list,
     * so its order decides which compartment a picked row refers to.
     */
    private List<TrashMessageOnePo.TrashCurrentStatePo> trashCurrentStatePoList;
    /**
     * Backing lists handed to the adapters in init; handlers clear and addAll into them rather
     * than assigning new lists, so the object each adapter was given is the one that changes.
     */
    private List<TrashThrowLogPo> trashThrowLogPoList;
    private List<TrashErrorPo> trashErrorList;
    /**
     * Device serial from the intent; every request and all three "more" screens use it, so a
     * missing extra leaves it null for all of them.
     */
    private String deviceSn;
    private List<TrashClearLogPo> trashClearLogPoList;
    /**
     * Launch parameters of the route most recently planned in routePlanWithWalkParam.
     */
    private WalkNaviLaunchParam walkParam;

    @Override
    protected int setLayout() {
        // Layout whose ids the @BindView fields above refer to.
        return R.layout.activity_trash_detail;
    }


    /**
     * deviceSn must be read before any request is issued. The detail request is issued before
     * init, and its handler writes into trashCurrentStatePoList and smallTrashListAdapter, so init
     * must have run by the time that response is handled.
     */
    @Override
    protected void setupView() {
        customToolBar.setTitle("设备详情");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        // The back arrow only closes this screen.
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceSn = getIntent().getStringExtra("deviceSn");
        // Registration lets onEvent receive location_main events; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        selectTrashByOne();
        init();
        // Only the type "1" branch of countThrow's handler draws the pie chart.
        countThrow("1");
        throwDevice();
        throwSelectByDeviceSn();
        appError();
        clearLogByDeviceSn();
    }

    /**
     * Creates the four backing lists and hooks each to its adapter and RecyclerView; all start
     * empty and are filled by the request handlers.
     */
    private void init(){
        trashCurrentStatePoList = new ArrayList<>();
        smallTrashListAdapter = new SmallTrashListAdapter(mContext, trashCurrentStatePoList, R.layout.item_small_trash_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so the compartments appear as one scrolling row, while the three log
        // previews below stack vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(smallTrashListAdapter);

        trashThrowLogPoList = new ArrayList<>();
        detailThrowListAdapter = new DetailThrowListAdapter(mContext, trashThrowLogPoList, R.layout.item_detail_throw_list);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        throwRecyclerView.setLayoutManager(linearLayoutManager3);
        throwRecyclerView.setAdapter(detailThrowListAdapter);

        trashErrorList = new ArrayList<>();
        detailWarnListAdapter = new DetailWarnListAdapter(mContext, trashErrorList, R.layout.item_detail_warning_list);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        warningRecyclerView.setLayoutManager(linearLayoutManager2);
        warningRecyclerView.setAdapter(detailWarnListAdapter);

        trashClearLogPoList = new ArrayList<>();
        detailCleanListAdapter = new DetailCleanListAdapter(mContext, trashClearLogPoList, R.layout.item_detail_clean_list);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        cleanRecyclerView.setLayoutManager(linearLayoutManager1);
        cleanRecyclerView.setAdapter(detailCleanListAdapter);
    }

    /**
     * Subscribed to every posted object and filtered by type here; with POSTING the method runs on
     * the thread that posted. Only a LocationEvent whose action is location_main closes the
     * screen; the location_detail event this screen posts itself also arrives here and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object obj) {
        if (obj instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) obj;
            if (event.getAction().equals("com.privazo.wisdomsanitation.client.location_main")) {
                finish();
            }
        }
    }

    /**
     * 向设备发送指令
     */
    private void devCmd(String deviceSn, String cmd, String trashNum) {
        // Sends a command such as unlock to one compartment, given by trashNum, of a device. No
        // success message is shown by this method, and a failure only writes the exception to the
        // log.
        SubscriberOnNextListener<NetworklResult<String>> onNextListener = new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> stringNetworklResult) {
                stringNetworklResult.getRetCode();
            }
        };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<String>> subscriber
                = new ProgressSubscriber<NetworklResult<String>>(mContext, onNextListener, errorListener, true, "");
        NetworkManager.getInstance().devCmd(subscriber, deviceSn, cmd, trashNum);

    }

    /**
     * Handles the unlock button and the three "more" links; a tap for which isFastClick returns
     * true is dropped before any branch runs.
     */
    @OnClick({R.id.ll_unlock, R.id.tv_throwMore, R.id.tv_warnMore, R.id.tv_clearMore})
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_unlock:
                // Nothing can be picked until the detail response has filled the compartment list,
                // so the button does nothing before then or for a device with no compartments.
                if (trashCurrentStatePoList == null || trashCurrentStatePoList.size() <= 0) {
                    return;
                }
                // Picker rows mirror the list order, so the picked index maps straight back to the
                // compartment; with three compartments, picking the second row gives index 1 and
                // trashCurrentStatePoList.get(1).
                String[] trashNames = new String[trashCurrentStatePoList.size()];
                for (int i = 0; i < trashCurrentStatePoList.size(); i++) {
                    trashNames[i] = trashCurrentStatePoList.get(i).getClassifyDetailsName();
                }
                final SinglePicker<String> picker = new SinglePicker<>(this, trashNames);
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // The compartment object is fixed at pick time, so the delayed command
                        // uses its serial and number even if the list changes before the command
                        // runs.
                        final TrashMessageOnePo.TrashCurrentStatePo trashCurrentState = trashCurrentStatePoList.get(index);
                        // The command is sent 500 ms after the pick, through a Handler bound to
                        // the current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The serial comes from the compartment entry, not from this
                                // screen's deviceSn field.
                                devCmd(trashCurrentState.getDeviceSn(), "unlock", trashCurrentState.getTrashNum());
                            }
                        }, 500);

                    }
                });

                picker.show();
                break;
            case R.id.tv_throwMore:
                // Each "more" link opens the full list screen for this device, passing the same
                // deviceSn extra.
                Intent intent = new Intent(mContext, ThrowListActivity.class);
                intent.putExtra("deviceSn", deviceSn);
                startActivity(intent);
                break;
            case R.id.tv_warnMore:
                Intent warnIntent = new Intent(mContext, WarningListActivity.class);
                warnIntent.putExtra("deviceSn", deviceSn);
                startActivity(warnIntent);
                break;
            case R.id.tv_clearMore:
                Intent cleanIntent = new Intent(mContext, CleanListActivity.class);
                cleanIntent.putExtra("deviceSn", deviceSn);
                startActivity(cleanIntent);
                break;
        }
    }

    /**
     * 获取垃圾箱详情
     */
    private void selectTrashByOne() {
        // Only a CODE_SUCCESS response is applied; any other code leaves the screen as it was. The
        // map and navigation rows get their click listeners here because they need this response's
        // coordinates, so before it arrives tapping them does nothing.
        SubscriberOnNextListener<NetworklResult<TrashMessageOnePo>> onNextListener = new SubscriberOnNextListener<NetworklResult<TrashMessageOnePo>>() {
            @Override
            public void onNext(NetworklResult<TrashMessageOnePo> networklResult) {
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    final TrashMessageOnePo trashMessageOnePo = networklResult.getData();

                    // Captured as final locals so the click listeners below can read them.
                    final String latitude = trashMessageOnePo.getLatitude();
                    final String longitude = trashMessageOnePo.getLongitude();
                    mapLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the device coordinates to whoever listens for location_detail
                            // and then closes this screen. Empty coordinates would make
                            // Double.valueOf throw, so the tap is ignored in that case.
                            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                                return;
                            }
                            LocationEvent locationEvent = new LocationEvent();
                            locationEvent.setAction("com.privazo.wisdomsanitation.client.location_detail");
                            locationEvent.setLocation(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
                            EventBus.getDefault().post(locationEvent);
                            finish();
                        }
                    });

                    // Navigation runs through startWalkNavi, which initialises the engine, plans a
                    // walking route and opens NaviActivity once planning succeeds.
                    naviLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty coordinates would make Double.valueOf throw, and without a
                            // location of the user yet there is no start, so the tap is ignored.
                            if (TextUtils.isEmpty(trashMessageOnePo.getLatitude()) || TextUtils.isEmpty(trashMessageOnePo.getLongitude()) || MainActivity.location == null) {
                                return;
                            }
                            // The route's start node is the position held in
                            // MainActivity.location. Its end node is the device position.
                            LatLng trashLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                            LatLng userLatLng = new LatLng(MainActivity.location.getLatitude(), MainActivity.location.getLongitude());
                            startWalkNavi(userLatLng, trashLatLng);
                        }
                    });
                    nameTv.setText(trashMessageOnePo.getTrashName());
                    deviceSnTv.setText(trashMessageOnePo.getDeviceSn());
                    // openType is scanned with contains for the digits 1 to 5, so order and
                    // separators don't matter; each digit found appends its label and a comma, and
                    // the trailing comma is cut off. For "2,5" the result is the labels for 2 and
                    // 5 joined by one comma.
                    String openType = trashMessageOnePo.getOpenType();
                    if (!TextUtils.isEmpty(openType)) {
                        StringBuilder openTypeBuf = new StringBuilder();
                        if (openType.contains("1")) {
                            openTypeBuf.append("二维码开门,");
                        }
                        if (openType.contains("2")) {
                            openTypeBuf.append("IC开门,");
                        }
                        if (openType.contains("3")) {
                            openTypeBuf.append("感应开门,");
                        }
                        if (openType.contains("4")) {
                            openTypeBuf.append("溯源开门,");
                        }
                        if (openType.contains("5")) {
                            openTypeBuf.append("人脸识别开门,");
                        }
                        String openTypeStr = openTypeBuf.toString();
                        // Empty when no digit from 1 to 5 occurred; the text view then keeps what
                        // it showed before.
                        if (openTypeStr.length() > 0) {
                            openTypeTv.setText(openTypeStr.substring(0, openTypeStr.length() - 1));
                        }
                    }
                    // Types "1" and "3" hide the delivery panel; only type "2" keeps it, and only
                    // type "2" turns on setShowQuality for the compartment strip further down. Any
                    // other value leaves the type label unchanged.
                    String type = trashMessageOnePo.getType();
                    if (type.equals("1")) {
                        typeTv.setText("ACX环卫箱");
                        ((LinearLayout) findViewById(R.id.ll_throw)).setVisibility(View.GONE);
                    } else if (type.equals("2")) {
                        typeTv.setText("ARX环卫箱房");
                    } else if (type.equals("3")) {
                        typeTv.setText("AIX环卫箱");
                        ((LinearLayout) findViewById(R.id.ll_throw)).setVisibility(View.GONE);
                    }
                    // Status "1" hides the alarm panel and "2" to "4" show it, each with its own
                    // badge colour; any other value leaves badge and panel as they were.
                    String status = trashMessageOnePo.getTrashStatus();//垃圾箱状态 1正常，2满溢，3离线，4异常
                    if (status.equals("1")) {
                        statusTv.setText("正常");
                        statusTv.setBackgroundColor(Color.parseColor("#129C00"));
                        ((LinearLayout) findViewById(R.id.ll_alarm)).setVisibility(View.GONE);
                    } else if (status.equals("2")) {
                        statusTv.setText("满溢");
                        statusTv.setBackgroundColor(Color.parseColor("#1D62FF"));
                        ((LinearLayout) findViewById(R.id.ll_alarm)).setVisibility(View.VISIBLE);
                    } else if (status.equals("3")) {
                        statusTv.setText("离线");
                        statusTv.setBackgroundColor(Color.parseColor("#999999"));
                        ((LinearLayout) findViewById(R.id.ll_alarm)).setVisibility(View.VISIBLE);
                    } else if (status.equals("4")) {
                        statusTv.setText("异常");
                        statusTv.setBackgroundColor(Color.parseColor("#FF1919"));
                        ((LinearLayout) findViewById(R.id.ll_alarm)).setVisibility(View.VISIBLE);
                    }

                    // A null power state shows a fixed mains-power label; otherwise the value gets
                    // a percent sign, so "85" becomes "85%".
                    powerTv.setText(trashMessageOnePo.getPowerState() == null ? "市电" : trashMessageOnePo.getPowerState() + "%");
                    // The compartment count is shown with a unit suffix.
                    numTv.setText(trashMessageOnePo.getTrashNum() + "桶");
                    // Address parts run from province down to region name, joined by "-".
                    locationTv.setText(trashMessageOnePo.getProvince() + "-" + trashMessageOnePo.getCity() + "-" + trashMessageOnePo.getCounty() + "-" + trashMessageOnePo.getStreet() + "-" + trashMessageOnePo.getRegionName());

                    // Up to three opening windows, each stored as start and end joined by a comma;
                    // the comma becomes a dash and each window ends with CRLF, so "08:00,10:00"
                    // shows as "08:00-10:00". Empty windows are skipped, and with none set the
                    // text becomes empty.
                    String timeOpen1 = trashMessageOnePo.getTimelyOpening1();
                    String timeOpen2 = trashMessageOnePo.getTimelyOpening2();
                    String timeOpen3 = trashMessageOnePo.getTimelyOpening3();
                    StringBuffer timeOpenBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(timeOpen1)) {
                        timeOpenBuffer.append(timeOpen1.replace(",", "-") + "\r\n");
                    }
                    if (!TextUtils.isEmpty(timeOpen2)) {
                        timeOpenBuffer.append(timeOpen2.replace(",", "-") + "\r\n");
                    }
                    if (!TextUtils.isEmpty(timeOpen3)) {
                        timeOpenBuffer.append(timeOpen3.replace(",", "-") + "\r\n");
                    }

                    String timeOpen = timeOpenBuffer.toString();
                    openTimeTv.setText(timeOpen);

                    // dateTime is in seconds and is multiplied by 1000 for the millisecond
                    // formatter, so 60 becomes 60000; an empty value leaves the previous text.
                    if (!TextUtils.isEmpty(trashMessageOnePo.getDateTime())) {
                        Long dateTime = Long.valueOf(trashMessageOnePo.getDateTime());
                        dateTimeTv.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", dateTime * 1000L));
                    }
                    String alarmReason = trashMessageOnePo.getAlarmReason();//异常表述 0=正常 1=满溢 2=离线 3=主板告警 4=副桶丢失 5=感应器故障 6=低压告警 7=烟雾告警 8=满溢传感器故障 9=称重传感器故障
                    // The null check is needed because switching on a null String throws; codes
                    // not listed in the comment above leave the reason text unchanged.
                    if (alarmReason != null) {
                        switch (alarmReason) {
                            case "0":
                                alarmReasonTv.setText("正常");
                                break;
                            case "1":
                                alarmReasonTv.setText("满溢");
                                break;
                            case "2":
                                alarmReasonTv.setText("离线");
                                break;
                            case "3":
                                alarmReasonTv.setText("主板告警");
                                break;
                            case "4":
                                alarmReasonTv.setText("副桶丢失");
                                break;
                            case "5":
                                alarmReasonTv.setText("感应器故障");
                                break;
                            case "6":
                                alarmReasonTv.setText("低压告警");
                                break;
                            case "7":
                                alarmReasonTv.setText("烟雾告警");
                                break;
                            case "8":
                                alarmReasonTv.setText("满溢传感器故障");
                                break;
                            case "9":
                                alarmReasonTv.setText("称重传感器故障");
                                break;
                        }
                    }

                    // Refilled in place so both the adapter and the unlock picker see the new
                    // compartments.
                    trashCurrentStatePoList.clear();
                    trashCurrentStatePoList.addAll(trashMessageOnePo.getTrashCurrentStatePoList());
                    smallTrashListAdapter.setShowQuality(type.equals("2"));
                    smallTrashListAdapter.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<TrashMessageOnePo>> subscriber
                = new ProgressSubscriber<NetworklResult<TrashMessageOnePo>>(mContext, onNextListener, onErrorListener, true, "");
        NetworkManager.getInstance().selectTrashByOne(subscriber, deviceSn);
    }

    /**
     * 投递次数统计，type 为 "1" 时绘制饼图
     */
    private void countThrow(final String type) {
        // Builds the pie in two passes over the same rows: the first sums num, the second turns
        // each row into a slice labelled with its count and its share of that sum. A missing num
        // counts as 0 in both passes.
        SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>>() {
            @Override
            public void onNext(NetworklResult<List<HashMap<String, String>>> networklResult) {
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    List<HashMap<String, String>> throwCountList = networklResult.getData();
                    // Only type "1" draws anything; other types leave the pie and legend
                    // untouched.
                    if (type.equals("1")) {

                        // "#.00" always gives two decimals but drops a leading zero, so 0.5
                        // formats as ".50".
                        final DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        List<SliceValue> sliceValues = new ArrayList<SliceValue>();
                        float total = 0;
                        for (int i = 0; i < throwCountList.size(); i++) {
                            HashMap<String, String> hashMap = throwCountList.get(i);
                            String num = hashMap.get("num") == null ? "0" : hashMap.get("num");
                            total += Float.valueOf(num);
                        }
                        List<NameSample> nameSampleList = new ArrayList<NameSample>();
                        for (int i = 0; i < throwCountList.size(); i++) {
                            HashMap<String, String> hashMap = throwCountList.get(i);
                            NameSample nameSample = new NameSample();
                            String num = hashMap.get("num") == null ? "0" : hashMap.get("num");
                            float value = Float.valueOf(num);
                            // A slice and its legend entry share the same random colour, which is
                            // the only link between a slice and its name in the legend list.
                            int color = ColorUtils.getRandomColor();
                            SliceValue sliceValue = new SliceValue(value, color);
                            String name = hashMap.get("name");
                            if (name != null) {
                                // With nums 3 and 1 the total is 4, so the labels read 3 with
                                // 75.00% and 1 with 25.00%. The count is cut to an int, so 2.7
                                // shows as 2; rows without a name get a slice with no label.
                                sliceValue.setLabel(Integer.valueOf((int) value) + "次 " + decimalFormat.format((value / total) * 100) + "%");
                            }
                            nameSample.setColor(color);
                            nameSample.setName(hashMap.get("name"));
                            nameSampleList.add(nameSample);
                            sliceValues.add(sliceValue);
                        }


                        // The legend adapter and its layout manager are created anew on each
                        // response.
                        NameSampleAdapter nameSampleAdapter = new NameSampleAdapter(mContext, nameSampleList, R.layout.item_name_sample);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        nameRecyclerView.setLayoutManager(linearLayoutManager);
                        nameRecyclerView.setAdapter(nameSampleAdapter);


                        // Labels are drawn outside the slices and for every slice, not only the
                        // selected one.
                        PieChartData pieChartData = new PieChartData(sliceValues);
                        pieChartData.setHasLabels(true);
                        pieChartData.setHasLabelsOnlyForSelected(false);
                        pieChartData.setHasLabelsOutside(true);
                        pieChartData.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                                (int) getResources().getDimension(R.dimen.fontLowX)));
                        pieChartData.setCenterText1Color(Color.parseColor("#4E41F8"));
                        pieChartData.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                                (int) getResources().getDimension(R.dimen.fontLowX)));
                        pieChartData.setCenterText2Color(Color.parseColor("#4E41F8"));
                        // The pie fills 70% of the view, leaving a margin around it.
                        pieChartView.setCircleFillRatio(0.7f);
                        pieChartView.setValueSelectionEnabled(true);
                        pieChartView.setPieChartData(pieChartData);
                    } else if (type.equals("2")) {

                    }
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>> subscriber
                = new ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>>(mContext, onNextListener, onErrorListener, false, "");
        NetworkManager.getInstance().countThrow(subscriber, deviceSn);
    }

    /**
     * 查询投递折线图数据(根据垃圾箱)
     */
    private void throwDevice() {
        // The rows, each with a dateTime label and a num value, go straight to drawLine.
        SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<HashMap<String, String>>>>() {
            @Override
            public void onNext(NetworklResult<List<HashMap<String, String>>> networklResult) {
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    List<HashMap<String, String>> throwCountList = networklResult.getData();
                    drawLine(throwCountList);
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>> subscriber
                = new ProgressSubscriber<NetworklResult<List<HashMap<String, String>>>>(mContext, onNextListener, onErrorListener, false, "");
        NetworkManager.getInstance().throwDevice(subscriber, deviceSn);
    }


    /**
     * 投递日志查询(根据垃圾箱)
     */
    private void throwSelectByDeviceSn() {
        // Replaces the delivery preview with whatever this single request returns; the full
        // history is reached through tv_throwMore.
        SubscriberOnNextListener<NetworklResult<List<TrashThrowLogPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashThrowLogPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashThrowLogPo>> networklResult) {
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    trashThrowLogPoList.clear();
                    trashThrowLogPoList.addAll(networklResult.getData());
                    detailThrowListAdapter.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>> subscriber
                = new ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>>(mContext, onNextListener, onErrorListener, false, "");
        NetworkManager.getInstance().throwSelectByDeviceSn(subscriber, 1, 3, deviceSn, null, null, null, null, null, null);
    }

    /**
     * 异常数据分页查询(根据垃圾箱)
     */
    private void appError() {
        // Replaces the warning preview with this request's result; the full list opens through
        // tv_warnMore.
        SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> networklResult) {
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    trashErrorList.clear();
                    trashErrorList.addAll(networklResult.getData());
                    detailWarnListAdapter.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber
                = new ProgressSubscriber<NetworklResult<List<TrashErrorPo>>>(mContext, onNextListener, onErrorListener, false, "");
        NetworkManager.getInstance().allError(subscriber, deviceSn, 1, 2, "desc");
    }

    /**
     * 清运日志查询(根据垃圾箱)
     */
    private void clearLogByDeviceSn() {
        // Replaces the clearing preview with this request's result; the full list opens through
        // tv_clearMore.
        SubscriberOnNextListener<NetworklResult<List<TrashClearLogPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashClearLogPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashClearLogPo>> networklResult) {
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    trashClearLogPoList.clear();
                    trashClearLogPoList.addAll(networklResult.getData());
                    detailCleanListAdapter.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>> subscriber
                = new ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>>(mContext, onNextListener, onErrorListener, false, "");
        NetworkManager.getInstance().clearLogByDeviceSn(subscriber, 0, 2, deviceSn, null, null, null, null);
    }

    /**
     * Plots one line of delivery counts: x positions are the row indexes 0 to n-1, labelled with
     * each row's dateTime, and y is num with null read as 0. The viewports are set by hand instead
     * of being computed by the chart.
     */
    private void drawLine(List<HashMap<String, String>> throwCountList) {
        String[] axisXData = new String[throwCountList.size()];
        List<Float> axisYDataList = new ArrayList<Float>();
        for (int i = 0; i < throwCountList.size(); i++) {
            HashMap<String, String> hashMap = throwCountList.get(i);
            String dateTime = hashMap.get("dateTime");
            String num = hashMap.get("num") == null ? "0" : hashMap.get("num");
            axisXData[i] = dateTime;
            axisYDataList.add(Float.valueOf(num));
        }
        // The highest count sets the y range and the tick scheme; an empty list uses 10 so the
        // ranges below still have a height.
        float totalMax = axisYDataList.size() == 0 ? 10 : Collections.max(axisYDataList);
        // A one-row table for the single line; it holds the same values as axisYDataList.
        float[][] axisYData = new float[1][axisXData.length];
        int numberOfLines = 1;
        int numberOfPoints = axisXData.length;
        ValueShape shape = ValueShape.CIRCLE;
        for (int i = 0; i < numberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                String num = throwCountList.get(j).get("num");
                axisYData[i][j] = Float.valueOf(num == null ? "0" : num);
            }
        }
        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> xAxisValues = new ArrayList<>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numberOfPoints; ++j) {
                // x is the row index, not the date; the date only appears as the axis label at the
                // same index.
                values.add(new PointValue(j, axisYData[i][j]));
            }
            Line line = new Line(values);
            line.setColor(Color.parseColor("#5DAF2F"));
            line.setShape(shape);
            line.setPointRadius(3);
            line.setStrokeWidth(1);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            lines.add(line);
        }

        LineChartData data = new LineChartData(lines);
        for (int j = 0; j < axisXData.length; ++j) {
            xAxisValues.add(new AxisValue(j).setLabel(axisXData[j]));
        }
        int x = axisXData.length;


        // X labels are tilted, and the axis reserves width for five characters per label.
        Axis axisX = new Axis(xAxisValues).setMaxLabelChars(5);
        axisX.setTextColor(Color.BLACK).setTextSize(10).setLineColor(Color.parseColor("#4F7399")).setHasTiltedLabels(true);
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis().setHasSeparationLine(false).setMaxLabelChars(6).setTextColor(Color.BLACK).setTextSize(10);
        axisY.setHasLines(true);
        axisY.setLineColor(Color.parseColor("#4F7399"));
        data.setAxisYLeft(axisY);

        //根据最大值设置Y轴刻度
        if (totalMax < 10) {
            // Below 10 the ticks are fixed at 0 through 9, so small counts still get a full scale.
            ArrayList<AxisValue> yvalues = new ArrayList<AxisValue>();
            for (int i = 0; i < 10; i++) {
                yvalues.add(new AxisValue(i));
            }
            axisY.setValues(yvalues);
        }
        if (totalMax > 1000) {
            ArrayList<AxisValue> yvalues = new ArrayList<AxisValue>();
            // Above 1000 there are eight ticks spaced by the truncated eighth of the maximum, plus
            // the maximum itself; 2000 gives 0, 250, up to 1750, then 2000. Between 10 and 1000 no
            // tick values are set here.
            int maxAverage = (int) (totalMax / 8);
            for (int i = 0; i < 8; i++) {
                yvalues.add(new AxisValue(i * maxAverage));
            }
            yvalues.add(new AxisValue(totalMax));
            axisY.setValues(yvalues);
        }
        //设置基值以下不显示颜色
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(data);
        lineChartView.setZoomEnabled(false);
        lineChartView.setScrollEnabled(true);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        lineChartView.setValueSelectionEnabled(true);
        // With calculation off, the chart keeps exactly the viewports set below instead of fitting
        // them to the data.
        lineChartView.setViewportCalculationEnabled(false);
        // and set initial max viewport.
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        // The full range runs vertically from 0 to the maximum plus 5, and horizontally from 0 to
        // half a step past the last index; 10 rows with maximum 20 give 0 to 25 and 0 to 9.5.
        v.bottom = 0;
        v.top = totalMax + 5;
        v.left = 0;
        v.right = x - 1 + 0.5f;
        lineChartView.setMaximumViewport(v);
        // Finally move viewport to initial position.
        v.left = 0;
        // The visible window starts at x 0 and spans at most 4 units, so with 10 rows indexes 0 to
        // 4 show and the rest is reached by horizontal scrolling. Top and bottom carry over from
        // the full range because the same object is reused.
        v.right = throwCountList.size() > 4 ? 4 : throwCountList.size();
        lineChartView.setCurrentViewport(v);
    }

    /**
     * 启动在线导航
     */
    private void startWalkNavi(LatLng start, LatLng end) {
        // 初始化导航引擎
        try {
            // Route planning starts only from engineInitSuccess; an init failure does nothing, and
            // an exception thrown by the init call is only printed.
            WalkNavigateHelper.getInstance().initNaviEngine(this, new IWEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    routePlanWithWalkParam(start, end);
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
     * 发起算路操作
     */
    private void routePlanWithWalkParam(LatLng start, LatLng end) {
        // The start node is the user position and the end node is the device, as passed from the
        // navigation tap.
        WalkRouteNodeInfo walkStartNode = new WalkRouteNodeInfo();
        walkStartNode.setLocation(start);
        WalkRouteNodeInfo walkEndNode = new WalkRouteNodeInfo();
        walkEndNode.setLocation(end);
        // The built parameters are kept in walkParam before planning starts.
        walkParam = new WalkNaviLaunchParam().startNodeInfo(walkStartNode).endNodeInfo(walkEndNode);
        walkParam.extraNaviMode(0);
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(walkParam, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                LogUtils.e("<<<<<<<", "onRoutePlanStart");

            }

            @Override
            public void onRoutePlanSuccess() {
                // NaviActivity is started without extras once the route is planned.
                Intent intent = new Intent();
                intent.setClass(mContext, NaviActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                // Only the over-50 km and under-30 m errors show a toast; every failure is logged
                // after that check.
                String code = walkRoutePlanError.name();
                if (code.equals(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM.toString())) {
                    ToastUtils.showToast("距离超过50KM,请选择其他方式导航");
                } else if (code.equals(WalkRoutePlanError.DISTANCE_LESS_THAN_30M.toString())) {
                    ToastUtils.showToast("距离小于30米,请直接过去");
                }
                LogUtils.e("<<<<<<<", "onRoutePlanFail");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering matters because EventBus keeps registered subscribers; without it this
        // destroyed activity would stay registered and keep receiving events.
        super.onDestroy();
        BaiduMapRoutePlan.finish(mContext);
        EventBus.getDefault().unregister(this);

    }
}
