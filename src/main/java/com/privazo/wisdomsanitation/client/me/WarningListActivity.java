/*
 * Shows a device's warnings split into three fragments (unhandled, handled, ignored) that share
 * one container, with only one visible at a time. A filter panel collects a time range, a
 * quick-time choice and a name into shared fields. The panel's OK button or a tab click then
 * passes those fields to the listener that matches the visible fragment. setupView must run before
 * any click, because it creates and adds the fragments that onClick and the OK button toggle and
 * query. The three listeners must be set through their setters before a tab click or an OK press
 * reaches them. EventBus registration is paired with onDestroy, and a matching LocationEvent
 * closes the screen.
 */
package com.privazo.wisdomsanitation.client.me;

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
import com.privazo.wisdomsanitation.client.me.fragment.WarningListHandleFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListIgnoreFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListUnHandleFragment;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.view.DateSelect;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarningListActivity extends BaseActivity {
    /**
     * Static, so it outlives this activity and is shared by every instance. Each setupView
     * overwrites it with the current intent's extra.
     */
    public static String deviceSn;
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_unhandle)
    TextView unhandleTv;
    @BindView(R.id.tv_handle)
    TextView handleTv;
    @BindView(R.id.tv_ignore)
    TextView ignoreTv;
    @BindView(R.id.ll_filter)
    LinearLayout filterLl;

    /**
     * Created once and kept added for the activity's life. Switching tabs only shows or hides
     * them, so each keeps its own state.
     */
    private WarningListUnHandleFragment warningListUnHandleFragment;
    private WarningListHandleFragment warningListHandleFragment;
    private WarningListIgnoreFragment warningListIgnoreFragment;
    private FragmentManager fragmentManager;
    /**
     * A transaction can be committed only once, so each switch starts a new one. This field just
     * holds the latest.
     */
    private FragmentTransaction fragmentTransaction;


    /**
     * Called without a null check, so each must be registered before its tab is clicked or OK is
     * pressed while its fragment is visible.
     */
    private OnUnHandleFilterListener onUnHandleFilterListener;
    private OnIgnoreFilterListener onIgnoreFilterListener;
    private OnHandleFilterListener onHandleFilterListener;


    protected int setLayout() {
        return R.layout.activity_me_warning_list;
    }

    /**
     * Filter state shared by the tab handler and the panel's handlers. startTime and endTime are
     * in seconds, and null means the value is unset.
     */
    private Long startTime = null;
    private Long endTime = null;
    private String timeType = null;
    private String name = null;

    public void setOnUnHandleFilterListener(OnUnHandleFilterListener onUnHandleFilterListener) {
        this.onUnHandleFilterListener = onUnHandleFilterListener;
    }

    public void setOnHandleFilterListener(OnHandleFilterListener onHandleFilterListener) {
        this.onHandleFilterListener = onHandleFilterListener;
    }

    public void setOnIgnoreFilterListener(OnIgnoreFilterListener onIgnoreFilterListener) {
        this.onIgnoreFilterListener = onIgnoreFilterListener;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("告警记录");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        // The toolbar's back icon closes the activity.
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customToolBar.setRightIcon(R.drawable.filter);
        customToolBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the panel clears all four filter fields. showFilterPopup then resets the
                // widgets to match, so every opening starts blank.
                filterLl.setVisibility(View.VISIBLE);
                startTime = null;
                endTime = null;
                name = null;
                timeType = null;
                showFilterPopup();
            }
        });
        // Read before the fragments are added, so the static field is already set when they start.
        deviceSn = getIntent().getStringExtra("deviceSn");
        warningListUnHandleFragment = new WarningListUnHandleFragment();
        warningListHandleFragment = new WarningListHandleFragment();
        warningListIgnoreFragment = new WarningListIgnoreFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // All three fragments go into the same container. Showing one and hiding two makes the
        // unhandled list the initial tab.
        fragmentTransaction.add(R.id.fl_container, warningListUnHandleFragment);
        fragmentTransaction.add(R.id.fl_container, warningListHandleFragment);
        fragmentTransaction.add(R.id.fl_container, warningListIgnoreFragment);
        fragmentTransaction.show(warningListUnHandleFragment);
        fragmentTransaction.hide(warningListHandleFragment);
        fragmentTransaction.hide(warningListIgnoreFragment);
        fragmentTransaction.commit();

        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tv_unhandle, R.id.tv_handle, R.id.tv_ignore, R.id.ll_dis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_unhandle:
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;
                unhandleTv.setTextColor(Color.WHITE);
                handleTv.setTextColor(Color.parseColor("#555555"));
                ignoreTv.setTextColor(Color.parseColor("#555555"));
                unhandleTv.setBackgroundResource(R.drawable.background_common_background11);
                handleTv.setBackgroundColor(Color.WHITE);
                ignoreTv.setBackgroundColor(Color.WHITE);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(warningListUnHandleFragment);
                fragmentTransaction.hide(warningListHandleFragment);
                fragmentTransaction.hide(warningListIgnoreFragment);
                fragmentTransaction.commit();
                // After the reset above, startTime, endTime, timeType and name are all null here.
                onUnHandleFilterListener.onFilter(deviceSn, startTime, endTime, timeType, name);

                break;
            case R.id.tv_handle:
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;
                unhandleTv.setTextColor(Color.parseColor("#555555"));
                handleTv.setTextColor(Color.WHITE);
                ignoreTv.setTextColor(Color.parseColor("#555555"));
                unhandleTv.setBackgroundColor(Color.WHITE);
                handleTv.setBackgroundResource(R.drawable.background_common_background11);
                ignoreTv.setBackgroundColor(Color.WHITE);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(warningListUnHandleFragment);
                fragmentTransaction.show(warningListHandleFragment);
                fragmentTransaction.hide(warningListIgnoreFragment);
                fragmentTransaction.commit();
                onHandleFilterListener.onFilter(deviceSn, startTime, endTime, timeType, name);
                break;
            case R.id.tv_ignore:
                startTime = null;
                endTime = null;
                timeType = null;
                name = null;
                unhandleTv.setTextColor(Color.parseColor("#555555"));
                handleTv.setTextColor(Color.parseColor("#555555"));
                ignoreTv.setTextColor(Color.WHITE);
                unhandleTv.setBackgroundColor(Color.WHITE);
                handleTv.setBackgroundColor(Color.WHITE);
                ignoreTv.setBackgroundResource(R.drawable.background_common_background11);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(warningListUnHandleFragment);
                fragmentTransaction.hide(warningListHandleFragment);
                fragmentTransaction.show(warningListIgnoreFragment);
                fragmentTransaction.commit();
                onIgnoreFilterListener.onFilter(deviceSn, startTime, endTime, timeType, name);
                break;
            // Hides the panel without applying anything. Values already picked stay in the fields
            // until the panel is reopened or a tab is clicked.
            case R.id.ll_dis:
                filterLl.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * POSTING runs the handler on whichever thread posted the event. The Object parameter means
     * every event type arrives, and only LocationEvent with this action closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object event) {
        if (event instanceof LocationEvent && ((LocationEvent) event).getAction().equals("com.privazo.wisdomsanitation.client.location_main")) {
            finish();
        }
    }

    /**
     * Looks up the panel's views on every call and resets their text and colours. It then
     * reattaches every listener, replacing the previous ones. The handlers capture these local
     * views and write into the shared filter fields.
     */
    private void showFilterPopup() {
        final EditText nameEt = (EditText) findViewById(R.id.et_name);
        final TextView time1Tv = (TextView) findViewById(R.id.tv_time1);
        final TextView time2Tv = (TextView) findViewById(R.id.tv_time2);
        final TextView time3Tv = (TextView) findViewById(R.id.tv_time3);
        final TextView startTimeTv = (TextView) findViewById(R.id.tv_startTime);
        final TextView endTimeTv = (TextView) findViewById(R.id.tv_endTime);
        TextView okTv = (TextView) findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        // Clearing the text here matters because name is read from this field only when OK is
        // pressed.
        nameEt.setText("");
        //快捷时间
        time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
        time3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
        time3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));

        //开始时间
        startTimeTv.setText("开始时间");
        //结束时间
        endTimeTv.setText("结束时间");

        // The three quick-time views act as a group where at most one is selected and the selected
        // one can be toggled off. For example, with timeType "1", tapping time2 sets "2" and greys
        // time1 and time3. Tapping time2 again sets timeType back to null.
        time1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeType != null && timeType.equals("1")) {
                    timeType = null;
                    time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    timeType = "1";
                    time1Tv.setTextColor(Color.WHITE);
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
            public void onClick(View view) {
                if (timeType != null && timeType.equals("2")) {
                    timeType = null;
                    time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    timeType = "2";
                    time2Tv.setTextColor(Color.WHITE);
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
            public void onClick(View view) {
                if (timeType != null && timeType.equals("3")) {
                    timeType = null;
                    time3Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time3Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                } else {
                    timeType = "3";
                    time3Tv.setTextColor(Color.WHITE);
                    time3Tv.setBackgroundColor(Color.parseColor("#58A2FF"));
                    time1Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time1Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    time2Tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
                    time2Tv.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }

            }
        });

        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh picker is made on each tap. The result is only stored when its submit
                // callback fires, so dismissing the picker leaves startTime unchanged.
                DateSelect select = new DateSelect(mContext, true, true, true, true, true, true);
                select.show();
                select.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        startTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", date.getTime()));
                        // Converts milliseconds to seconds by integer division, dropping the
                        // remainder. For example, 1234567890123 ms becomes 1234567890.
                        startTime = date.getTime() / 1000;
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateSelect select = new DateSelect(mContext, true, true, true, true, true, true);
                select.show();
                select.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        endTimeTv.setText(DateUtil.getDateAndTime("yyyy年MM月dd日 HH:mm:ss", date.getTime()));
                        // Same conversion as the start time. For example, 1234567890999 ms becomes
                        // 1234567890.
                        endTime = date.getTime() / 1000;
                    }
                });
            }
        });
        // Hides the panel and reads the name, which is an empty string rather than null when
        // nothing was typed. It then notifies the listener of each fragment that is not hidden.
        // Every transaction in this class shows exactly one fragment, so exactly one listener
        // fires.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLl.setVisibility(View.GONE);
                name = nameEt.getText().toString();
                if (!warningListUnHandleFragment.isHidden()) {
                    onUnHandleFilterListener.onFilter(deviceSn, startTime, endTime, timeType, name);
                }
                if (!warningListHandleFragment.isHidden()) {
                    onHandleFilterListener.onFilter(deviceSn, startTime, endTime, timeType, name);
                }
                if (!warningListIgnoreFragment.isHidden()) {
                    onIgnoreFilterListener.onFilter(deviceSn, startTime, endTime, timeType, name);
                }
            }
        });
        // Closes the panel without notifying anyone. Any times or quick-time choice already picked
        // stay in the fields.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLl.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The three interfaces have identical signatures but are separate types, so each fragment gets
     * its own slot. The arguments are the intent's deviceSn, start and end times in seconds or
     * null, timeType "1", "2", "3" or null, and the name text or null.
     */
    public interface OnUnHandleFilterListener {
        void onFilter(String deviceSn, Long startTime, Long endTime, String timeType, String name);
    }

    public interface OnHandleFilterListener {
        void onFilter(String deviceSn, Long startTime, Long endTime, String timeType, String name);
    }

    public interface OnIgnoreFilterListener {
        void onFilter(String deviceSn, Long startTime, Long endTime, String timeType, String name);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a destroyed
        // activity or keeping it referenced.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
