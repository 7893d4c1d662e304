/*
 * Shows warning records in a paged list, optionally narrowed by device serial. The hosting
 * WarningListActivity can filter the list, and the user can sort it by either of two orders.
 * onAttach registers the fragment as the activity's filter listener; setupView then takes the
 * serial from the activity's static field, builds the list and loads page 1. allError is the
 * single request path: refresh, load-more, each sort tap and each onFilter call set pageNo and the
 * query fields, then call it. Its callback replaces the rows on page 1 and appends later pages. At
 * most one of the two sort orders is sent at a time.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.base.BaseFragment;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.WarningListActivity;
import com.privazo.wisdomsanitation.client.me.adapter.UnHandleWarningListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.trash.TrashWarningDetailActivity;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WarningListHandleFragment extends BaseFragment implements WarningListActivity.OnHandleFilterListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.iv_timeAsc)
    ImageView timeAscIv;
    @BindView(R.id.iv_continueAsc)
    ImageView continueAscIv;

    private UnHandleWarningListAdapter adapater;
    private List<TrashErrorPo> list;

    private int total = 0;
    /**
     * Device serial sent with every request. setupView sets it from WarningListActivity.deviceSn,
     * and onFilter replaces it.
     */
    private String deviceSn = null;//设备编号
    /**
     * These filter fields stay null until onFilter sets them, and each request sends them exactly
     * as held.
     */
    private String name = null;
    private int pageNo = 1;
    private int pageSize = 20;
    private String state = "1";//0:已经处理  1：未处理
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;
    /**
     * continueDesc and timeDesc hold "asc", "desc" or null. The two click listeners keep at most
     * one of them non-null, starting with timeDesc at "desc".
     */
    private String continueDesc = null;
    private String timeDesc = "desc";

    @Override
    public void onAttach(Context context) {
        // Registration happens only when the host is a WarningListActivity; under any other host
        // no listener is registered here, but the fragment still loads its list.
        if (context instanceof WarningListActivity) {
            ((WarningListActivity) context).setOnHandleFilterListener(this);
        }
        super.onAttach(context);
    }

    @Override
    protected void setupView() {
        // Read before the first request, so page 1 already carries the serial held in the
        // activity's static field.
        deviceSn = WarningListActivity.deviceSn;
        initAdapater();
        allError();
    }

    private void initAdapater() {
        //初始化adapater
        list = new ArrayList<>();
        // The adapter also receives state, which is fixed at "1" here.
        adapater = new UnHandleWarningListAdapter(mContext, list, R.layout.item_warning_list,state);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0,20));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);

        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrashWarningDetailActivity.class);
                intent.putExtra("trashErrorPo", (Serializable) list.get(position));
                intent.putExtra("warnTimeInMillis", true);
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After 1000 ms page 1 is requested again with the current filters and sort. The
                // indicator closes as soon as the request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        allError();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, total 45 with 40 rows held moves pageNo from 2 to 3. With
                        // 40 of 40 rows, or before any response has set total, the toast is shown
                        // instead.
                        if (total - list.size() > 0) {
                            pageNo = pageNo + 1;
                            allError();
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishLoadmore();
                            toastMessage("已经没有更多了");
                        }
                    }
                }, 1000);
            }
        });


        //告警时间排序
        timeAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing continueDesc makes this a time-only sort. A null or "desc" timeDesc
                // becomes "asc" with the down-arrow icon, and "asc" becomes "desc" with the
                // up-arrow icon, so the first tap after setup sends "asc".
                continueDesc = null;

                if (timeDesc == null || timeDesc.equals("desc")) {
                    timeDesc = "asc";
                    timeAscIv.setImageResource(R.drawable.arrow_down_click);
                } else if (timeDesc.equals("asc")) {
                    timeDesc = "desc";
                    timeAscIv.setImageResource(R.drawable.arrow_up_click);
                }

                // Going back to page 1 makes the success callback replace the rows in the new
                // order instead of appending to them.
                pageNo = 1;
                allError();
            }
        });
        continueAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the time toggle: timeDesc is cleared, and continueDesc goes from
                // null or "desc" to "asc", then from "asc" to "desc". Since it starts null, the
                // first tap sends continueDesc "asc".
                timeDesc = null;

                if (continueDesc == null || continueDesc.equals("desc")) {
                    continueDesc = "asc";
                    continueAscIv.setImageResource(R.drawable.arrow_down_click);
                } else if (continueDesc.equals("asc")) {
                    continueDesc = "desc";
                    continueAscIv.setImageResource(R.drawable.arrow_up_click);
                }
                pageNo = 1;
                allError();
            }
        });
    }

    /**
     * 所有的告警
     */
    private void allError() {
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> result) {
                //根据项目的响应的规则判断
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // Stored before the rows are added, so load-more compares against this
                    // response's count.
                    total = result.getTotal();
                    if (pageNo == 1) list.clear();
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                }
            }
        };
        // A failure only logs and steps the page back; the rows shown stay as they were.
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {

            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                // The page that failed is asked for again by the next load-more.
                if (pageNo > 1) pageNo = pageNo - 1;
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber = new ProgressSubscriber<>(
                mContext, nextListener, errorListener, false, "");
        // userType "2" calls allErrorByCutomer and "8" calls allErrorByRegion, both with deviceSn
        // as the first filter; any other value sends no request.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().allErrorByCutomer(subscriber, deviceSn, name, pageNo, pageSize, state,
                    timeType, startTime, endTime, continueDesc, timeDesc);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().allErrorByRegion(subscriber, deviceSn, name, pageNo, pageSize, state,
                    timeType, startTime, endTime, continueDesc, timeDesc);
        }
    }

    /**
     * Called through the activity's listener. It replaces deviceSn, name, the time range and
     * timeType, keeps the current sort order, and reloads from page 1 so the filtered result
     * replaces the old rows.
     */
    @Override
    public void onFilter(String deviceSn, Long startTime, Long endTime, String timeType, String name) {
        this.deviceSn = deviceSn;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeType = timeType;
        pageNo = 1;
        allError();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_handle_list;
    }
}
