/*
 * Shows a paged, pull-to-refresh list of trash warnings fetched from the server. Swiping a row
 * offers a menu item that dismisses that warning on the server, and tapping a row opens its detail
 * screen. The query state lives in fields: name, time range, time type, page number and two sort
 * directions. The refresh and load-more handlers, the two sort icons and the host activity's
 * filter callback each change part of that state and then call untreatedError. Its response
 * handler replaces or extends the shared list the adapter shows, so initAdapater must create that
 * list before any request is made.
 */
package com.privazo.wisdomsanitation.client.trash.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.privazo.wisdomsanitation.client.me.adapter.AllWarningListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.trash.TrashWarningDetailActivity;
import com.privazo.wisdomsanitation.client.trash.UnHandleWarningListActivity;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives filter changes from the host activity through onFilter and turns each one into a fresh
 * page-1 query.
 */
public class WarningListAllFragment extends BaseFragment implements UnHandleWarningListActivity.OnAllFilterListener {
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.iv_timeAsc)
    ImageView timeAscIv;
    @BindView(R.id.iv_continueAsc)
    ImageView continueAscIv;

    private AllWarningListAdapter adapater;
    private List<TrashErrorPo> list;
    /**
     * Row count reported by the last successful response. Load-more compares it with list.size()
     * to decide whether another page exists.
     */
    private int total = 0;

    private String name = null;
    /**
     * 1-based page to request next. Every new query resets it to 1, which also tells onNext to
     * replace the list instead of appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Sent unchanged with every request; nothing here modifies it.
     */
    private String state = "1";
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Only one sort key is active at a time, because each sort icon sets the other key's field to
     * null. Time sorting starts out descending.
     */
    private String continueDesc = null;
    private String timeDesc = "desc";


    @Override
    public void onAttach(Context context) {
        // Registers only when the host is UnHandleWarningListActivity; under any other host
        // onFilter is never called.
        if (context instanceof UnHandleWarningListActivity) {
            ((UnHandleWarningListActivity) context).setOnAllFilterListener(this);
        }
        super.onAttach(context);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_unhandle_list;
    }

    @Override
    protected void setupView() {
        // The list and adapter must exist before the first request, because its response handler
        // writes into list and notifies adapater.
        initAdapater();
        untreatedError();
    }

    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new AllWarningListAdapter(mContext, list, R.layout.item_warning_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 设置侧滑菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // 菜单点击监听。
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // Passes the row and its position so that errorLose can remove exactly that row
                // once the server accepts the dismissal.
                errorLose(list.get(position), position);
            }
        });

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 20));
        recyclerView.setAdapter(adapater);

        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrashWarningDetailActivity.class);
                // TrashErrorPo is Serializable, so the whole row goes to the detail screen.
                intent.putExtra("trashErrorPo", list.get(position));
                startActivity(intent);
            }
        });


        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The reload is posted one second later on the main looper. finishRefreshing runs
                // as soon as the request is sent, not when the response arrives.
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
                        // Example: with total 45 and 40 rows loaded, 5 remain, so page 3 is
                        // requested. With total 40 and 40 rows loaded, a toast is shown instead.
                        if (total - list.size() > 0) {
                            // The page number advances before the response arrives, and goes
                            // back if the request fails.
                            pageNo += 1;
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

        timeAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to time sorting and flips timeDesc between asc and desc, with null
                // counting as desc. The first tap after using the other sort key therefore gives
                // asc. The icon is updated and the list reloads from page 1.
                continueDesc = null;
                if (timeDesc == null || timeDesc.equals("desc")) {
                    timeDesc = "asc";
                    timeAscIv.setImageResource(R.drawable.arrow_down_click);
                } else if (timeDesc.equals("asc")) {
                    timeDesc = "desc";
                    timeAscIv.setImageResource(R.drawable.arrow_up_click);
                }
                pageNo = 1;
                untreatedError();
            }
        });
        continueAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the time-sort toggle: it clears timeDesc, flips continueDesc (null
                // counts as desc) and reloads from page 1.
                timeDesc = null;
                if (continueDesc == null || continueDesc.equals("desc")) {
                    continueDesc = "asc";
                    continueAscIv.setImageResource(R.drawable.arrow_down_click);
                } else if (continueDesc.equals("asc")) {
                    continueDesc = "desc";
                    continueAscIv.setImageResource(R.drawable.arrow_up_click);
                }
                pageNo = 1;
                untreatedError();
            }
        });
    }

    /**
     * Requests one page built from the current query fields. On success, page 1 replaces the list
     * and later pages are appended. On failure, the page number is stepped back.
     */
    private void untreatedError() {
        SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>> subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> networkRet) {
                // A response with any other code leaves both total and list unchanged.
                if (networkRet.getRetCode() == Api.CODE_SUCCESS) {
                    total = networkRet.getTotal();
                    List<TrashErrorPo> rdata = networkRet.getData();
                    // Any new query arrives with pageNo 1, so stale rows from the earlier query or
                    // sort order are dropped here.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    // A null data payload adds nothing, but the adapter is still notified.
                    if (rdata != null) {
                        list.addAll(rdata);
                    }
                    adapater.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                // A later page that failed is asked for again by the next load-more.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber = new ProgressSubscriber<>(mContext, subscriberOnNextListener, subscriberOnErrorListener, false, "");
        // The stored user type chooses the endpoint. Any value other than "2" or "8" sends no
        // request, so the list keeps whatever it showed before.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().untreatedErrorByCustomer(subscriber, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().untreatedErrorByRegion(subscriber, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        }
    }

    /**
     * Sends the row's trash id, num, type and warn time to the server. On success, the row at the
     * given position is removed locally. On failure, the error is only logged and the list stays
     * as it is.
     */
    private void errorLose(TrashErrorPo trashErrorPo, final int position) {
        SubscriberOnNextListener<NetworklResult<String>> subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> networkRet) {
                if (networkRet.getRetCode() == Api.CODE_SUCCESS) {
                    list.remove(position);
                    adapater.notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<String>> subscriber = new ProgressSubscriber<>(mContext, subscriberOnNextListener, subscriberOnErrorListener, true, "");
        NetworkManager.getInstance().errorLose(subscriber, trashErrorPo.getTrashId(), trashErrorPo.getNum(), trashErrorPo.getType(), trashErrorPo.getWarnTime());

    }

    /**
     * Builds the same single red text item on the right-hand swipe side for every row, sized from
     * dimension resources. Its click handler in initAdapater calls errorLose.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                    .setText("忽略")
                    .setBackgroundColor(Color.RED)
                    .setTextColor(Color.WHITE)
                    .setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.y170))
                    .setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.x120));
            swipeRightMenu.addMenuItem(closeItem);
        }
    };

    /**
     * Copies the activity's name and time filters into the query fields and reloads.
     */
    @Override
    public void onFilter(Long beginTime, Long endTime, String timeType, String name) {
        // The sort keys are kept; the query restarts at page 1.
        this.name = name;
        startTime = beginTime;
        this.endTime = endTime;
        this.timeType = timeType;
        pageNo = 1;
        untreatedError();
    }
}
