/*
 * Shows a paged, pull-to-refresh list of warnings fetched with the fixed state "2". Swiping a row
 * offers an ignore button, and tapping a row opens its detail screen. Every load goes through
 * allError, which reads the shared paging, filter and sort fields; the refresh, load-more,
 * sort-icon and onFilter paths each set those fields first and then call it. A page-1 result
 * replaces the list, later pages are appended, and total is kept for the load-more check. The host
 * activity pushes filters in through onFilter once onAttach has registered this fragment.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未处理告警
 */
public class WarningListUnHandleFragment extends BaseFragment implements WarningListActivity.OnUnHandleFilterListener {

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    /**
     * Count reported by the last successful response; load-more compares it with list.size() to
     * decide whether another page exists.
     */
    private int total = 0;
    /**
     * Shared with the adapter, so edits here show only after notifyDataSetChanged; positions from
     * click callbacks index straight into it.
     */
    private List<TrashErrorPo> list;
    private UnHandleWarningListAdapter adapater;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;

    @BindView(R.id.iv_timeAsc)
    ImageView timeAscIv;
    @BindView(R.id.iv_continueAsc)
    ImageView continueAscIv;

    private String deviceSn = null;
    private String name = null;
    /**
     * 1-based page requested by allError; refresh, sort and filter reset it to 1 so the next
     * response replaces the list instead of appending.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Passed unchanged to the adapter and to every list request.
     */
    private String state = "2";
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;

    /**
     * Sort orders, each "asc", "desc" or null; a sort click nulls the other one, so after any
     * click only one order is sent. The list starts sorted by time descending.
     */
    private String continueDesc = null;
    private String timeDesc = "desc";


    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_unhandle_list;
    }

    @Override
    public void onAttach(Context context) {
        // 判断依附的Activity是否匹配
        if (context instanceof WarningListActivity) {
            // Registers so the activity's filter changes reach onFilter; a host of any other type
            // never calls it.
            WarningListActivity activity = (WarningListActivity) context;
            activity.setOnUnHandleFilterListener(this);
        }
        super.onAttach(context);
    }

    @Override
    protected void setupView() {
        // Must run before allError, since the response handler writes to list and adapater.
        initAdapater();
        // Takes the device serial from the activity's static field, so the first load is already
        // filtered by it.
        deviceSn = WarningListActivity.deviceSn;
        allError();
    }

    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new UnHandleWarningListAdapter(mContext, list, R.layout.item_warning_list, state);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // 设置监听器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // The ignore button's click closes the swipe menu, then sends the ignore request for the
        // row at that position.
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                errorLose(list.get(position),position);
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 20));
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, TrashWarningDetailActivity.class);
                // The row is cast to Serializable and handed to the detail screen as an extra,
                // together with a boolean flag.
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
                // Both handlers wait one second on the main thread; finishRefreshing and
                // finishLoadmore run right after allError starts the request, not when its
                // response arrives.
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
                        // Example with pageSize 20: total 45 and 40 rows loaded leaves 5, so page
                        // 3 is requested; once 45 rows are loaded the user is told there is no
                        // more.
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

        timeAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueDesc = null;
                // Toggles between "asc" and "desc", starting at "asc" when unset: the initial
                // "desc" becomes "asc" with arrow_down_click, and a second click restores "desc"
                // with arrow_up_click.
                if (timeDesc == null || timeDesc.equals("desc")) {
                    timeDesc = "asc";
                    timeAscIv.setImageResource(R.drawable.arrow_down_click);
                } else if (timeDesc.equals("asc")) {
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
                // Same toggle for continueDesc; clearing timeDesc first means only this order goes
                // into the request.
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

    private void allError() {

        // On success, page 1 clears the list before appending so refreshes and re-sorts replace
        // rows instead of duplicating them; a non-success code leaves list and total untouched.
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {

            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    total = result.getTotal();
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
                // The page that failed is asked for again by the next load-more.
                if (pageNo > 1) pageNo = pageNo - 1;
            }
        };

        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber = new ProgressSubscriber<NetworklResult<List<TrashErrorPo>>>(mContext, nextListener, onErrorListener, false, "");

        // Picks the request by stored user type: "2" and "8" call different methods with identical
        // arguments, and any other value, including the empty default, sends no request at all.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().allErrorByCutomer(subscriber, deviceSn, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().allErrorByRegion(subscriber, deviceSn, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        }
    }

    /**
     * 忽略
     */
    private void errorLose(TrashErrorPo po, final int position) {

        // On success removes the row at the position captured when the menu was clicked, then
        // redraws; a failure is only logged, so the row stays.
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<NetworklResult<String>>() {


            @Override
            public void onNext(NetworklResult<String> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    list.remove(position);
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

        ProgressSubscriber<NetworklResult<String>> subscriber = new ProgressSubscriber<NetworklResult<String>>(mContext, nextListener, onErrorListener, true, "");
        // The warning time is integer-divided by 1000 before sending, e.g. 1234567 becomes 1234.
        NetworkManager.getInstance().errorLose(subscriber, po.getTrashId(), po.getNum(), po.getType(), po.getWarnTime() / 1000);
    }

    //创建菜单：
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Adds one red "忽略" button to the right menu of each row; initAdapater's menu click
        // listener handles its clicks.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 创建：
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setText("忽略");
            deleteItem.setBackgroundColor(Color.RED);
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.y170));
            deleteItem.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.x120));
            // 添加到右侧菜单：
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Replaces all five filters, nulls included, then reloads from page 1 with the current sort.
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
}
