/*
 * Shows one warning record for an environmental box and the box's current details, with shortcuts
 * to its detail page, its map position and walking navigation to it. The warning comes from the
 * "trashErrorPo" intent extra. From it, init fills the warning time, duration, handling-state icon
 * and warning label straight away. Then selectTrashByOne fetches the box by trashId and, on
 * success, fills the remaining fields and attaches the three row listeners, which capture the
 * reply's coordinates. Navigation runs a fixed chain: engine init, route plan, then NaviActivity.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashMessageOnePo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class TrashWarningDetailActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_warnTime)
    TextView warnTimeTv;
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
    @BindView(R.id.tv_powerState)
    TextView powerStateTv;
    @BindView(R.id.tv_trashNum)
    TextView trashNumTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.iv_state)
    ImageView stateIv;
    @BindView(R.id.tv_text)
    TextView textTv;
    @BindView(R.id.ll_detail)
    LinearLayout detailLl;
    @BindView(R.id.ll_map)
    LinearLayout mapLl;
    @BindView(R.id.ll_navi)
    LinearLayout naviLl;
    /**
     * Read once in setupView and used by both init and the network request; it must be set before
     * either runs.
     */
    private TrashErrorPo trashErrorPo;
    /**
     * Replaced on each route plan; only the latest start and end nodes are kept.
     */
    private WalkNaviLaunchParam walkParam;

    @Override
    protected int setLayout() {
        return R.layout.activity_trash_warning_detail;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("告警详情");
        //给toolbar左侧加上一个返回icon
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        //给toolbar左侧返回icon设置一个点击监听
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Callers must put a TrashErrorPo under "trashErrorPo"; init is called before the request,
        // so the warning fields appear before the box details arrive.
        trashErrorPo = (TrashErrorPo) getIntent().getSerializableExtra("trashErrorPo");
        init();
        selectTrashByOne();
    }

    //初始化
    private void init() {
        // warnTime is in seconds and is scaled to milliseconds, e.g. 1700000000 becomes
        // 1700000000000, unless the Me warning lists (app/allError, in ms) say "warnTimeInMillis".
        long mills = getIntent().getBooleanExtra("warnTimeInMillis", false) ? trashErrorPo.getWarnTime() : trashErrorPo.getWarnTime() * 1000L;
        // mills is in milliseconds whichever branch was taken, which is what
        // DateUtil.getDateAndTime receives.
        String warnTime = DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", mills);
        warnTimeTv.setText(warnTime);

        if (!TextUtils.isEmpty(trashErrorPo.getTime())) {
            // Unlike warnTime, time is used as milliseconds without scaling. Long.valueOf throws
            // on a non-numeric string. It is a duration, so it is formatted in UTC, adding no zone
            // offset.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = format.format(new Date(Long.valueOf(trashErrorPo.getTime())));
            timeTv.setText(time);
        }
        String state = trashErrorPo.getState();
        // Only "1" and "2" change the icon; a null or any other state leaves the image from the
        // layout.
        if(state!=null){
            if(state.equals("1")){
                stateIv.setImageResource(R.drawable.warn_handle);
            }else if(state.equals("2")){
                stateIv.setImageResource(R.drawable.warn_unhandle);
            }
        }
        String type =  trashErrorPo.getType();
        // Codes "1" to "9" each set one warning label; a null or unknown type leaves textTv as the
        // layout has it.
        if(type!=null){
            switch (type){
                case "1":
                    textTv.setText("满溢");
                    break;
                case "2":
                    textTv.setText("离线");
                    break;
                case "3":
                    textTv.setText("主板告警");
                    break;
                case "4":
                    textTv.setText("副桶丢失");
                    break;
                case "5":
                    textTv.setText("感应器故障");
                    break;
                case "6":
                    textTv.setText("低压告警");
                    break;
                case "7":
                    textTv.setText("烟雾告警");
                    break;
                case "8":
                    textTv.setText("满溢传感器故障");
                    break;
                case "9":
                    textTv.setText("称重传感器故障");
                    break;
            }
        }

    }

    /**
     * 获取垃圾桶详细信息（设备号）
     */
    private void selectTrashByOne() {
        //成功回调处理
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<TrashMessageOnePo>>() {
            @Override
            public void onNext(NetworklResult<TrashMessageOnePo> networklResult) {
                // Only a success code fills the screen and attaches the row listeners; otherwise
                // nothing on screen changes and the three rows get none of these listeners.
                if (networklResult.getRetCode() == Api.CODE_SUCCESS) {
                    // Declared final so the listeners below can keep the loaded box after onNext
                    // returns.
                    final TrashMessageOnePo trashMessageOnePo = networklResult.getData();
                    // Kept as strings and captured by the click listeners below, which check and
                    // parse them only when tapped.
                    final String latitude = trashMessageOnePo.getLatitude();
                    final String longitude = trashMessageOnePo.getLongitude();
                    //名称
                    nameTv.setText(trashMessageOnePo.getTrashName());
                    //设备号
                    deviceSnTv.setText(trashMessageOnePo.getDeviceSn());
                    // Each digit 1 to 5 found anywhere in openType adds its label, always in the
                    // order 1 to 5 and each followed by a comma. For "3,1" the builder holds the
                    // label for 1, then the label for 3, plus a trailing comma, which substring
                    // then drops.
                    String openType = trashMessageOnePo.getOpenType();
                    if (!TextUtils.isEmpty(openType)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (openType.contains("1")) {
                            stringBuilder.append("二维码开门,");
                        }
                        if (openType.contains("2")) {
                            stringBuilder.append("IC开门,");
                        }
                        if (openType.contains("3")) {
                            stringBuilder.append("感应开门,");
                        }
                        if (openType.contains("4")) {
                            stringBuilder.append("溯源开门,");
                        }
                        if (openType.contains("5")) {
                            stringBuilder.append("人脸识别开门,");
                        }
                        String openTypeStr = stringBuilder.toString();
                        // When openType has none of the digits 1 to 5 the builder is empty, and
                        // this check skips the substring, which would otherwise be called with an
                        // end of -1; openTypeTv then keeps its layout text.
                        if (openTypeStr.length() > 0) {
                            openTypeTv.setText(openTypeStr.substring(0, openTypeStr.length() - 1));
                        }
                    }
                    // Three box types map to product labels; any other value leaves typeTv
                    // unchanged.
                    String type = trashMessageOnePo.getType();
                    if (type.equals("1")) {
                        typeTv.setText("ACX环卫箱");
                    } else if (type.equals("2")) {
                        typeTv.setText("ARX环卫箱房");
                    } else if (type.equals("3")) {
                        typeTv.setText("AIX环卫箱");
                    }
                    //状态
                    String trashStatus = trashMessageOnePo.getTrashStatus();
                    // Each of the four status codes sets both a label and a background colour;
                    // another value changes neither.
                    if (trashStatus.equals("1")) {
                        statusTv.setText("正常");
                        statusTv.setBackgroundColor(Color.parseColor("#129C00"));
                    } else if (trashStatus.equals("2")) {
                        statusTv.setText("满溢");
                        statusTv.setBackgroundColor(Color.parseColor("#1D62FF"));
                    } else if (trashStatus.equals("3")) {
                        statusTv.setText("离线");
                        statusTv.setBackgroundColor(Color.parseColor("#999999"));
                    } else if (trashStatus.equals("4")) {
                        statusTv.setText("异常");
                        statusTv.setBackgroundColor(Color.parseColor("#FF1919"));
                    }
                    //供电
                    powerStateTv.setText(trashMessageOnePo.getPowerState() == null ? "市电" : trashMessageOnePo.getPowerState());
                    // Unlike powerState, trashNum is set as returned, with no default for null.
                    trashNumTv.setText(trashMessageOnePo.getTrashNum());
                    //位置
                    locationTv.setText((trashMessageOnePo.getProvince() == null ? "" : trashMessageOnePo.getProvince())
                            + (trashMessageOnePo.getCity() == null ? "" : trashMessageOnePo.getCity())
                            + (trashMessageOnePo.getCounty() == null ? "" : trashMessageOnePo.getCounty())
                            + (trashMessageOnePo.getRegionName() == null ? "" : trashMessageOnePo.getRegionName())
                            + (trashMessageOnePo.getStreet() == null ? "" : trashMessageOnePo.getStreet()));
                    //到详情界面
                    detailLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TrashDetailActivity.class);
                            intent.putExtra("deviceSn", trashMessageOnePo.getDeviceSn());
                            startActivity(intent);
                        }
                    });
                    //导航
                    naviLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation starts only when both coordinates are non-empty and the
                            // user has a location. The start node is MainActivity.location and
                            // the end node is the box.
                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && MainActivity.location != null) {
                                // LatLng takes latitude first, matching the order of the two
                                // captured strings.
                                LatLng trashLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                                LatLng userLatLng = new LatLng(MainActivity.location.getLatitude(), MainActivity.location.getLongitude());
                                startWalkNavi(userLatLng, trashLatLng);
                            }
                        }
                    });
                    //到地图
                    mapLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // As on the navigation row, an empty coordinate, on which
                            // Double.valueOf throws, leaves the tap ignored.
                            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                                return;
                            }
                            // The event carries a fixed action string and the box coordinates on
                            // the default EventBus, and the activity then finishes.
                            LocationEvent locationEvent = new LocationEvent();
                            locationEvent.setAction("com.privazo.wisdomsanitation.client.location_warndetail");
                            locationEvent.setLocation(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
                            EventBus.getDefault().post(locationEvent);
                            finish();
                        }
                    });
                }
            }
        };
        //失败回调处理
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable ex) {
                // Failures are only logged; the warning fields set by init stay on screen.
                LogUtils.e(ex.toString());
            }
        };

        ProgressSubscriber<NetworklResult<TrashMessageOnePo>> subscriber = new ProgressSubscriber(mContext, subscriberOnNextListener, subscriberOnErrorListener, true, "");
        // The box is looked up by the trashId of the warning, not by a device number.
        NetworkManager.getInstance().selectTrashByOne(subscriber, trashErrorPo.getTrashId());
    }

    /**
     * 开始步导航
     */
    private void startWalkNavi(final LatLng start, final LatLng end) {
        try {
            // Route planning waits for engineInitSuccess; a failed engine start leaves the tap
            // without effect, and the catch only covers exceptions thrown during the call itself.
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
     * Builds start and end walk nodes from the two positions and asks the walk helper to plan
     * between them; the navigation screen opens only from onRoutePlanSuccess.
     */
    private void routePlanWithWalkParam(LatLng start, LatLng end) {
        WalkRouteNodeInfo walkStartNode = new WalkRouteNodeInfo();
        walkStartNode.setLocation(start);
        WalkRouteNodeInfo walkEndNode = new WalkRouteNodeInfo();
        walkEndNode.setLocation(end);
        // Start is the user's last known location and end is the box, as passed from the
        // navigation row.
        walkParam = new WalkNaviLaunchParam().startNodeInfo(walkStartNode).endNodeInfo(walkEndNode);
        walkParam.extraNaviMode(0);

        WalkNavigateHelper.getInstance().routePlanWithRouteNode(walkParam, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                LogUtils.e("<<<<<<<", "onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                // NaviActivity is started with no extras.
                Intent intent = new Intent();
                intent.setClass(mContext, NaviActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                // Toasts appear only for the over-50 km and under-30 m errors; every failure,
                // those included, is logged.
                String name = error.name();
                if (name.equals(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM.toString())) {
                    ToastUtils.showToast("距离超过50KM,请选择其他方式导航");
                } else if (name.equals(WalkRoutePlanError.DISTANCE_LESS_THAN_30M.toString())) {
                    ToastUtils.showToast("距离小于30米,请直接过去");
                }
                LogUtils.e("<<<<<<<", "onRoutePlanFail");
            }
        });
    }

    @Override
    public void onDestroy() {
        // After the base teardown the activity is removed from the default EventBus, and
        // BaiduMapRoutePlan.finish gets mContext.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaiduMapRoutePlan.finish(mContext);
    }
}
