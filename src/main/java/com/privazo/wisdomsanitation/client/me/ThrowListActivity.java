/*
 * Shows a paged list of waste throw records, queried by device serial number when the launching
 * intent carries one and otherwise by customer or by region, chosen from the stored user type.
 * setupView builds the toolbar, the list and the refresh layout, then fetches page 1 through
 * throwSelect. Pull-to-refresh goes back to page 1, and load-more moves one page forward while
 * total is larger than the number of loaded records. The filter icon fetches the garbage subtypes,
 * shows the filter panel and rebuilds it in showFilterPopup, whose listeners write the shared
 * filter fields that every later throwSelect sends. Closing the panel through OK, cancel or ll_dis
 * resets to page 1 and queries again.
 */
package com.privazo.wisdomsanitation.client.me;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.adapter.ThrowListAdapter;
import com.privazo.wisdomsanitation.client.me.adapter.TrashClassifyAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashGarbageTypePo;
import com.privazo.wisdomsanitation.client.network.bean.TrashThrowLogPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.view.DateSelect;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 投放记录界面
 */
public class ThrowListActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;

    @BindView(R.id.ll_filter)
    LinearLayout filterLl;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built over the same list instance that throwSelect fills in place and then announces with
     * notifyDataSetChanged, so list must not be reassigned after initAdapater.
     */
    private ThrowListAdapter adapater;
    private List<TrashThrowLogPo> list;
    /**
     * Starts at 1. Pull-to-refresh and closing the filter panel set it back to 1, so the next
     * response replaces the list instead of being appended to it.
     */
    private int pageNo = 1;//页码
    /**
     * Sent with every query. At 20 per page, a total of 45 records needs pages 1, 2 and 3.
     */
    private int pageSize = 20;// 单页数量
    /**
     * Overwritten by each successful response. Load-more compares it with list.size() to decide
     * whether another page exists.
     */
    private int total = 0;//总数量
    /**
     * Read once from the intent. When it is non-empty, it takes priority over the user-type branch
     * in throwSelect.
     */
    private String deviceSn;
    private String classifyDetailsNum = null;// 投放垃圾类型（投放细类编号）
    /**
     * Held in seconds, because the pickers store date.getTime() / 1000.
     */
    private Long startTime = null; // 开始时间
    private Long endTime = null;   // 结束时间
    /**
     * Null until OK is pressed on the filter panel. OK then stores the field's text, which may be
     * an empty string rather than null.
     */
    private String trashName = null;
    private String phone = null; // 投放人电话
    /**
     * One of "1" to "4" for the four mode chips, or null when no chip is selected.
     */
    private String throwMode = null; // 投放方式

    @Override
    protected void setupView() {
        customToolBar.setTitle("投放记录");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setRightIcon(R.drawable.filter);
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throwSelectType();
            }
        });
        // Must be read before throwSelect below, because throwSelect branches on it.
        deviceSn = getIntent().getStringExtra("deviceSn");
        initAdapater();
        // First load runs with pageNo still 1, so the response fills the empty list.
        throwSelect();
    }

    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new ThrowListAdapter(mContext, list, R.layout.item_throw_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapater);
        // item点击事件监听
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        // 下拉刷新头部
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);

        // 刷新加载监听器
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After one second, the page is reset and the query is started. The header is
                // hidden as soon as the request is issued, and the list changes later, when onNext
                // runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        throwSelect();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With pageSize 20 and total 45, pages 1 and 2 give 40 records, so 5
                        // remain and page 3 is requested. At 45 loaded, the else branch shows the
                        // no-more toast.
                        if ((total - list.size()) > 0) {
                            pageNo = pageNo + 1;
                            throwSelect();
                            // Called right after the request is started, not when its response
                            // arrives.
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

    @OnClick({R.id.ll_dis})
    public void onClick(View view) {
        // ll_dis is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.ll_dis:
                // Hides the filter panel and reloads page 1 with the choices made on it, so the
                // list matches what the next load-more adds to it.
                filterLl.setVisibility(View.GONE);
                pageNo = 1;
                throwSelect();
                break;
        }
    }

    /**
     * 查询投放记录
     */
    private void throwSelect() {
        // Handles the list query's response. It reads pageNo when the response arrives, not as it
        // was when the request was sent.
        SubscriberOnNextListener<NetworklResult<List<TrashThrowLogPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashThrowLogPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashThrowLogPo>> result) {
                // Only a result with code 600 touches the list. Other codes, and errors sent to
                // the error listener, leave the shown records as they are and step a later page
                // back, so the next load-more asks for it again.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    total = result.getTotal();
                    // Page 1 replaces the list, and later pages are appended after the records
                    // already shown.
                    if(ThrowListActivity.this.pageNo == 1){
                        list.clear();
                    }
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
            }
        };
        // 错误信息
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable throwable) {
                // Besides logging, the only state change is stepping pageNo back, so the list and
                // total keep their last values.
                LogUtils.e(throwable.toString());
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
            }
        };
        // Both listeners are wired through this subscriber. The list query passes false, where the
        // subtype query in throwSelectType passes true.
        ProgressSubscriber<NetworklResult<List<TrashThrowLogPo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, false, "");
        // A null or empty serial number both take the user-type branch.
        if (TextUtils.isEmpty(deviceSn)) {
            // The empty default keeps equals from failing when nothing is stored. Any user type
            // other than "2" or "8" sends no request, so the list stays as it was.
            String userType = SPUtils.getString("userType", "");
            if (userType.equals("2")) {
                // 按客户查询投放记录
                NetworkManager.getInstance().throwSelectByCustomer(subscriber, pageNo, pageSize, trashName, phone, startTime, endTime, classifyDetailsNum, throwMode);
            } else if (userType.equals("8")) {
                // 按区域查询投放记录
                NetworkManager.getInstance().throwSelectByRegion(subscriber, pageNo, pageSize, trashName, phone, startTime, endTime, classifyDetailsNum, throwMode);
            }
        } else {
            // Scoped to the device from the intent, with the same paging and filter fields as the
            // other two queries.
            NetworkManager.getInstance().throwSelectByDeviceSn(subscriber, pageNo, pageSize, deviceSn, trashName, phone, startTime, endTime, classifyDetailsNum, throwMode);
        }
    }

    /**
     * 查询投放垃圾细类
     */
    private void throwSelectType() {
        SubscriberOnNextListener<NetworklResult<List<TrashGarbageTypePo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashGarbageTypePo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashGarbageTypePo>> result) {
                // The panel is shown only on a successful result. Other codes and errors leave it
                // hidden.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    List<TrashGarbageTypePo> classifyList = result.getData();
                    filterLl.setVisibility(View.VISIBLE);
                    showFilterPopup(classifyList);
                }
            }
        };
        // 错误信息
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable throwable) {
                LogUtils.e(throwable.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashGarbageTypePo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, true, "");
        // There is no device-scoped variant, so the subtype list comes from the customer or region
        // query even when deviceSn is set. Other user types open no panel.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            // 按客户查询投放垃圾细类
            NetworkManager.getInstance().throwSelectTypeByCustomer(subscriber);
        } else if (userType.equals("8")) {
            // 按区域查询投放垃圾细类
            NetworkManager.getInstance().throwSelectTypeByRegion(subscriber);
        }
    }

    /**
     * 筛选条件
     */
    private void showFilterPopup(final List<TrashGarbageTypePo> list) {
        // Every opening discards the previous filter choices. The next query therefore sends none
        // of them unless they are picked again.
        classifyDetailsNum = null;// 投放垃圾类型（投放细类编号）
        trashName = null;
        phone = null;
        throwMode = null;
        startTime = null;
        endTime = null;

        // Views are looked up in the activity layout on each opening, and their listeners below
        // replace those set on the previous opening.
        final EditText trashNameEt = findViewById(R.id.et_trashName);
        final EditText nameEt = findViewById(R.id.et_name);
        RecyclerView classifyRecyclerView = findViewById(R.id.classify_recyclerView);
        final TextView throwMode1Tv = findViewById(R.id.tv_throwMode1);
        final TextView throwMode2Tv = findViewById(R.id.tv_throwMode2);
        final TextView throwMode3Tv = findViewById(R.id.tv_throwMode3);
        final TextView throwMode4Tv = findViewById(R.id.tv_throwMode4);
        final TextView startTimeTv = findViewById(R.id.tv_startTime);
        final TextView endTimeTv = findViewById(R.id.tv_endTime);
        TextView okTv = findViewById(R.id.tv_ok);
        TextView cancelTv = findViewById(R.id.tv_cancel);

        // Text fields, chips and time labels are returned to their unselected state, to match the
        // fields just nulled.
        trashNameEt.setText("");
        nameEt.setText("");
        throwMode1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        throwMode1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        throwMode2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        throwMode2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        throwMode3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        throwMode3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        throwMode4Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        throwMode4Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        startTimeTv.setText("开始时间");
        endTimeTv.setText("结束时间");

        // item点击监听器
        final TrashClassifyAdapter adapter = new TrashClassifyAdapter(mContext, list, R.layout.item_classify_popup);
        // Subtypes are laid out three per row.
        classifyRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        classifyRecyclerView.setAdapter(adapter);
        adapter.setNeedFastClick(false); // 设置不需要快速点击
        // An index of -1 highlights no subtype, which matches classifyDetailsNum being null.
        adapter.setIndex(-1);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping position 2 selects it and stores its number. Tapping position 2 again
                // finds the index equal to 2, so it clears the highlight and sets the number back
                // to null. Tapping another position moves the highlight there.
                classifyDetailsNum = list.get(position).getClassifyDetailsNum();
                if (adapter.getIndex() == position) {
                    adapter.setIndex(-1);
                    classifyDetailsNum = null;
                } else {
                    adapter.setIndex(position);
                }
            }
        });
        // 投放方式item监听器
        View.OnClickListener throwMode1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected chip clears throwMode. Tapping it while another chip is
                // selected greys the other three, so at most one mode is active at a time.
                if (throwMode != null && throwMode.equals("1")) {
                    throwMode = null;
                    throwMode1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    throwMode = "1";
                    throwMode1Tv.setTextColor(Color.WHITE);
                    throwMode1Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    throwMode2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode4Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode4Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        };
        throwMode1Tv.setOnClickListener(throwMode1Listener);
        // Same toggle as chip 1, for mode "2".
        throwMode2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (throwMode != null && throwMode.equals("2")) {
                    throwMode = null;
                    throwMode2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    throwMode = "2";
                    throwMode2Tv.setTextColor(Color.WHITE);
                    throwMode2Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    throwMode1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode4Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode4Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // Same toggle as chip 1, for mode "3".
        throwMode3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (throwMode != null && throwMode.equals("3")) {
                    throwMode = null;
                    throwMode3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    throwMode = "3";
                    throwMode3Tv.setTextColor(Color.WHITE);
                    throwMode3Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    throwMode1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode4Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode4Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // Same toggle as chip 1, for mode "4".
        throwMode4Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (throwMode != null && throwMode.equals("4")) {
                    throwMode = null;
                    throwMode4Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode4Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    throwMode = "4";
                    throwMode4Tv.setTextColor(Color.WHITE);
                    throwMode4Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    throwMode1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    throwMode3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    throwMode3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateSelect dateSelect = new DateSelect(mContext, true,
                        true,
                        true,
                        true,
                        true,
                        true);
                dateSelect.show();
                // The chosen date is applied only when the picker reports it. Until then startTime
                // keeps its previous value, null after the panel opens.
                dateSelect.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        startTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", date.getTime()));
                        // Milliseconds are divided by 1000 with integer division, so
                        // 1,234,567,890,999 ms becomes 1,234,567,890 s.
                        startTime = date.getTime() / 1000;
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateSelect dateSelect = new DateSelect(mContext, true,
                        true,
                        true,
                        true,
                        true,
                        true);
                dateSelect.show();
                dateSelect.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        endTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", date.getTime()));
                        // Stored in seconds like startTime. Nothing here checks that the end comes
                        // after the start.
                        endTime = date.getTime() / 1000;

                    }
                });
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK is the only path that copies the two text fields into the filters. Cancel and
                // ll_dis send whatever trashName and phone already hold.
                filterLl.setVisibility(View.GONE);
                ThrowListActivity.this.pageNo = 1;
                // 赋值筛选条件
                trashName = trashNameEt.getText().toString();
                phone = nameEt.getText().toString();
                throwSelect();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel hides the panel and, as tapping ll_dis does, reloads page 1 with the
                // type, mode or time picked on it.
                filterLl.setVisibility(View.GONE);
                ThrowListActivity.this.pageNo = 1;
                throwSelect();
            }
        });
    }

    @Override
    protected int setLayout() {
        // BaseActivity uses this layout, which must contain every id bound in
        // ThrowListActivity_ViewBinding.
        return R.layout.activity_me_throw_list;
    }
}
