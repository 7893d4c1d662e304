/*
 * Lists warning records with pull-to-refresh and load-more, and opens a record's detail screen
 * when a row is tapped. setupView builds the adapter and the refresh views, then untreatedError
 * asks for page 1. The endpoint it calls depends on the userType read through SPUtils. The success
 * callback records the server total and fills the list the adapter shows, and load-more compares
 * against that list before moving pageNo forward. Paging here starts at 1.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.base.BaseFragment;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.adapter.MessageCenterWarningListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.trash.TrashWarningDetailActivity;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WarningListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;

    private MessageCenterWarningListAdapter adapater;
    private List<TrashErrorPo> list;

    /**
     * Row count from the last successful response; only the load-more check reads it.
     */
    private int total = 0;
    /**
     * These filter and sort values go out with every request. This fragment never reassigns them,
     * so each request sends state "1", timeDesc "desc" and null for the rest.
     */
    private String name = null;
    /**
     * One-based page index. Page 1 is the one that clears the list on success, and it is where
     * refresh returns to.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private String state = "1";//0:已经处理  1：未处理
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;
    private String continueDesc = null;
    private String timeDesc = "desc";

    @Override
    protected void setupView() {
        initAdapater();
        untreatedError();
    }

    private void initAdapater() {
        //初始化adapater
        list = new ArrayList<>();
        adapater = new MessageCenterWarningListAdapter(mContext, list, R.layout.item_warning_messaga_center_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);

        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrashWarningDetailActivity.class);
                // Passes the tapped row's object, taken from the same list the adapter shows,
                // under the "trashErrorPo" key. The cast needs TrashErrorPo to be Serializable.
                intent.putExtra("trashErrorPo", (Serializable) list.get(position));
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
                // After 1000 ms pageNo goes back to 1 and page 1 is requested. The indicator
                // closes as soon as the request is sent, not when its result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        untreatedError();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more continues only while fewer rows are held than total. For
                        // example, total 25 with 20 rows moves pageNo from 1 to 2, while total 20
                        // with 20 rows, or total still 0 before any response, shows the toast
                        // instead.
                        if (total - list.size() > 0) {
                            pageNo = pageNo + 1;
                            untreatedError();
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishLoadmore();
                            toastMessage("已经没有更多了");
                        }
                    }
                }, 1000);
            }
        });

    }

    /**
     * Builds the callbacks, then sends the current pageNo and filter values to one of two
     * endpoints, chosen by the stored user type.
     */
    private void untreatedError() {
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> result) {
                //根据项目的响应的规则判断
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // Stored before the rows are added, so the next load-more check uses the count
                    // from this response.
                    total = result.getTotal();
                    // Page 1 replaces the rows; a later page is appended after them.
                    if (pageNo == 1) list.clear();
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                }
            }
        };
        // A failure leaves the rows unchanged; besides the page step-back below, it only logs.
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
        // userType "2" calls the customer endpoint and "8" the region endpoint. With any other
        // value no request is sent and neither callback runs.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().untreatedErrorByCustomer(subscriber, name, pageNo, pageSize, state,
                    timeType, startTime, endTime, continueDesc, timeDesc);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().untreatedErrorByRegion(subscriber, name, pageNo, pageSize, state,
                    timeType, startTime, endTime, continueDesc, timeDesc);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_list;
    }
}
