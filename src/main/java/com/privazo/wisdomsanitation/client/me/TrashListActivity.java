/*
 * Shows the signed-in user's devices as a paged list with three tabs (all, type "1", type "2"), a
 * filter popup, pull-to-refresh and load-more. Every list load goes through trashListSelect, which
 * reads the shared filter fields, the selected tab in page and pageNo, and picks the customer or
 * region endpoint from the stored userType; any userType other than "2" or "8" sends no request.
 * setupView builds the list, fetches the tab counts once, loads the first page and registers for
 * EventBus events, and onDestroy unregisters. Tabs, refresh and the popup's OK set pageNo to 0
 * before loading, so that response replaces the list, while load-more raises pageNo and its
 * response is appended.
 */
package com.privazo.wisdomsanitation.client.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.privazo.wisdomsanitation.client.base.BaseFragment;
import com.privazo.wisdomsanitation.client.bus.bean.LocationEvent;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.main.adapter.TrashListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashCountPo;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.trash.TrashDetailActivity;
import com.privazo.wisdomsanitation.client.utils.DimenUtils;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备列表
 */
public class TrashListActivity extends BaseActivity {

    /**
     * Tab labels: trashSelectCount writes the device counts into these three views, and onClick
     * restyles them so only the tapped one is highlighted.
     */
    @BindView(R.id.tv_all)
    TextView allTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_community)
    TextView communityTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;

    /**
     * Adapter over list; after changing list, the code calls notifyDataSetChanged on it to redraw
     * the rows.
     */
    private TrashListAdapter adapater;
    /**
     * Page index sent as-is with each list request, starting at 0. Refresh, tab taps and OK reset
     * it to 0; load-more raises it by one and a failed or rejected response steps it back.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    /**
     * Item count reported by the last successful list response; load-more compares it with
     * list.size() to decide whether another page exists.
     */
    private int total = 0;
    /**
     * Rows on screen; item clicks read from it by adapter position, and onNext clears it only when
     * a response for page 0 arrives.
     */
    private List<TrashListPo> list;
    /**
     * Null name, status and type plus the 0 to 100 capacity range are the unfiltered values that
     * tabs and the popup reset to before a new choice is made.
     */
    private String trashName = null;
    private String trashStatus = null;
    private Integer capacityMin = 0;
    private Integer capacityMax = 100;
    private String type = null;
    //设备类型 1环卫箱 2环卫箱房
    private final int PAGE_ALL = 0;
    private final int PAGE_CITY = 1;            // 环卫箱
    private final int PAGE_SOCIAL = 2;          // 环卫箱房

    /**
     * Selected tab; trashListSelect uses it to empty the list when type no longer matches the tab,
     * and OK uses it to fill in type when the popup left it null.
     */
    private int page = PAGE_ALL;

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;

    /**
     * Status codes "1" to "4" chosen in the popup, in tap order; cleared on each open and joined
     * with commas when OK is pressed.
     */
    private List<String> statusList = new ArrayList<>();

    /**
     * Supplies the layout resource that holds the toolbar, tab views, refresh layout and
     * RecyclerView bound above.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_me_trash_list;
    }

    @Override
    protected void setupView() {

        // 标题
        customToolBar.setTitle("设备列表");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right toolbar icon opens the filter popup.
        customToolBar.setRightIcon(R.drawable.filter);
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });
        // The adapter and list must exist before the first trashListSelect, since both the guard
        // and onNext clear list and notify the adapter.
        initAdapater();
        // Counts are fetched only here, so tab labels are not updated by later tab taps, filters
        // or refreshes.
        trashSelectCount();
        trashListSelect();
        // Registration comes after the first requests; it stays in place until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the RecyclerView with a vertical LinearLayoutManager, row clicks that open the
     * detail screen, and the refresh header and load-more footer whose callbacks drive paging.
     */
    private void initAdapater() {
        list = new ArrayList<>();
        adapater = new TrashListAdapter(mContext, list, R.layout.item_trash_fragment_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);
        /**
         * 设置item的点击事件
         */
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrashDetailActivity.class);
                // The tapped row's deviceSn is passed under the key "deviceSn"; position indexes
                // the same list that onNext fills.
                intent.putExtra("deviceSn", list.get(position).getDeviceSn());
                startActivity(intent);
            }
        });

        //设置下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        //加载更多
        LoadingView bottomView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(bottomView);
        // Both callbacks wait 1000 ms on a Handler created in the callback before acting, and end
        // the refresh or load animation right after sending the request, not when its response
        // arrives.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 0 makes onNext clear the list before adding the first page,
                        // so refresh replaces rows instead of appending.
                        pageNo = 0;
                        trashListSelect();
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with total 45 and 40 rows loaded, 45 - 40 = 5 > 0, so
                        // pageNo goes from 1 to 2 and one more page is asked for; with 45 of 45
                        // loaded, only the toast is shown.
                        if (total - list.size() > 0) {
                            pageNo = pageNo + 1;
                            trashListSelect();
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
     * Receives every posted event on the posting thread, since the parameter is Object; only a
     * LocationEvent whose action equals the given string closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object o) {
        if (o instanceof LocationEvent) {
            if (((LocationEvent) o).getAction().equals("com.privazo.wisdomsanitation.client.location_main")) {
                finish();
            }
        }
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_all, R.id.tv_city, R.id.tv_community})
    public void onClick(View view) {
        // Each tab branch clears the name, status and capacity filters, highlights its own label,
        // sets type to null, "1" or "2" to match the tab, and reloads from page 0, so popup
        // filters never carry over a tab change.
        switch (view.getId()) {
            case R.id.tv_all:
                page = PAGE_ALL;
                trashName = null;
                trashStatus = null;
                capacityMin = 0;
                capacityMax = 100;
                allTv.setTextColor(Color.WHITE);
                cityTv.setTextColor(Color.parseColor("#535353"));
                communityTv.setTextColor(Color.parseColor("#535353"));
                allTv.setBackgroundResource(R.drawable.background_common_background11);
                cityTv.setBackgroundColor(Color.WHITE);
                communityTv.setBackgroundColor(Color.WHITE);
                // Null type sends no type filter, so the all tab lists every type, including the
                // "3" offered in the popup.
                type = null;
                pageNo = 0;
                trashListSelect();
                break;
            case R.id.tv_city:
                page = PAGE_CITY;
                trashName = null;
                trashStatus = null;
                capacityMin = 0;
                capacityMax = 100;
                allTv.setTextColor(Color.parseColor("#535353"));
                cityTv.setTextColor(Color.WHITE);
                communityTv.setTextColor(Color.parseColor("#535353"));
                allTv.setBackgroundColor(Color.WHITE);
                cityTv.setBackgroundResource(R.drawable.background_common_background11);
                communityTv.setBackgroundColor(Color.WHITE);
                // Type "1" matches what trashListSelect expects while page is PAGE_CITY, so the
                // request is not skipped.
                type = "1";
                pageNo = 0;
                trashListSelect();
                break;
            case R.id.tv_community:
                page = PAGE_SOCIAL;
                trashName = null;
                trashStatus = null;
                capacityMin = 0;
                capacityMax = 100;
                allTv.setTextColor(Color.parseColor("#535353"));
                cityTv.setTextColor(Color.parseColor("#535353"));
                communityTv.setTextColor(Color.WHITE);
                allTv.setBackgroundColor(Color.WHITE);
                cityTv.setBackgroundColor(Color.WHITE);
                communityTv.setBackgroundResource(R.drawable.background_common_background11);
                // Type "2" likewise matches the PAGE_SOCIAL check in trashListSelect.
                type = "2";
                pageNo = 0;
                trashListSelect();
                break;
            default:
                break;
        }
    }

    /**
     * 统计设备数量
     */
    private void trashSelectCount() {
        // Writes the three tab labels only when retCode equals Api.CODE_SUCCESS; any other code or
        // an error leaves the labels as the layout set them.
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<TrashCountPo>>() {
            @Override
            public void onNext(NetworklResult<TrashCountPo> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    TrashCountPo trashCountPo = result.getData();
                    // A success with no data still shows a count of 0 on every tab.
                    if (trashCountPo == null) {
                        allTv.setText("全部 0");
                        cityTv.setText("ACX环卫箱 0");
                        communityTv.setText("ARX环卫箱房 0");
                    } else {
                        allTv.setText("全部" + trashCountPo.getNum());
                        cityTv.setText("ACX环卫箱" + trashCountPo.getCityNum());
                        communityTv.setText("ARX环卫箱房" + trashCountPo.getCounityNum());
                    }
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        // The progress flag here is false, while trashListSelect passes true.
        ProgressSubscriber<NetworklResult<TrashCountPo>> subscriber = new ProgressSubscriber<NetworklResult<TrashCountPo>>(mContext, subscriberOnNextListener, subscriberOnErrorListener, false, "");
        // userType and userid come from stored preferences; an empty or other userType skips the
        // request and the labels stay unchanged.
        String userType = SPUtils.getString("userType", "");
        String userId = SPUtils.getString("userid", "");
        if (userType.equals("2")) {
            // For userType "2" the id goes in the first id slot with "2" as the last argument; for
            // "8" it goes in the second slot with "1".
            NetworkManager.getInstance().trashSelectCount(subscriber, userId, null, "2");
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().trashSelectCount(subscriber, null, userId, "1");
        }
    }

    /**
     * 设备列表
     */
    private void trashListSelect() {
        // 如果是city列表切现在不为city
        if (page == PAGE_CITY && !"1".equals(type)) {
            // On the city tab, choosing popup type "2" or "3" and pressing OK leaves type not "1",
            // so the list is emptied here and no request is sent; the social tab works the same
            // with "2".
            list.clear();
            adapater.notifyDataSetChanged();
            return;
        }
        // 如果是社区列表切现在不为社区
        if (page == PAGE_SOCIAL && !"2".equals(type)) {
            list.clear();
            adapater.notifyDataSetChanged();
            return;
        }
        // The response does not say which request it answers; onNext reads pageNo when it runs, so
        // a refresh or tab tap that resets pageNo while a later page is in flight makes that
        // page's rows replace the list.
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashListPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashListPo>> result) {
                // Only a retCode of 600 changes the list. Any other code leaves the current items
                // and total as they were, and, like an error, steps a later page back so the next
                // load-more asks for it again.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // total is replaced on every successful page, not only on page 0, so load-more
                    // always checks against the newest count.
                    total = result.getTotal();
                    if (pageNo == 0) {
                        list.clear();
                    }
                    // Page 0 replaces the rows; any later page is appended after the rows already
                    // shown.
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                } else if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
                // Stepping back keeps pageNo on the last page that loaded: if page 2 fails, pageNo
                // returns to 1 and the next load-more asks for page 2 again. Page 0 is never
                // stepped below 0.
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
            }
        };
        ProgressSubscriber<NetworklResult<List<TrashListPo>>> subscriber = new ProgressSubscriber<NetworklResult<List<TrashListPo>>>(mContext, subscriberOnNextListener, subscriberOnErrorListener, true, "");
        // Both endpoints take the same paging and filter arguments in the same order; only the
        // method called differs by userType.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().trashListSelectCustomer(subscriber, pageNo, pageSize, trashName, capacityMin, capacityMax, type, trashStatus);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().trashListSelectRegion(subscriber, pageNo, pageSize, trashName, capacityMin, capacityMax, type, trashStatus);
        }
    }

    /**
     * 展示筛选弹窗
     */
    private void showFilterPopup() {
        // Every filter is cleared as soon as the popup opens. Closing it without OK puts them
        // back for a later refresh or load-more.
        final String lastTrashName = trashName;
        final String lastTrashStatus = trashStatus;
        final Integer lastCapacityMin = capacityMin;
        final Integer lastCapacityMax = capacityMax;
        final String lastType = type;
        // A one-element array lets the OK listener set the flag and the dismiss listener read it,
        // since locals used in anonymous classes must be final.
        final boolean[] applied = {false};
        // Cleared so each open starts with no status chosen, matching the freshly inflated views,
        // which show no selection.
        statusList.clear();
        trashName = null;
        capacityMin = 0;
        capacityMax = 100;
        type = null;
        trashStatus = null;
        // Called with 0.6 here and with 1.0 in the dismiss listener, so every way of closing the
        // popup undoes it.
        setBackgroundAlpha(0.6f);
        // The filter layout is inflated fresh on every open, so no choice from an earlier open is
        // shown or kept in the views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_trash_list_filter, null);
        final EditText name = (EditText) view.findViewById(R.id.et_name);
        final TextView status1 = (TextView) view.findViewById(R.id.tv_status1);
        final TextView status2 = (TextView) view.findViewById(R.id.tv_status2);
        final TextView status3 = (TextView) view.findViewById(R.id.tv_status3);
        final TextView status4 = (TextView) view.findViewById(R.id.tv_status4);
        final TextView capacity1 = (TextView) view.findViewById(R.id.tv_capacity1);
        final TextView capacity2 = (TextView) view.findViewById(R.id.tv_capacity2);
        final TextView capacity3 = (TextView) view.findViewById(R.id.tv_capacity3);
        final TextView type1 = (TextView) view.findViewById(R.id.tv_type1);
        final TextView type2 = (TextView) view.findViewById(R.id.tv_type2);
        final TextView type3 = (TextView) view.findViewById(R.id.tv_type3);
        final TextView okTv = (TextView) view.findViewById(R.id.tv_ok);
        final TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each status view toggles its code in statusList: the first tap adds it and
                // highlights the view, the next removes it and restores the grey look. Several
                // statuses can be chosen at once.
                if (!statusList.contains("1")) {
                    statusList.add("1");
                    status1.setTextColor(Color.WHITE);
                    status1.setBackgroundColor(Color.parseColor("#58A2FF"));
                } else {
                    statusList.remove("1");
                    status1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    status1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        status2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!statusList.contains("2")) {
                    statusList.add("2");
                    status2.setTextColor(Color.WHITE);
                    status2.setBackgroundColor(Color.parseColor("#58A2FF"));
                } else {
                    statusList.remove("2");
                    status2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    status2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        status3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!statusList.contains("3")) {
                    statusList.add("3");
                    status3.setTextColor(Color.WHITE);
                    status3.setBackgroundColor(Color.parseColor("#58A2FF"));
                } else {
                    statusList.remove("3");
                    status3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    status3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        status4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!statusList.contains("4")) {
                    statusList.add("4");
                    status4.setTextColor(Color.WHITE);
                    status4.setBackgroundColor(Color.parseColor("#58A2FF"));
                } else {
                    statusList.remove("4");
                    status4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    status4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        capacity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects 0 to 50 unless 0 to 50 is already chosen. With 50 to 70 set, min != 0
                // and max != 50 both hold, so it switches here and greys the other two; with 0 to
                // 50 set, both tests fail and the range goes back to 0 to 100.
                if ((capacityMin == 0 && capacityMax == 100) || (capacityMin != 0 && capacityMax != 50)) {
                    capacityMin = 0;
                    capacityMax = 50;
                    capacity1.setTextColor(Color.WHITE);
                    capacity1.setBackgroundColor(Color.parseColor("#58A2FF"));
                    capacity2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    capacity3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    capacityMin = 0;
                    capacityMax = 100;
                    capacity1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        capacity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects 50 to 70 unless it is already chosen. With 0 to 50 set, min != 50 and
                // max != 70 both hold, so it switches; with 50 to 70 set, the range resets to 0 to
                // 100 and only this view is greyed.
                if ((capacityMin == 0 && capacityMax == 100) || (capacityMin != 50 && capacityMax != 70)) {
                    capacityMin = 50;
                    capacityMax = 70;
                    capacity2.setTextColor(Color.WHITE);
                    capacity2.setBackgroundColor(Color.parseColor("#58A2FF"));
                    capacity1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    capacity3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    capacityMin = 0;
                    capacityMax = 100;
                    capacity2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        capacity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects 70 to 100 unless it is already chosen. With 0 to 50 or 50 to 70 set, min
                // != 70 and max != 100 both hold, so it switches; with 70 to 100 set, it resets to
                // 0 to 100.
                if ((capacityMin == 0 && capacityMax == 100) || (capacityMin != 70 && capacityMax != 100)) {
                    capacityMin = 70;
                    capacityMax = 100;
                    capacity3.setTextColor(Color.WHITE);
                    capacity3.setBackgroundColor(Color.parseColor("#58A2FF"));
                    capacity1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    capacity2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    capacityMin = 0;
                    capacityMax = 100;
                    capacity3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    capacity3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type choices are exclusive: tapping the chosen type clears type to null, and
                // tapping another sets it and greys the other two views.
                if (type != null && type.equals("1")) {
                    type = null;
                    type1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    type = "1";
                    type1.setTextColor(Color.WHITE);
                    type1.setBackgroundColor(Color.parseColor("#58A2FF"));
                    type2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    type3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type != null && type.equals("2")) {
                    type = null;
                    type2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    type = "2";
                    type2.setTextColor(Color.WHITE);
                    type2.setBackgroundColor(Color.parseColor("#58A2FF"));
                    type1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    type3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }

            }
        });
        type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "3" is sent as-is; on the city and social tabs, trashListSelect empties the
                // list instead of requesting it.
                if (type != null && type.equals("3")) {
                    type = null;
                    type3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    type = "3";
                    type3.setTextColor(Color.WHITE);
                    type3.setBackgroundColor(Color.parseColor("#58A2FF"));
                    type1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    type2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // The popup height is a dimension resource plus, in this branch, the height from
        // getNavigationBarHeight.
        boolean isHasNabiBar = BaseFragment.checkDeviceHasNavigationBar(mContext);
        int height = 0;
        if (!isHasNabiBar) {
            height = getNavigationBarHeight(mContext);
        }
        // Full width and sized here; the content view is set next, before it is shown.
        final PopupWindow popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimenUtils.generateSize(mContext, R.dimen.y555) + height);
        // With ADJUST_RESIZE, the popup resizes when the keyboard opens for the name field.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Focusable lets the name field take keyboard input, and with outside touches enabled, a
        // tap outside or back dismisses the popup.
        popupWindow.setFocusable(true);
        // recyclerView only provides the window token; the popup sits at the bottom of the window.
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        // Runs for every close, whether by OK, Cancel, back or an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                // Without OK, the values saved on open are put back, and any capacity or type
                // picked in the popup is dropped.
                if (!applied[0]) {
                    trashName = lastTrashName;
                    trashStatus = lastTrashStatus;
                    capacityMin = lastCapacityMin;
                    capacityMax = lastCapacityMax;
                    type = lastType;
                }
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so the dismiss listener does not restore the old filters over
                // the new ones.
                applied[0] = true;
                popupWindow.dismiss();
                // Filtered results start again from page 0, so onNext replaces the list.
                pageNo = 0;
                // Codes are joined in tap order: ["3", "1"] builds "3,1," and dropping the last
                // character gives "3,1". With nothing chosen, trashStatus stays null from the
                // reset on open.
                if (statusList.size() > 0) {
                    trashStatus = "";
                    for (int i = 0; i < statusList.size(); i++) {
                        trashStatus += statusList.get(i) + ",";
                    }
                    trashStatus = trashStatus.substring(0, trashStatus.length() - 1);
                }
                // An empty name field is sent as null, meaning no name filter.
                trashName = name.getText().toString().equals("") ? null : name.getText().toString();
                // When the popup left type null, the city and social tabs fall back to their own
                // type; on the all tab it stays null.
                if (type == null) {
                    if (page == PAGE_CITY) {
                        type = "1";
                    } else if (page == PAGE_SOCIAL) {
                        type = "2";
                    }
                }
                trashListSelect();
            }
        });
        // Cancel only closes the popup, which puts the earlier filters back, and sends no request.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
