/*
 * Shows a paged list of trash-clearing log records, fetched for one device when the starting
 * intent carries a deviceSn and by region when it doesn't. setupView wires the toolbar, builds the
 * list and refresh layout, then loads page 0. Pull-to-refresh, load-more and the filter panel all
 * end in clearLog. clearLog reads the shared fields pageNo, pageSize, startTime, endTime, name and
 * num, so they must be set before it is called. Its callbacks write list, total and pageNo back,
 * with page 0 replacing the list and later pages appending to it.
 */
package com.privazo.wisdomsanitation.client.me;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.adapter.CleanListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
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
 * -----------------------------------
 *
 * @Description 清桶记录
 * -----------------------------------
 */
public class CleanListActivity extends BaseActivity {
    /**
     * CleanListActivity_ViewBinding assigns these bound fields directly by id, so they are not
     * private.
     */
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filter panel: the toolbar's right icon shows it, and ll_dis, OK and cancel hide it, each of
     * them then reloading the list.
     */
    @BindView(R.id.ll_filter)
    LinearLayout filterLl;
    /**
     * The adapter was built over this same list object, so rows change by mutating list in place
     * and then notifying, never by replacing list.
     */
    private CleanListAdapter adapater;
    private List<TrashClearLogPo> list;
    private LinearLayoutManager linearLayoutManager;
    private String deviceSn;
    /**
     * Zero-based index of the last requested page. Refresh and opening the filter panel reset it
     * to 0, load-more raises it by one, and the request callbacks step it back by one when a later
     * page fails.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    /**
     * Record count from the last successful response; load-more compares it with list.size() to
     * decide whether another page exists.
     */
    private int total = 0;
    /**
     * Filter bounds in epoch milliseconds, set by the date pickers; null means that bound is not
     * set.
     */
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Stays null until OK is tapped, then holds the name box's text, which is an empty string when
     * nothing was typed.
     */
    private String name = null;
    /**
     * Selected number chip as "1" to "6", or null when none is selected; the chip listeners keep
     * at most one chip selected.
     */
    private String num = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_me_clean_list;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("清桶记录");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanListActivity.this.finish();
            }
        });
        //过滤按钮
        customToolBar.setRightIcon(R.drawable.filter);
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLl.setVisibility(View.VISIBLE);
                // Opening the panel clears every filter field and restarts at page 0, so the
                // reload after OK, cancel or ll_dis starts a fresh list. showFilterPopup then
                // resets the panel's views to match the cleared fields.
                pageNo = 0;
                startTime = null;
                endTime = null;
                name = null;
                num = null;
                showFilterPopup();
            }
        });
        // Read once here; clearLog checks it on every call to pick its endpoint.
        deviceSn = getIntent().getStringExtra("deviceSn");
        // The list and adapter must exist before clearLog runs, because its success callback
        // writes into them.
        initAdapater();
        // 请求清桶记录
        clearLog();
    }

    /**
     * Creates the list and adapter, sets a vertical layout, and installs the pull-down header and
     * load-more footer whose callbacks drive paging.
     */
    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new CleanListAdapter(mContext, list, R.layout.item_clean_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapater);
        /** 下拉刷新 */
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745d5c);
        twinklingRefreshLayout.setHeaderView(headerView);
        /** 上拉加载 */
        LoadingView bottomView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Both refresh callbacks wait one second on a Handler before requesting. Refresh
                // keeps the current filter fields and only resets the page, so the response
                // replaces the list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 刷新，页数恢复到0
                        pageNo = 0;
                        clearLog();
                        // finishRefreshing runs as soon as the request is issued, ending the
                        // header animation without waiting for the response.
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // More data exists while the server total exceeds the rows held. With
                        // total 45 and pageSize 20, list sizes 20 and then 40 allow pages 1 and 2;
                        // at 45 the check fails and the toast shows instead.
                        if (total - list.size() > 0) {
                            pageNo = pageNo + 1;
                            clearLog();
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
     * Tapping ll_dis hides the filter panel and reloads page 0 with the filter values as they
     * stand (cleared when the panel opened), so the list matches what later pages add to it.
     */
    @OnClick({R.id.ll_dis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dis:
                filterLl.setVisibility(View.GONE);
                clearLog();
                break;
        }
    }

    /**
     * Sends one page request built from the shared paging and filter fields. The request and its
     * outcome both go through those fields rather than through parameters or return values.
     */
    private void clearLog() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashClearLogPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashClearLogPo>> result) {
                // Only retCode 600 changes the list and total. Any other code, like an error,
                // steps a later page back so the next load-more asks for it again.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // total is taken from every successful page, so load-more always compares
                    // against the latest count from the server.
                    total = result.getTotal();
                    if (pageNo == 0) {
                        // Page 0 replaces the rows instead of appending; this is how refresh and
                        // filter reloads drop the old rows.
                        list.clear();
                    }
                    list.addAll(result.getData());
                    // notifyDataSetChanged redraws all rows, which covers both the replaced list
                    // and the appended one.
                    adapater.notifyDataSetChanged();// 告知更新
                } else if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                // A thrown error rolls the page back the same way: a failed request for page 2
                // leaves pageNo at 1, so the next load-more asks for page 2 again. pageNo is not
                // stepped below 0.
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
            }
        };
        // A new subscriber is built for each request and carries both callbacks.
        ProgressSubscriber<NetworklResult<List<TrashClearLogPo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, false, "");
        // TextUtils.isEmpty treats null and "" alike, so a missing deviceSn extra leads to the
        // region query.
        if (TextUtils.isEmpty(deviceSn)) {
            NetworkManager.getInstance().clearLogByRegion(subscriber, pageNo, pageSize, startTime, endTime, name, num);
        } else {
            NetworkManager.getInstance().clearLogByDeviceSn(subscriber, pageNo, pageSize, deviceSn, startTime, endTime, name, num);
        }
    }

    /**
     * Resets the panel's views to match the filter fields that were just cleared, then attaches
     * listeners that write each choice straight into the fields clearLog reads. It runs each time
     * the panel opens, and setOnClickListener replaces the previous listeners instead of stacking
     * them.
     */
    private void showFilterPopup() {
        final EditText nameEt = (EditText) findViewById(R.id.et_name);
        final TextView num1 = (TextView) findViewById(R.id.tv_num1);
        final TextView num2 = (TextView) findViewById(R.id.tv_num2);
        final TextView num3 = (TextView) findViewById(R.id.tv_num3);
        final TextView num4 = (TextView) findViewById(R.id.tv_num4);
        final TextView num5 = (TextView) findViewById(R.id.tv_num5);
        final TextView num6 = (TextView) findViewById(R.id.tv_num6);
        final TextView startTimeTv = (TextView) findViewById(R.id.tv_startTime);
        final TextView endTimeTv = (TextView) findViewById(R.id.tv_endTime);
        // OK and cancel both hide the panel and reload; only OK copies the name box text into the
        // filter first.
        TextView okTv = (TextView) findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        // 初始化状态
        nameEt.setText("");
        // 转运桶编号1
        num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // 转运桶编号2
        num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // 转运桶编号3
        num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // 转运桶编号4
        num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // 转运桶编号5
        num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // 转运桶编号6
        num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // 开始时间
        startTimeTv.setText("开始时间");
        // 结束时间
        endTimeTv.setText("结束时间");
        // 转运桶编号1
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chips work as a single-choice toggle. Tapping the selected chip sets num to
                // null and shows it as unselected; tapping any other chip sets num and returns the
                // five other chips to the unselected colors. For example, with "3" selected,
                // tapping chip 1 sets num to "1", and tapping chip 1 again sets num to null.
                if (num != null && num.equals("1")) {
                    num = null;
                    // 转运桶编号1
                    num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    num = "1";
                    // 转运桶编号1
                    num1.setTextColor(Color.WHITE);
                    num1.setBackgroundColor(Color.parseColor("#58A2FF"));
                    // 转运桶编号2
                    num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号3
                    num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号4
                    num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号5
                    num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号6
                    num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // 转运桶编号2
        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as chip 1, using the value "2".
                if (num != null && num.equals("2")) {
                    num = null;
                    // 转运桶编号2
                    num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    num = "2";
                    // 转运桶编号2
                    num2.setTextColor(Color.WHITE);
                    num2.setBackgroundColor(Color.parseColor("#58A2FF"));
                    // 转运桶编号1
                    num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号3
                    num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号4
                    num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号5
                    num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号6
                    num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // 转运桶编号3
        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num != null && num.equals("3")) {
                    num = null;
                    // 转运桶编号3
                    num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    num = "3";
                    // 转运桶编号3
                    num3.setTextColor(Color.WHITE);
                    num3.setBackgroundColor(Color.parseColor("#58A2FF"));
                    // 转运桶编号1
                    num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号2
                    num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号4
                    num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号5
                    num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号6
                    num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // 转运桶编号4
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num != null && num.equals("4")) {
                    num = null;
                    // 转运桶编号4
                    num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    num = "4";
                    // 转运桶编号4
                    num4.setTextColor(Color.WHITE);
                    num4.setBackgroundColor(Color.parseColor("#58A2FF"));
                    // 转运桶编号1
                    num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号2
                    num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号3
                    num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号5
                    num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号6
                    num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // 转运桶编号5
        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num != null && num.equals("5")) {
                    num = null;
                    // 转运桶编号5
                    num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    num = "5";
                    // 转运桶编号5
                    num5.setTextColor(Color.WHITE);
                    num5.setBackgroundColor(Color.parseColor("#58A2FF"));
                    // 转运桶编号1
                    num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号2
                    num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号3
                    num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号4
                    num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号6
                    num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // 转运桶编号6
        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num != null && num.equals("6")) {
                    num = null;
                    // 转运桶编号6
                    num6.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num6.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    num = "6";
                    // 转运桶编号6
                    num6.setTextColor(Color.WHITE);
                    num6.setBackgroundColor(Color.parseColor("#58A2FF"));
                    // 转运桶编号1
                    num1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号2
                    num2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号3
                    num3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号4
                    num4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    // 转运桶编号5
                    num5.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    num5.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });

        // 开始时间
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap. Its confirm callback stores the chosen time
                // in milliseconds and shows it in the label, so the label and startTime change
                // together.
                DateSelect dateSelect = new DateSelect(mContext, true, true, true, true, true, true);
                dateSelect.show();
                dateSelect.setOnClick(new DateSelect.submitClick() {

                    @Override
                    public void conmitClick(Date date) {
                        startTime = date.getTime();
                        startTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", startTime));
                    }
                });
            }
        });
        // 结束时间
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelect dateSelect = new DateSelect(mContext, true, true, true, true, true, true);
                dateSelect.show();
                dateSelect.setOnClick(new DateSelect.submitClick() {

                    @Override
                    public void conmitClick(Date date) {
                        // Works like the start picker but writes endTime; the two bounds are
                        // passed to the request exactly as picked.
                        endTime = date.getTime();
                        endTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", endTime));
                    }
                });
            }
        });
        //提交过滤条件
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLl.setVisibility(View.GONE);
                // getText().toString() gives "" for an empty box, so name becomes an empty string
                // rather than null when nothing was typed.
                name = nameEt.getText().toString();
                // pageNo was set to 0 when the panel opened, so this response replaces the list.
                clearLog();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the panel and reloads page 0 with the filter fields as they stand
                // (cleared when the panel opened), as tapping ll_dis does.
                filterLl.setVisibility(View.GONE);
                clearLog();
            }
        });
    }
}
