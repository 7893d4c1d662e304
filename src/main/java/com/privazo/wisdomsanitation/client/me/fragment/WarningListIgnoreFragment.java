/*
 * Lists warning records for the state value "3" in pages of 20, with pull-to-refresh, toggled
 * sorting by occurrence time or by duration, and filters pushed in by the host
 * WarningListActivity. Every trigger (setup, refresh, sort click, filter) adjusts the shared query
 * fields and calls allError(), which requests one page. The reply either replaces or extends the
 * list that the adapter displays. pageNo decides which: any change of query resets it to 1, so the
 * first reply clears the old rows.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.content.Context;
import android.content.Intent;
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

public class WarningListIgnoreFragment extends BaseFragment implements WarningListActivity.OnIgnoreFilterListener{
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_timeAsc)
    ImageView timeAscIv;
    @BindView(R.id.iv_continueAsc)
    ImageView continueAscIv;

    /**
     * The adapter holds this same list instance, so onNext mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private UnHandleWarningListAdapter adapater;
    private List<TrashErrorPo> list;

    /**
     * Server-reported record count for the current query, compared with list.size() to decide
     * whether another page exists.
     */
    private int total = 0;

    private String deviceSn = null;

    private String name = null;//用户名称
    /**
     * One-based page index; 1 means the next reply replaces the list rather than appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Passed both to the adapter and to every request.
     */
    private String state = "3";
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;
    private String continueDesc = null;//报警持续时间降序升序
    /**
     * At most one of the two sort fields is non-null after any click, because each click handler
     * nulls the other; initially only time sorting is set.
     */
    private String timeDesc = "desc";//报警发生时间降序升序

    /**
     * Registers for filter callbacks only when the host is WarningListActivity; under any other
     * host onFilter is never called.
     */
    @Override
    public void onAttach(Context context) {
        if(context instanceof WarningListActivity)
            ((WarningListActivity)context).setOnIgnoreFilterListener(this);
        super.onAttach(context);
    }
    @Override
    protected void setupView() {
        // Read once from the activity's static field, so every later request uses this value.
        deviceSn = WarningListActivity.deviceSn;
        initAdapater();
        allError();
    }

    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new UnHandleWarningListAdapter(mContext, list, R.layout.item_warning_list, state);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 20));
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext,TrashWarningDetailActivity.class);
                // position indexes the same list the adapter renders, so it matches the tapped
                // row.
                intent.putExtra("trashErrorPo",(Serializable)list.get(position));
                intent.putExtra("warnTimeInMillis",true);
                startActivity(intent);
            }
        });

        final SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745d5c);
        twinklingRefreshLayout.setHeaderView(headerView);
        final LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);
        // Load-more is switched off here, so only pull-to-refresh starts this listener by default.
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a 1000 ms delay the list resets to page 1; finishRefreshing runs once the
                // request is issued, without waiting for its reply.
                new android.os.Handler().postDelayed(new Runnable() {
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
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: total 45 with 40 rows loaded leaves 5, so the next page is
                        // requested; with 45 of 45 loaded, only a toast is shown.
                        if (total - list.size() > 0) {
                            pageNo++;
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
        timeAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueDesc = null;
                // Trace: timeDesc starts as "desc", so the first tap sets "asc" with the down icon
                // and the next tap sets "desc" with the up icon. After a duration-sort tap has
                // nulled timeDesc, this tap starts again at "asc".
                if(timeDesc == null || timeDesc.equals("desc")) {
                    timeDesc = "asc";
                    timeAscIv.setImageResource(R.drawable.arrow_down_click);
                }else if(timeDesc.equals("asc")) {
                    timeDesc = "desc";
                    timeAscIv.setImageResource(R.drawable.arrow_up_click);
                }
                pageNo = 1;
                allError();
            }
        });
        continueAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the time toggle: it clears time sorting and cycles continueDesc through
                // null, "asc" and "desc".
                timeDesc = null;
                if(continueDesc == null || continueDesc.equals("desc")) {
                    continueDesc = "asc";
                    continueAscIv.setImageResource(R.drawable.arrow_down_click);
                }else if(continueDesc.equals("asc")) {
                    continueDesc = "desc";
                    continueAscIv.setImageResource(R.drawable.arrow_up_click);
                }
                pageNo = 1;
                allError();
            }
        });
    }
    private void allError() {
        SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> result) {
                // Replies without the success code change nothing and show no message; transport
                // errors are only logged.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    total = result.getTotal();
                    // pageNo is read when the reply arrives, not when the request was sent.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };

        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, false, "");
        String userType = SPUtils.getString("userType","");
        // userType comes from preferences with "" as default. "2" selects the customer-scoped call
        // and "8" the region-scoped one; any other value sends no request, so the list stays as it
        // is.
        if(userType.equals("2"))
            NetworkManager.getInstance().allErrorByCutomer(subscriber, deviceSn, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        else if(userType.equals("8"))
            NetworkManager.getInstance().allErrorByRegion(subscriber, deviceSn, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_handle_list;
    }

    @Override
    public void onFilter(String deviceSn, Long startTime, Long endTime, String dateType, String userName) {
        // The new filters replace the old ones, but sort order is kept; paging restarts at 1 so
        // the reply replaces the list.
        this.name = userName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeType = dateType;
        pageNo = 1;
        allError();
    }
}
