/*
 * Shows unhandled warnings in three fragments (all, urgent, normal) stacked in one container and
 * switched by show/hide, with one filter panel shared by all three. The filter values startTime,
 * endTime, timeType and name live in activity fields. The panel edits them, and its OK button
 * sends them to the listener of the fragment that is not hidden. A tab click clears them and sends
 * all nulls to the newly shown fragment's listener. Each listener must be set through its setter
 * before any tab or OK click, since they are invoked without checks. The activity also listens on
 * the default EventBus and finishes itself on one location action.
 */
package com.privazo.wisdomsanitation.client.trash;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.bus.bean.LocationEvent;
import com.privazo.wisdomsanitation.client.trash.fragment.WarningListAllFragment;
import com.privazo.wisdomsanitation.client.trash.fragment.WarningListNormalFragment;
import com.privazo.wisdomsanitation.client.trash.fragment.WarningListUrgentFragment;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.view.DateSelect;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnHandleWarningListActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_all)
    TextView allTv;
    @BindView(R.id.tv_urgent)
    TextView urgentTv;
    @BindView(R.id.tv_normal)
    TextView normalTv;
    @BindView(R.id.ll_filter)
    LinearLayout filterLl;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private WarningListAllFragment warningListAllFragment;
    private WarningListUrgentFragment warningListUrgentFragment;
    private WarningListNormalFragment warningListNormalFragment;

    /**
     * Filter state, where null means no value chosen. startTime and endTime hold seconds (picked
     * milliseconds divided by 1000). timeType is null or one of "1", "2", "3" from the three time
     * options. name is the typed text, which is an empty string rather than null when OK is
     * pressed on an empty field.
     */
    private Long startTime = null;
    private Long endTime = null;
    private String timeType = null;
    private String name = null;

    private OnAllFilterListener onAllFilterListener;
    private OnUrgentFilterListener onUrgentFilterListener;
    private OnNormalFilterListener onNormalFilterListener;

    /**
     * Three interfaces with identical signatures, one per fragment, so each fragment's handler
     * sits in its own field and the activity can call only the handler of the visible fragment.
     */
    public interface OnAllFilterListener{
        void onFilter(Long startTime, Long endTime, String timeType,String name);
    }
    public interface OnUrgentFilterListener{
        void onFilter(Long startTime, Long endTime, String timeType,String name);
    }
    public interface OnNormalFilterListener{
        void onFilter(Long startTime, Long endTime, String timeType,String name);
    }

    public void setOnAllFilterListener(OnAllFilterListener onAllFilterListener){
        this.onAllFilterListener = onAllFilterListener;
    }

    public void setOnUrgentFilterListener(OnUrgentFilterListener onUrgentFilterListener){
        this.onUrgentFilterListener = onUrgentFilterListener;
    }

    public void setOnNormalFilterListener(OnNormalFilterListener onNormalFilterListener){
        this.onNormalFilterListener = onNormalFilterListener;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_unhandle_warning_list;
    }


    @Override
    protected void setupView() {

        customToolBar.setTitle("未处理告警");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customToolBar.setRightIcon(R.drawable.filter);
        // Opening the filter panel first clears all four filter values, so each filter session
        // starts empty instead of from the last applied filter; showFilterPopup then resets the
        // panel widgets to match.
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLl.setVisibility(View.VISIBLE);
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;
                showFilterPopup();
            }
        });
        // All three fragments are added to fl_container once and afterwards only shown or hidden,
        // so each keeps its own list and state across tab switches. This first transaction leaves
        // only the all fragment visible.
        warningListAllFragment = new WarningListAllFragment();
        warningListUrgentFragment = new WarningListUrgentFragment();
        warningListNormalFragment = new WarningListNormalFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container, warningListAllFragment);
        fragmentTransaction.add(R.id.fl_container, warningListUrgentFragment);
        fragmentTransaction.add(R.id.fl_container, warningListNormalFragment);

        fragmentTransaction.show(warningListAllFragment);
        fragmentTransaction.hide(warningListUrgentFragment);
        fragmentTransaction.hide(warningListNormalFragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, at the
        // cost that this change may be lost if the system later restores the activity.
        fragmentTransaction.commitAllowingStateLoss();

        // Paired with the unregister call in onDestroy; onEvent is the @Subscribe method EventBus
        // needs on this class.
        EventBus.getDefault().register(this);

    }


    @OnClick({R.id.tv_all, R.id.tv_urgent, R.id.tv_normal, R.id.ll_dis})
    public void onClick(View view) {

        // The three tab cases follow one pattern. First they clear the filter. Then they highlight
        // the tapped label (#FFFFFF text on background_common_background11) and reset the other
        // two labels to #535353 text on #FFFFFF backgrounds. Next they show that tab's fragment,
        // hide the other two, and call that fragment's listener. A tab click does not close the
        // filter panel.
        switch (view.getId()) {
            case R.id.tv_all:
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;
                allTv.setTextColor(Color.parseColor("#FFFFFF"));
                urgentTv.setTextColor(Color.parseColor("#535353"));
                normalTv.setTextColor(Color.parseColor("#535353"));

                allTv.setBackgroundResource(R.drawable.background_common_background11);
                urgentTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                normalTv.setBackgroundColor(Color.parseColor("#FFFFFF"));

                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(warningListAllFragment);
                fragmentTransaction.hide(warningListUrgentFragment);
                fragmentTransaction.hide(warningListNormalFragment);

                fragmentTransaction.commitAllowingStateLoss();
                // onAllFilterListener must already be set; it is called directly, with the four
                // just-cleared values.
                onAllFilterListener.onFilter(startTime,endTime,timeType,name);
                break;
            case R.id.tv_urgent:
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;
                allTv.setTextColor(Color.parseColor("#535353"));
                urgentTv.setTextColor(Color.parseColor("#FFFFFF"));
                normalTv.setTextColor(Color.parseColor("#535353"));

                allTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                urgentTv.setBackgroundResource(R.drawable.background_common_background11);
                normalTv.setBackgroundColor(Color.parseColor("#FFFFFF"));

                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(warningListAllFragment);
                fragmentTransaction.show(warningListUrgentFragment);
                fragmentTransaction.hide(warningListNormalFragment);

                fragmentTransaction.commitAllowingStateLoss();
                // Same precondition as above: onUrgentFilterListener must have been set through
                // its setter.
                onUrgentFilterListener.onFilter(startTime,endTime,timeType,name);
                break;
            case R.id.tv_normal:
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;

                allTv.setTextColor(Color.parseColor("#535353"));
                urgentTv.setTextColor(Color.parseColor("#535353"));
                normalTv.setTextColor(Color.parseColor("#FFFFFF"));

                allTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                urgentTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                normalTv.setBackgroundResource(R.drawable.background_common_background11);

                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(warningListAllFragment);
                fragmentTransaction.hide(warningListUrgentFragment);
                fragmentTransaction.show(warningListNormalFragment);

                fragmentTransaction.commitAllowingStateLoss();
                // Same precondition: onNormalFilterListener must have been set through its setter.
                onNormalFilterListener.onFilter(startTime,endTime,timeType,name);
                break;
            // ll_dis closes the panel without applying anything. Values edited so far stay in the
            // fields until the panel is reopened or a tab is clicked, and both of those clear
            // them.
            case R.id.ll_dis:
                filterLl.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Subscribed to Object, so every event posted to the default bus reaches this method, on the
     * posting thread. Anything other than a LocationEvent carrying exactly this action string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object o) {

        if (o instanceof LocationEvent) {
            // equals is called on the action itself, so each LocationEvent reaching here is
            // expected to carry a non-null action.
            if (((LocationEvent) o).getAction().equals("com.privazo.wisdomsanitation.client.location_main")) {
                finish();
            }
        }

    }

    /**
     * Resets the filter panel's widgets and attaches fresh listeners to them. It runs each time
     * the panel opens, so every call replaces the previous listeners on the same views. The
     * widgets are looked up with findViewById because they are not bound fields.
     */
    private void showFilterPopup() {

        final EditText nameEt = findViewById(R.id.et_name);
        final TextView time1Tv = findViewById(R.id.tv_time1);
        final TextView time2Tv = findViewById(R.id.tv_time2);
        final TextView time3Tv = findViewById(R.id.tv_time3);
        final TextView startTimeTv = findViewById(R.id.tv_startTime);
        final TextView endTimeTv = findViewById(R.id.tv_endTime);
        TextView okTv = findViewById(R.id.tv_ok);
        TextView cancelTv = findViewById(R.id.tv_cancel);

        // Brings the widgets in line with the values the caller just cleared: an empty name, no
        // time option highlighted, and placeholder text on both date labels.
        nameEt.setText("");

        time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        time3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        time3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        startTimeTv.setText("开始时间");
        endTimeTv.setText("结束时间");
        // The three time options act as a radio group that can be emptied. Tapping the selected
        // option sets timeType back to null and un-highlights it. Tapping another option sets
        // timeType to that option's value, highlights it with #58A2FF and resets the other two.
        // Example: with timeType "2", tapping time1 gives "1" with only time1 highlighted; tapping
        // time1 again gives null with none highlighted.
        time1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeType != null && timeType.equals("1")) {
                    timeType = null;
                    time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    timeType = "1";
                    time1Tv.setTextColor(Color.parseColor("#FFFFFF"));
                    time1Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    time3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        time2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeType != null && timeType.equals("2")) {
                    timeType = null;
                    time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    timeType = "2";
                    time2Tv.setTextColor(Color.parseColor("#FFFFFF"));
                    time2Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    time3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        time3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeType != null && timeType.equals("3")) {
                    timeType = null;
                    time3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    timeType = "3";
                    time3Tv.setTextColor(Color.parseColor("#FFFFFF"));
                    time3Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        // Each tap creates a new DateSelect dialog. startTime and its label change only inside the
        // submit callback.
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelect dateSelect = new DateSelect(mContext, true, true, true, true, true, true);
                dateSelect.show();
                dateSelect.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date selectDate) {
                        // Stored in whole seconds. For example, a Date whose getTime() is
                        // 1,700,000,123,456 ms gives 1,700,000,123 after integer division, while
                        // the label is formatted from the full millisecond value.
                        startTime = selectDate.getTime()/1000;
                        startTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", selectDate.getTime()));
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelect dateSelect = new DateSelect(mContext, true, true, true, true, true, true);
                dateSelect.show();
                dateSelect.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date selectDate) {
                        // Same seconds conversion as startTime, applied to the end label and
                        // field.
                        endTime = selectDate.getTime()/1000;
                        endTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", selectDate.getTime()));
                    }
                });
            }
        });
        // Applying the filter hides the panel and reads the name; an empty field yields "", not
        // null. It then sends the current four values to the listener of each fragment that is not
        // hidden, so the other tabs keep their previous query.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLl.setVisibility(View.GONE);

                name = nameEt.getText().toString();
                if(!warningListAllFragment.isHidden()) {
                    onAllFilterListener.onFilter(startTime, endTime, timeType, name);
                }
                if(!warningListUrgentFragment.isHidden()) {
                    onUrgentFilterListener.onFilter(startTime, endTime, timeType, name);
                }
                if(!warningListNormalFragment.isHidden()) {
                    onNormalFilterListener.onFilter(startTime, endTime, timeType, name);
                }
            }
        });
        // Cancel only closes the panel; it neither reads the name nor calls any listener.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unregisters before the base teardown, matching the register call in setupView, so the bus no
     * longer holds this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
