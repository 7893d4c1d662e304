/*
 * Shows a paged device list with pull-to-refresh and load-more. deviceSelect asks for page pageNo
 * with pageSize 20. Its success callback stores the server total and either replaces or extends
 * list, which the adapter shares. Refresh resets pageNo to 0, and load-more raises it only while
 * the total exceeds the items held. A failed later page steps pageNo back. Both gestures act after
 * a one-second delay and end their animation right after sending, not when the reply arrives.
 */
package com.privazo.wisdomsanitation.client.me;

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
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.adapter.TraceDeviceListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.DevicePo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class TraceDeviceListActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    private TraceDeviceListAdapter adapater;
    private List<DevicePo> list;
    /**
     * The first load and pull-to-refresh send page 0; load-more counts up from there.
     */
    private int pageNo = 0;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 20;
    /**
     * Server item count from the last successful reply. It starts at 0, so a load-more before any
     * reply shows the no-more toast.
     */
    private int total = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_trace_device_list;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("自助设备");
        customToolBar.setBackIcon(R.drawable.back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initAdapater();
        // The first load uses pageNo 0, so the reply fills an empty list.
        deviceSelect();
    }

    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new TraceDeviceListAdapter(mContext, list, R.layout.item_trace_device_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);

        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(footerView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After one second, page 0 is requested so that the callback clears the list.
                // finishRefreshing runs as soon as the request is sent.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageNo = 0;
                        deviceSelect();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Load-more proceeds only while total exceeds the number of items held.
                        // For example, total 45 with 20 loaded asks for the next page.
                        if (total - list.size() > 0) {
                            pageNo++;
                            deviceSelect();
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishLoadmore();
                            ToastUtils.showToast("已经没有更多了");
                        }
                    }
                }, 1000);
            }
        });

    }

    private void deviceSelect() {
        SubscriberOnNextListener<NetworklResult<List<DevicePo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<DevicePo>>>() {
            @Override
            public void onNext(NetworklResult<List<DevicePo>> listNetworklResult) {
                int code = listNetworklResult.getRetCode();
                if (code == Api.CODE_SUCCESS) {
                    total = listNetworklResult.getTotal();
                    // Page 0 replaces the list; later pages are appended.
                    if (pageNo == 0) {
                        list.clear();
                    }
                    list.addAll(listNetworklResult.getData());
                    adapater.notifyDataSetChanged();
                } else if (pageNo > 0) {
                    // A failed later page is asked for again by the next load-more.
                    pageNo--;
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                if (pageNo > 0) {
                    pageNo--;
                }
            }
        };
        ProgressSubscriber<NetworklResult<List<DevicePo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener,
                onErrorListener, false, "");
        // pageNo and pageSize are sent exactly as they stand, with page numbers counting from 0.
        NetworkManager.getInstance().deviceSelect(subscriber, pageNo, pageSize);
    }
}
