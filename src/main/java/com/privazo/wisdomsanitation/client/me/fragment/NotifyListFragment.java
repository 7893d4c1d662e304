/*
 * Shows pushed messages in a paged list with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. setupView builds the adapter, the refresh header and the footer,
 * then requests the first page. messageSelect sends pageNo and pageSize, and its callback stores
 * the server's total and fills the list the adapter shows. Refresh sets pageNo back to 0, and
 * load-more advances it only while fewer rows are held than total, so pageNo, total and list
 * together track how far paging has got. Paging here is zero-based.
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
import com.privazo.wisdomsanitation.client.me.NotifyDetailActivity;
import com.privazo.wisdomsanitation.client.me.adapter.NotifyListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.PushMessagePo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;

    private NotifyListAdapter adapater;
    private List<PushMessagePo> list;

    /**
     * Zero-based page index sent with each request; 0 is the first page, and it is the value that
     * makes the success callback clear the list.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    /**
     * Row count reported by the last successful response. It stays 0 until one arrives, so a
     * load-more before then shows the no-more toast.
     */
    private int total = 0;

    @Override
    protected void setupView() {
        initAdapater();
        messageSelect();
    }


    private void initAdapater() {
        //初始化adapater
        list = new ArrayList<>();
        adapater = new NotifyListAdapter(mContext, list, R.layout.item_notify_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);

        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, NotifyDetailActivity.class);
                // position indexes the same list the adapter shows. The cast needs PushMessagePo
                // to be Serializable, or it throws ClassCastException.
                intent.putExtra("detail", (Serializable) list.get(position));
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
                // The work runs 1000 ms later on the thread that made this Handler. The refresh
                // indicator is closed right after the request is sent, not when its result
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 0;
                        messageSelect();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // More pages remain only while the rows held are below total. For example,
                        // total 45 with 40 rows gives 5, so pageNo goes from 1 to 2 and page 2 is
                        // requested; total 40 with 40 rows gives 0 and shows the toast instead.
                        if (total - list.size() > 0) {
                            pageNo = pageNo + 1;
                            messageSelect();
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

    //消息推送
    private void messageSelect() {
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<NetworklResult<List<PushMessagePo>>>() {
            @Override
            public void onNext(NetworklResult<List<PushMessagePo>> result) {
                //根据项目的响应的规则判断
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // Stored before the rows are added, so the next load-more compares against the
                    // server's current count.
                    total = result.getTotal();
                    // Page 0 replaces the rows; later pages are appended.
                    if (pageNo == 0) {
                        list.clear();
                    }
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                }
            }
        };
        // On failure the list is left unchanged, and the page index is stepped back but never
        // below 0, so a failed refresh keeps page 0.
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {

            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                // The page that failed is asked for again by the next load-more.
                if (pageNo > 0) pageNo = pageNo - 1;
            }
        };
        ProgressSubscriber<NetworklResult<List<PushMessagePo>>> subscriber = new ProgressSubscriber<>(
                mContext, nextListener, errorListener, false, "");
        // Sends whatever pageNo holds at call time. Both callbacks read the field again when the
        // response arrives, so they see any change made to it in between.
        NetworkManager.getInstance().messageSelect(subscriber, pageNo, pageSize);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_notify_list;
    }
}
