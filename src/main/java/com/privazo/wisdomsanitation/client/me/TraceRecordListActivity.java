/*
 * Lists trace records page by page and lets the user filter them by status and time range.
 * setupView builds the adapter and the refresh layout, then loads the first page. Pull-to-refresh,
 * load-more and the filter's OK button all call traceSelect, which sends the shared state pageNo,
 * pageSize, startTime, endTime and status. Each response either replaces or extends list, and the
 * total from the server decides whether load-more asks for another page. Tapping a row opens
 * TraceRecordDetailActivity with that record.
 */
package com.privazo.wisdomsanitation.client.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.adapter.TraceRecordListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.view.DateSelect;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 溯源记录
 */

public class TraceRecordListActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.ll_filter)
    LinearLayout filterLl;
    private TraceRecordListAdapter adapater;
    /**
     * Records loaded so far, in page order; the row click listener looks up the clicked position
     * in it.
     */
    private List<TraceRecord> list;
    /**
     * Sent to the server as it is; OK in the filter and pull-to-refresh set it to 0, and load-more
     * increments it.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    /**
     * Record count reported by the last successful response. Load-more asks for another page only
     * while list holds fewer records than this.
     */
    private int total = 0;
    /**
     * Filter bounds in epoch milliseconds, null until picked in the filter panel. Once set, they
     * stay in effect for every later request.
     */
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Status filter: "1" after the tv_test option is chosen, "2" after the tv_untest option, and
     * null when neither is selected.
     */
    private String status = null;

    @Override
    protected void setupView() {
        customToolBar.setTitle("溯源记录");
        customToolBar.setBackIcon(R.drawable.back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The filter icon shows the filter panel and attaches listeners to its views.
        customToolBar.setRightIcon(R.drawable.filter);
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLl.setVisibility(View.VISIBLE);
                showFilterPopup();
            }
        });
        initAdapater();
        traceSelect();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_trace_record_list;
    }

    /**
     * Creates the list and the adapter, a vertical layout manager, the row click handler, and the
     * refresh header and footer.
     */
    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new TraceRecordListAdapter(mContext, list, R.layout.item_trace_record_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TraceRecordDetailActivity.class);
                // TraceRecord is Serializable; TraceRecordDetailActivity reads it back under the
                // same "traceRecord" key.
                intent.putExtra("traceRecord", list.get(position));
                startActivity(intent);
            }
        });
        // The header is the pull-down indicator of twinklingRefreshLayout and the footer is its
        // load-more indicator.
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a one-second delay this reloads page 0 with the current filters.
                // finishRefreshing is called right after the request is sent, not when its
                // response arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageNo = 0;
                        traceSelect();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Example: with total 45 and 40 records loaded, 5 remain, so pageNo goes
                        // up and the next page is requested. With 45 loaded, the toast says there
                        // is nothing more.
                        if ((total - list.size()) > 0) {
                            ++pageNo;
                            traceSelect();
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

    /**
     * Requests page pageNo using pageSize, the time bounds and the status as they are when the
     * call is made. The listeners run later and read pageNo again, so they act on its value at the
     * time the response arrives.
     */
    private void traceSelect() {
        SubscriberOnNextListener<NetworklResult<List<TraceRecord>>> onNextListener =
                new SubscriberOnNextListener<NetworklResult<List<TraceRecord>>>() {
                    @Override
                    public void onNext(NetworklResult<List<TraceRecord>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            // total is refreshed on every successful page, so load-more always
                            // compares against the latest count.
                            total = result.getTotal();
                            // Page 0 replaces the whole list; later pages are appended.
                            if (pageNo == 0) {
                                list.clear();
                            }
                            list.addAll(result.getData());
                            adapater.notifyDataSetChanged();
                        } else if (pageNo > 0) {
                            // A failed later page is asked for again by the next load-more.
                            --pageNo;
                        }
                    }
                };
        // On a request error a failed later page is given back, just as it is for a non-success
        // code.
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                if (pageNo > 0) {
                    --pageNo;
                }
            }
        };
        ProgressSubscriber<NetworklResult<List<TraceRecord>>> subscriber
                = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, false, "");
        NetworkManager.getInstance().traceSelect(subscriber, pageNo, pageSize, startTime, endTime, status);
    }

    /**
     * Finds the filter panel's views and attaches their listeners every time the panel opens. The
     * choices made here take effect only when OK calls traceSelect.
     */
    private void showFilterPopup() {
        TextView testTv = (TextView) findViewById(R.id.tv_test);
        TextView untestTv = (TextView) findViewById(R.id.tv_untest);
        TextView startTimeTv = (TextView) findViewById(R.id.tv_startTime);
        TextView endTimeTv = (TextView) findViewById(R.id.tv_endTime);
        TextView okTv = (TextView) findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);

        // Toggles status "1". Tapping it while it is selected clears status and restores the
        // unselected colours. Otherwise it selects "1" and shows tv_untest as unselected, so only
        // one status is active at a time.
        testTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status != null) {
                    if (status.equals("1")) {
                        status = null;
                        testTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                        testTv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                        return;
                    }
                }
                status = "1";
                testTv.setTextColor(Color.WHITE);
                testTv.setBackgroundColor(Color.parseColor("#58A2FF"));
                untestTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                untestTv.setBackgroundColor(Color.parseColor("#F1F1F1"));
            }
        });
        // Same as the tv_test handler, but for status "2".
        untestTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status != null) {
                    if (status.equals("2")) {
                        status = null;
                        untestTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                        untestTv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                        return;
                    }
                }
                status = "2";
                untestTv.setTextColor(Color.WHITE);
                untestTv.setBackgroundColor(Color.parseColor("#58A2FF"));
                testTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                testTv.setBackgroundColor(Color.parseColor("#F1F1F1"));
            }
        });
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DateSelect calls conmitClick with the chosen date. startTime takes that date's
                // milliseconds, and the label shows it down to the second.
                DateSelect select = new DateSelect(mContext, true, true, true, true, true, true);
                select.show();
                select.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        startTime = date.getTime();
                        startTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", startTime));
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the start picker, but writes endTime; nothing here compares it with
                // startTime.
                DateSelect select = new DateSelect(mContext, true, true, true, true, true, true);
                select.show();
                select.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        endTime = date.getTime();
                        endTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", endTime));
                    }
                });
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel and reloads from page 0, so the filtered result replaces the
                // list.
                filterLl.setVisibility(View.GONE);
                pageNo=0;
                traceSelect();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel without reloading. The choices stay in status, startTime and
                // endTime and are sent with the next request.
                filterLl.setVisibility(View.GONE);
            }
        });
    }
}
