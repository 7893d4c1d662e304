/*
 * Shows a paged list of unhandled trash warnings, fetched from one of two server endpoints chosen
 * by the stored user type, with pull-to-refresh, two sort toggles that cancel each other, and
 * filter events pushed in by the host activity. setupView builds the adapter and listeners, then
 * loads page 1. Every reload path sets pageNo to 1 and calls untreatedError, whose callback clears
 * the shared list on page 1 and appends otherwise. Swiping a row exposes an ignore action that
 * calls errorLose, and the row is removed once the server reports success. total, taken from the
 * last response, is what the load-more handler compares with the list size.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未处理的错误
 */
public class WarningListNormalFragment extends BaseFragment implements UnHandleWarningListActivity.OnNormalFilterListener {

    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.iv_timeAsc)
    ImageView timeAscIv;
    @BindView(R.id.iv_continueAsc)
    ImageView continueAscIv;

    /**
     * Shared by the adapter and both click handlers, which index straight into it by position, so
     * every change is followed by notifyDataSetChanged.
     */
    private List<TrashErrorPo> list;
    private AllWarningListAdapter adapater;
    /**
     * Record count reported by the server for the whole query, not for one page; updated only on a
     * successful response.
     */
    private int total = 0;

    //筛选
    private String name = null;
    /**
     * 1-based page index; a response for page 1 replaces the list contents, later pages append to
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Sent unchanged with every list query; nothing in this class reassigns it.
     */
    private String state = "3";
    private String timeType = null;
    private Long startTime = null;
    private Long endTime = null;
    /**
     * At most one of continueDesc and timeDesc is non-null after either sort icon is clicked; the
     * list starts out sorted by time "desc".
     */
    private String continueDesc = null;
    private String timeDesc = "desc";

    /**
     * Registers for filter events only when the host is UnHandleWarningListActivity; in any other
     * host onFilter is not wired up here.
     */
    @Override
    public void onAttach(Context context) {
        //监听筛选事件
        if (context instanceof UnHandleWarningListActivity) {
            ((UnHandleWarningListActivity) context).setOnNormalFilterListener(this);
        }
        super.onAttach(context);
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_warning_unhandle_list;
    }

    @Override
    protected void setupView() {
      // The adapter and list must exist before the first request, because the response callback
      // writes into both.
      initAdapater();
      untreatedError();
    }

    private void initAdapater(){
        list = new ArrayList<>();
        adapater = new AllWarningListAdapter(mContext,list,R.layout.item_warning_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the request is sent, so the swiped row does not stay
                // open while the call runs.
                menuBridge.closeMenu();
                //错误误判
                errorLose(list.get(position),position);
            }
        });

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 20));
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到详情
                Intent intent = new Intent(mContext,TrashWarningDetailActivity.class);
                // The whole item is passed to the detail screen under the key "trashErrorPo".
                intent.putExtra("trashErrorPo",list.get(position));
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);
        // Load-more is switched off, so only the pull-down refresh is active in this layout.
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a one-second delay, refresh goes back to page 1 and issues the request;
                // finishRefreshing runs right after the request is sent, not when its response
                // arrives.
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
                        // With total 45 and 40 rows loaded, 5 remain, so the next page is
                        // requested; with total 40 and 40 rows, the "no more" toast is shown
                        // instead.
                        if (total - list.size() >0){
                            pageNo++;
                            untreatedError();
                            refreshLayout.finishLoadmore();
                        }else{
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
                // Picking time sort clears the continuation sort, so only one sort value is sent.
                // Null or "desc" becomes "asc" with the down-arrow icon, and "asc" becomes "desc"
                // with the up-arrow icon; the first click from the initial "desc" therefore gives
                // "asc".
                continueDesc = null;
                if (timeDesc == null || timeDesc.equals("desc")){
                    timeDesc = "asc";
                    timeAscIv.setImageResource(R.drawable.arrow_down_click);
                }else if (timeDesc.equals("asc")){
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
                // Mirrors the time toggle: clears timeDesc, then cycles continueDesc between "asc"
                // and "desc" starting from null, and reloads from page 1.
                timeDesc = null;

                if (continueDesc == null || continueDesc.equals("desc")){
                    continueDesc = "asc";
                    continueAscIv.setImageResource(R.drawable.arrow_down_click);
                }else if (continueDesc.equals("asc")){
                    continueDesc = "desc";
                    continueAscIv.setImageResource(R.drawable.arrow_up_click);
                }
                pageNo = 1;
                untreatedError();
            }
        });

    }
    /**
     * 查看未处理的错误
     *
     */
    private void untreatedError() {
        SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashErrorPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashErrorPo>> listNetworklResult) {
                // A non-success code is ignored, leaving list and total unchanged; transport
                // errors only reach the log below.
                if (listNetworklResult.getRetCode() == Api.CODE_SUCCESS){
                    total = listNetworklResult.getTotal();//总的记录数

                    List<TrashErrorPo> data = listNetworklResult.getData();
                    // The list is cleared only when the page-1 response arrives, so the old rows
                    // stay visible until then.
                    if (pageNo == 1){
                        list.clear();
                    }
                    if (data != null){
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
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashErrorPo>> > progressSubscriber = new ProgressSubscriber<>(mContext,onNextListener,onErrorListener,false,"");
        // User type "2" uses the customer endpoint and "8" uses the region endpoint. Any other
        // value, including the "" default, sends no request and leaves the list as it is.
        String userType = SPUtils.getString("userType","");
        if (userType.equals("2")){
            NetworkManager.getInstance().untreatedErrorByCustomer(progressSubscriber,name,pageNo,pageSize,state,timeType,startTime,endTime,continueDesc,timeDesc);
        }else if (userType.equals("8")){
            NetworkManager.getInstance().untreatedErrorByRegion(progressSubscriber,name,pageNo,pageSize,state,timeType,startTime,endTime,continueDesc,timeDesc);
        }

    }

    /**
     * 误判
     */
    private void errorLose(TrashErrorPo trashErrorPo,final int position){
        SubscriberOnNextListener<NetworklResult<String>> onNextListener =  new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS){
                    // The row is removed only after the server reports success, using the position
                    // captured when the menu item was tapped.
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
        ProgressSubscriber<NetworklResult<String>> progressSubscriber = new ProgressSubscriber<>(mContext,onNextListener,onErrorListener,true,"");
        // The server identifies the warning by the item's trash id, num, type and warn time.
        NetworkManager.getInstance().errorLose(progressSubscriber,trashErrorPo.getTrashId(),trashErrorPo.getNum(),trashErrorPo.getType(),trashErrorPo.getWarnTime());
    }
    /**
     * Adds one red "忽略" item to the right-side menu of every row, whatever the viewType; its
     * height and width come from dimension resources.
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
    /**
     * Each filter event overwrites all four filter fields, nulls included, keeps the current
     * sort and state, and starts again at page 1.
     */
    @Override
    public void onFilter(Long startTime, Long endTime, String timeType, String name) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeType = timeType;
        pageNo = 1;
        untreatedError();
    }
}
