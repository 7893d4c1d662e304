/*
 * Shows a paged, filterable list of devices, with three tabs and a count for each tab. setupView
 * builds the adapter and the pull-to-refresh layout, then sends one count query and the first list
 * query. The current query lives in shared fields: pageNo, type, trashName, trashStatus,
 * capacityMin and capacityMax. Tab clicks, the filter popup, refresh and load-more all change
 * these fields and then call trashListSelect. trashListSelect either empties the list or sends the
 * query for userType "2" or "8", and the results are added to list, which the adapter shows.
 */
package com.privazo.wisdomsanitation.client.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.privazo.wisdomsanitation.client.base.BaseFragment;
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
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose views are bound by ButterKnife. The BindView fields are only usable once
 * BaseFragment has bound the layout from setLayout, and setupView relies on that.
 */
public class TrashListFragment extends BaseFragment {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView allTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_community)
    TextView communityTv;


    /**
     * Built once in initAdapater from list, so list must keep the same instance. The code only
     * changes it in place (clear, addAll) and then calls notifyDataSetChanged.
     */
    private TrashListAdapter adapater;
    /**
     * The rows shown, gathered from all pages loaded so far. Page 0 replaces the contents and
     * later pages append to them.
     */
    private List<TrashListPo> list;
    /**
     * Zero-based page index sent with each list query. It is reset to 0 by refresh, tab clicks and
     * filter OK, raised by load-more, and lowered again when a load-more request fails.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    /**
     * Server-side row count from the last successful list response. Load-more compares it with
     * list.size() to decide whether another page exists.
     */
    private int total = 0;
    private String trashName = null;

    /**
     * Comma-joined status codes picked in the filter popup, or null when none are picked.
     */
    private String trashStatus = null;
    /**
     * Capacity range sent with the list query. 0..100 means no capacity filter, and the popup
     * swaps it for 0..50, 50..70 or 70..100.
     */
    private Integer capacityMin = 0;
    private Integer capacityMax = 100;
    /**
     * Device type filter: null for all, "1" or "2" from the tabs, or "1" to "3" from the popup.
     */
    private String type = null;

    private final int PAGE_ALL = 0;
    private final int PAGE_CITY = 1;
    private final int PAGE_SOCIAL = 2;
    /**
     * The selected tab, one of the PAGE_ constants. trashListSelect reads it to check that a
     * popup-chosen type matches the tab.
     */
    private int page = 0;



    /**
     * Status codes toggled on in the filter popup, in the order they were picked. It is cleared
     * each time the popup opens and turned into trashStatus on OK.
     */
    private List<String> statusList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_trash_list;
    }

    @Override
    protected void setupView() {
        // The adapter and the refresh layout must exist before the two queries run, because
        // trashListSelect's callbacks write into list and adapater.
        customToolBar.setTitle("设备列表");
        customToolBar.setRightIcon(R.drawable.filter);
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
        initAdapater();
        trashSelectCount();
        trashListSelect();
    }

    private void initAdapater() {
        list = new ArrayList<TrashListPo>();
        adapater = new TrashListAdapter(mContext, list, R.layout.item_trash_fragment_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapater);

        // Reads the row from list at the clicked position, so list and the adapter's rows must
        // stay in step. The row's deviceSn goes to the detail screen as the "deviceSn" extra.
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(mContext, TrashDetailActivity.class);
                intent.putExtra("deviceSn", list.get(position).getDeviceSn());
                startActivity(intent);
            }
        });


        //设置刷新控件
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a 1-second delay, reloads from page 0, which replaces list on success. The
                // refresh indicator closes right after the request is sent, not when the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        // More rows exist only while the server total exceeds the rows held. For
                        // example, total 45 with 40 rows loaded requests the next page, and at 45
                        // rows the "no more" toast is shown instead.
                        if ((total-list.size()) > 0) {
                            pageNo++;
                            trashListSelect();
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishLoadmore();
                            toastMessage("已经没有更多了");
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Each tab resets the name, status and capacity filters and sets type to the tab's value: null
     * for all, "1" for city, "2" for community. It then highlights its own label and reloads from
     * page 0.
     */
    @OnClick({R.id.tv_all, R.id.tv_city, R.id.tv_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                page = PAGE_ALL;
                trashName = null;
                trashStatus = null;
                capacityMin = 0;
                capacityMax = 100;

                allTv.setTextColor(Color.parseColor("#FFFFFF"));
                cityTv.setTextColor(Color.parseColor("#535353"));
                communityTv.setTextColor(Color.parseColor("#535353"));
                allTv.setBackgroundResource(R.drawable.background_common_background11);
                cityTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                communityTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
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
                cityTv.setTextColor(Color.parseColor("#FFFFFF"));
                communityTv.setTextColor(Color.parseColor("#535353"));
                allTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cityTv.setBackgroundResource(R.drawable.background_common_background11);
                communityTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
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
                communityTv.setTextColor(Color.parseColor("#FFFFFF"));
                allTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cityTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                communityTv.setBackgroundResource(R.drawable.background_common_background11);
                type = "2";
                pageNo = 0;
                trashListSelect();
                break;
        }
    }


    /**
     * 设备列表查询
     */
    private void trashListSelect() {
        // A popup type that conflicts with the current tab returns no rows. On the city tab, type
        // "2" or "3" empties the list and sends no request; likewise the community tab only allows
        // "2". Null passes through, so the query runs without a type.
        if (page == PAGE_CITY) {
            if (this.type != null && !this.type.equals("1")) {
                list.clear();
                adapater.notifyDataSetChanged();
                return;
            }
        }
        if (page == PAGE_SOCIAL) {
            if (this.type != null && !this.type.equals("2")) {
                list.clear();
                adapater.notifyDataSetChanged();
                return;
            }
        }
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<NetworklResult<List<TrashListPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashListPo>> result) {
                // Results with any other retCode are ignored, and the current list stays as it is.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    total = result.getTotal();
                    // Page 0 replaces the list (first load, refresh, tab or filter change), and
                    // any other page is appended.
                    if (pageNo == 0) {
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
                // A failed load-more page is asked for again by the next load-more.
                if (pageNo > 0) {
                    pageNo--;
                }
            }
        };
        // The same subscriber type is used for the count query, but with false instead of true as
        // the fourth argument.
        ProgressSubscriber<NetworklResult<List<TrashListPo>>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, true, "");
        // The request goes to the customer or the region endpoint depending on the stored
        // userType. Any other value, including the empty default, sends nothing and leaves the
        // list unchanged.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().trashListSelectCustomer(subscriber, pageNo, pageSize, trashName, capacityMin, capacityMax, type, trashStatus);
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().trashListSelectRegion(subscriber, pageNo, pageSize, trashName, capacityMin, capacityMax, type, trashStatus);
        }
    }


    /**
     * 设备数量
     */
    private void trashSelectCount() {
        // Fills the three tab labels with counts. A successful response without data shows 0 on
        // every tab, and a failed one only logs and leaves the labels as they are.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<NetworklResult<TrashCountPo>>() {
            @Override
            public void onNext(NetworklResult<TrashCountPo> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    TrashCountPo trashCountPo = result.getData();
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

        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<TrashCountPo>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, false, "");
        // The stored user id is placed in a different argument for each user type, together with a
        // different third argument.
        String userType = SPUtils.getString("userType", "");
        String userId = SPUtils.getString("userid", "");
        if (userType.equals("2")) {
            NetworkManager.getInstance().trashSelectCount(subscriber, userId, null, "2");
        } else if (userType.equals("8")) {
            NetworkManager.getInstance().trashSelectCount(subscriber, null, userId, "1");
        }
    }

    /**
     * Opens the bottom filter sheet. Its clicks change the shared filter fields directly, and OK
     * reloads the list with them.
     */
    private void showFilterPopup() {
        // Each opening starts from a clean filter: no statuses, no name, capacity 0..100 and no
        // type. Filters chosen earlier do not carry over into the popup, but closing it without OK
        // puts them back for refresh and load-more.
        final String lastTrashName = trashName;
        final String lastTrashStatus = trashStatus;
        final Integer lastCapacityMin = capacityMin;
        final Integer lastCapacityMax = capacityMax;
        final String lastType = type;
        final boolean[] applied = {false};
        statusList.clear();
        trashName = null;
        capacityMin = 0;
        capacityMax = 100;
        type = null;
        trashStatus = null;
        setBackgroundAlpha(0.6f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_trash_list_filter, null);
        final EditText name = view.findViewById(R.id.et_name);
        final TextView status1 = view.findViewById(R.id.tv_status1);
        final TextView status2 = view.findViewById(R.id.tv_status2);
        final TextView status3 = view.findViewById(R.id.tv_status3);
        final TextView status4 = view.findViewById(R.id.tv_status4);
        final TextView capacity1 = view.findViewById(R.id.tv_capacity1);
        final TextView capacity2 = view.findViewById(R.id.tv_capacity2);
        final TextView capacity3 = view.findViewById(R.id.tv_capacity3);
        final TextView type1 = view.findViewById(R.id.tv_type1);
        final TextView type2 = view.findViewById(R.id.tv_type2);
        final TextView type3 = view.findViewById(R.id.tv_type3);
        final TextView okTv = view.findViewById(R.id.tv_ok);
        final TextView cancelTv = view.findViewById(R.id.tv_cancel);


        // Each status label toggles its code in statusList and switches between the selected
        // colours and the unselected ones.
        status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!statusList.contains("1")) {
                    statusList.add("1");
                    status1.setTextColor(Color.parseColor("#FFFFFF"));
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
            public void onClick(View v) {
                if (!statusList.contains("2")) {
                    statusList.add("2");
                    status2.setTextColor(Color.parseColor("#FFFFFF"));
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
            public void onClick(View v) {
                if (!statusList.contains("3")) {
                    statusList.add("3");
                    status3.setTextColor(Color.parseColor("#FFFFFF"));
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
            public void onClick(View v) {
                if (!statusList.contains("4")) {
                    statusList.add("4");
                    status4.setTextColor(Color.parseColor("#FFFFFF"));
                    status4.setBackgroundColor(Color.parseColor("#58A2FF"));
                } else {
                    statusList.remove("4");
                    status4.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    status4.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });

        // Selects 0..50 unless that range is already active, in which case it goes back to 0..100.
        // From 0..100, 50..70 or 70..100 the condition holds, so 0..50 is set; from 0..50 both
        // parts fail, so the range resets and only this label is unhighlighted.
        capacity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((capacityMin == 0 && capacityMax == 100) || (capacityMin != 0 && capacityMax != 50)) {
                    capacityMin = 0;
                    capacityMax = 50;
                    capacity1.setTextColor(Color.parseColor("#FFFFFF"));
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
        // Same toggle for 50..70. From 0..50 or 70..100, min is not 50 and max is not 70, so
        // 50..70 is set; from 50..70 itself it resets to 0..100.
        capacity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((capacityMin == 0 && capacityMax == 100) || (capacityMin != 50 && capacityMax != 70)) {
                    capacityMin = 50;
                    capacityMax = 70;
                    capacity2.setTextColor(Color.parseColor("#FFFFFF"));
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
        // Same toggle for 70..100. From 0..50 or 50..70 the second part holds, so 70..100 is set.
        // From 70..100 itself, the first part is false because max is 100 but min is 70, and the
        // second part is false too, so it resets to 0..100.
        capacity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((capacityMin == 0 && capacityMax == 100) || (capacityMin != 70 && capacityMax != 100)) {
                    capacityMin = 70;
                    capacityMax = 100;
                    capacity3.setTextColor(Color.parseColor("#FFFFFF"));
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

        // The type labels act as a single choice. Tapping the selected one clears type to null,
        // and tapping another sets it and greys out the other two.
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != null && type.equals("1")) {
                    type = null;
                    type1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    type = "1";
                    type1.setTextColor(Color.parseColor("#FFFFFF"));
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
            public void onClick(View v) {
                if (type != null && type.equals("2")) {
                    type = null;
                    type2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    type = "2";
                    type2.setTextColor(Color.parseColor("#FFFFFF"));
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
            public void onClick(View v) {
                if (type != null && type.equals("3")) {
                    type = null;
                    type3.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type3.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    type = "3";
                    type3.setTextColor(Color.parseColor("#FFFFFF"));
                    type3.setBackgroundColor(Color.parseColor("#58A2FF"));

                    type1.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type1.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    type2.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    type2.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });

        int height = checkDeviceHasNavigationBar(mContext) ? 0 : getNavigationBarHeight(mContext);
        // The sheet is full width, and its height is the y555 dimension plus the extra amount from
        // the navigation-bar check. Focusable is set so the name EditText can take input, and
        // outside touches dismiss the sheet.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimenUtils.generateSize(mContext, R.dimen.y555) + height);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        // Runs on every close (OK, cancel or an outside touch) and undims the background. Without
        // OK it restores the filters from before the popup opened, so later refreshes and
        // load-mores don't use half-picked values.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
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
            public void onClick(View v) {
                // applied is set before dismiss so that the dismiss listener does not roll back
                // the filters about to be applied.
                applied[0] = true;
                popupWindow.dismiss();
                pageNo = 0;
                // Statuses are joined in pick order with commas and the trailing comma is cut off.
                // For example, picks "3" then "1" give "3,1," and then "3,1". With no picks,
                // trashStatus stays null from the reset above.
                if (statusList.size() > 0) {
                    trashStatus = "";
                    for (int i = 0; i < statusList.size(); i++) {
                        trashStatus += statusList.get(i) + ",";
                    }
                    trashStatus = trashStatus.substring(0, trashStatus.length() - 1);
                }
                // An empty name box sends no name filter instead of an empty string.
                trashName = name.getText().toString().equals("") ? null : name.getText().toString();

                // With no type picked, a city or community tab falls back to its own type, so the
                // reload stays within that tab. On the all tab, type stays null.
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
        // Cancel only closes the sheet, and the dismiss listener then restores the previous
        // filters.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

}
