/*
 * A list screen of urgent warnings that are still unhandled. It fetches them page by page from a
 * paged server query and shows them in a swipe-enabled list. Pull-to-refresh, load-more, the two
 * sort toggles and the host activity's filter callback all change the shared query fields and the
 * page number, then call untreatedError(). That method merges each successful page into the single
 * list that the adapter displays. Swiping a row offers one menu button, which asks the server to
 * dismiss that warning and removes its row on success.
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

public class WarningListUrgentFragment extends BaseFragment implements UnHandleWarningListActivity.OnUrgentFilterListener {
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.iv_timeAsc)
    ImageView timeAscIv;
    @BindView(R.id.iv_continueAsc)
    ImageView continueAscIv;
    /**
     * The adapter holds this same list object, so every change made here must be followed by an
     * adapter notify.
     */
    private List<TrashErrorPo> list;
    private AllWarningListAdapter adapater;
    /**
     * The total row count reported by the last successful fetch; load-more compares it with
     * list.size().
     */
    private int total = 0;

    private String name = null;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * This value is sent with every fetch and is never reassigned here.
     */
    private String state = "2";
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Only one of continueDesc and timeDesc is set at a time: each sort toggle clears the other
     * before the request is built.
     */
    private String continueDesc = null;
    private String timeDesc = "desc";

    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_unhandle_list;
    }

    @Override
    protected void setupView() {
        initAdapater();
        untreatedError();
    }

    /**
     * Each row gets a single right-hand swipe button sized from dimension resources; its clicks
     * are routed by the menu listener in initAdapater().
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setText("忽略");
            deleteItem.setBackgroundColor(Color.RED);
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.y170));
            deleteItem.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.x120));

            rightMenu.addMenuItem(deleteItem);

        }
    };

    @Override
    public void onAttach(Context context) {
        // The fragment registers itself for filter callbacks only when its host is that activity;
        // under any other host, onFilter is never wired.
        if (context instanceof UnHandleWarningListActivity) {
            ((UnHandleWarningListActivity) context).setOnUrgentFilterListener(WarningListUrgentFragment.this);
        }
        super.onAttach(context);
    }

    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new AllWarningListAdapter(mContext, list, R.layout.item_warning_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);//创建菜单

        //menuBridge：代表是哪个按钮；adapterPosition：是哪行数据。
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                // adapterPosition indexes the shared list directly, because the adapter is backed
                // by that list.
                errorLose(list.get(adapterPosition), adapterPosition);
            }
        });

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 20));
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                Intent intent = new Intent(mContext, TrashWarningDetailActivity.class);
                intent.putExtra("trashErrorPo", list.get(adapterPosition));
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);
        //刷新、下拉加载监听
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh always restarts at page 1 so that untreatedError() clears the
                        // list before adding the new rows.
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
                        // Another page is requested only while rows remain on the server. For
                        // example, with total 45 and pageSize 20, loads go 20 → 40 → 45, and at 45
                        // the difference is 0, so only the toast is shown.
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

        timeAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueDesc = null;
                // A null value counts as "desc", so the first tap after switching from the other
                // sort gives ascending order. Tapping again alternates between "asc" and "desc".
                if ((timeDesc == null) || timeDesc.equals("desc")) {
                    timeDesc = "asc";
                    timeAscIv.setImageResource(R.drawable.arrow_down_click);
                } else if (timeDesc.equals("asc")) {
                    timeDesc = "desc";
                    timeAscIv.setImageResource(R.drawable.arrow_up_click);
                }

                // Changing the sort invalidates the rows already loaded, so the fetch starts again
                // from page 1.
                pageNo = 1;
                untreatedError();
            }
        });

        continueAscIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the time toggle: clearing timeDesc means only the continue order is
                // sent.
                timeDesc = null;
                if ((continueDesc == null) || continueDesc.equals("desc")) {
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
     * Sends the current query fields and page number to a role-specific endpoint. The result
     * arrives in onNext, and a failure rolls back the page number in OnError.
     */
    private void untreatedError() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // total is updated on every successful response, even when data is null.
                    total = result.getTotal();

                    List<TrashErrorPo> data = result.getData();

                    // Page 1 replaces the list and later pages append to it; because of this, a
                    // refresh or a new filter never mixes old rows with new ones.
                    if (pageNo == 1) {
                        list.clear();
                    }

                    if (data != null) {
                        list.addAll(data);
                    }

                    adapater.notifyDataSetChanged();

                }
            }
        };

        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                // A later page that failed is asked for again by the next load-more.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashErrorPo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, false, "");
        // Only the userType values "2" and "8" send a request. Any other value, including the
        // empty default, sends nothing and leaves the list as it is.
        String roleType = SPUtils.getString("userType", "");
        if (roleType.equals("2")) {
            NetworkManager.getInstance().untreatedErrorByCustomer(subscriber, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        } else if (roleType.equals("8")) {//区域经理账号
            NetworkManager.getInstance().untreatedErrorByRegion(subscriber, name, pageNo, pageSize, state, timeType, startTime, endTime, continueDesc, timeDesc);
        }

    }

    /**
     * Asks the server to dismiss one warning, identified by its trash id, number, type and warn
     * time. The row is removed only when the server reports success.
     */
    private void errorLose(TrashErrorPo trashErrorPo, final int position) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // position was captured when the menu was clicked; the row at that index is
                    // the one removed.
                    list.remove(position);
                    adapater.notifyDataSetChanged();
                }
            }
        };

        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                // On failure the row stays in the list, so the user can try again.
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<String>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, true, "");
        NetworkManager.getInstance().errorLose(subscriber, trashErrorPo.getTrashId(), trashErrorPo.getNum(), trashErrorPo.getType(), trashErrorPo.getWarnTime());
    }

    @Override
    public void onFilter(Long startTime, Long endTime, String timeType, String name) {
        // Replaces the filter fields and requests page 1 again. The sort order is kept as it was.
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeType = timeType;
        pageNo = 1;
        untreatedError();
    }
}
