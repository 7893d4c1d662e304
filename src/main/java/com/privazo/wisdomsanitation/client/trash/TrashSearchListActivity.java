/*
 * Lets the user look up environmental boxes by name and start walking navigation to one of them.
 * Tapping the search icon sends the typed name to one of two list queries, chosen by the stored
 * userType. A successful reply replaces the contents of the list field and refreshes the adapter.
 * Tapping a row opens TrashDetailActivity for that row's deviceSn. The row's navigation control
 * first starts the walk engine, then plans a route from MainActivity.location to the box, and only
 * then opens NaviActivity, each step running in the callback of the one before.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.main.NaviActivity;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.trash.adapter.TrashSearchListAdapter;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrashSearchListActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built once in initAdapater around the list field; the search callback refreshes it after
     * changing that list.
     */
    private TrashSearchListAdapter adapater;
    /**
     * Holds the rows shown; search results replace its contents in place and item clicks read it
     * by position, so both use the same object.
     */
    private List<TrashListPo> list;
    /**
     * Rebuilt on every route plan, so only the most recent start and end nodes are kept.
     */
    private WalkNaviLaunchParam walkParam;
    @Override
    protected int setLayout() {
        return R.layout.activity_trash_search_list;
    }

    @Override
    protected void setupView() {
        // Must run before any search, since trashListSelect and the click callbacks use list and
        // adapater.
        initAdapater();
    }

    /**
     * 初始化适配器
     */
    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new TrashSearchListAdapter(mContext, list, R.layout.item_trash_search_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrashDetailActivity.class);
                // The tapped row's deviceSn is passed under the key "deviceSn"; position indexes
                // list directly.
                intent.putExtra("deviceSn", list.get(position).getDeviceSn());
                startActivity(intent);
            }
        });
        adapater.setOnNaviClickListener(new TrashSearchListAdapter.OnNaviClickListener() {
            @Override
            public void onNavi(double latitude, double longitude) {
                // The start node is the last location held in MainActivity.location and the end
                // node is the tapped box. Before the user's first location the tap is ignored.
                if (MainActivity.location == null) {
                    return;
                }
                LatLng trashLatLng = new LatLng(latitude, longitude);
                LatLng userLatLng = new LatLng(MainActivity.location.getLatitude(), MainActivity.location.getLongitude());
                startWalkNavi(userLatLng, trashLatLng);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        // When isFastClick reports true the tap is dropped, so a rapid second tap neither finishes
        // twice nor sends a second search.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                String name = searchEt.getText().toString();
                // TextUtils.isEmpty is false for text made only of spaces, so "  " is still sent
                // as the name; only a truly empty field gets the toast and no request.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入名称");
                    return;
                }
                trashListSelect(name);
                break;
        }
    }

    /**
     * 根据条件查询所有环保箱
     */
    private void trashListSelect(String name) {
        //成功回调处理
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashListPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashListPo>> result) {
                // Any code other than Api.CODE_SUCCESS leaves the previous results on screen; on
                // success an empty data list clears the rows.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    list.clear();
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                }
            }
        };
        //失败回调处理
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable ex) {

            }
        };

        ProgressSubscriber<NetworklResult<List<TrashListPo>>> subscriber = new ProgressSubscriber(mContext, subscriberOnNextListener, subscriberOnErrorListener, true, "");

        // userType comes from SPUtils with "" as default. "2" sends the customer query and "8" the
        // region query, both with the same fixed numeric arguments. Any other value, including the
        // default, sends nothing, so the subscriber is never used and the list stays as it was.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().trashListSelectCustomer(subscriber, 0, 10000, name, 0, 100, null, null);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().trashListSelectRegion(subscriber, 0, 10000, name, 0, 100, null, null);
        }
    }

    /**
     * 开始步导航
     */
    private void startWalkNavi(final LatLng start, final LatLng end) {
        try {
            // Engine start-up reports back through the listener: route planning starts only in
            // engineInitSuccess, and a failed start does nothing. The catch covers only exceptions
            // thrown while the call itself runs.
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
     * Builds a walking route from start to end. The navigation screen opens only if planning succeeds.
     */
    private void routePlanWithWalkParam(LatLng start, LatLng end) {
        WalkRouteNodeInfo walkStartNode = new WalkRouteNodeInfo();
        walkStartNode.setLocation(start);
        WalkRouteNodeInfo walkEndNode = new WalkRouteNodeInfo();
        walkEndNode.setLocation(end);
        // The start node is the user's position and the end node the box, as passed by onNavi.
        walkParam = new WalkNaviLaunchParam().startNodeInfo(walkStartNode).endNodeInfo(walkEndNode);
        walkParam.extraNaviMode(0);

        WalkNavigateHelper.getInstance().routePlanWithRouteNode(walkParam, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                LogUtils.e("<<<<<<<", "onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                Intent intent = new Intent();
                intent.setClass(mContext, NaviActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                // Only the two distance errors produce a toast, matched by comparing error.name()
                // with each constant's toString(); any other failure is just logged.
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
        super.onDestroy();
        // Runs after the base teardown and passes mContext to BaiduMapRoutePlan.finish.
        BaiduMapRoutePlan.finish(mContext);
    }
}
