/*
 * Shows a message center whose tab labels switch list fragments in one container. setupView adds
 * the warning and notify fragments with only warning visible. For userType "8" it also adds a
 * hidden device-error fragment and shows the trace tab; for "2" it hides the trace tab. A tab
 * click restyles the three labels and shows one fragment while hiding the others. The activity
 * registers with EventBus in setupView, unregisters in onDestroy, and closes on any LocationEvent.
 */
package com.privazo.wisdomsanitation.client.me;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.bus.bean.LocationEvent;
import com.privazo.wisdomsanitation.client.me.fragment.DeviceErrorListFragment;
import com.privazo.wisdomsanitation.client.me.fragment.NotifyListFragment;
import com.privazo.wisdomsanitation.client.me.fragment.WarningListFragment;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_warning)
    TextView warningTv;
    @BindView(R.id.tv_trace)
    TextView traceTv;
    @BindView(R.id.tv_notify)
    TextView notifyTv;

    /**
     * Each tab click replaces this with a fresh transaction, because a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private WarningListFragment warningListFragment = null;
    /**
     * Stays null unless userType is "8", which is why the warning and notify tabs check it before
     * hiding it.
     */
    private DeviceErrorListFragment deviceErrorListFragment = null;
    private NotifyListFragment notifyListFragment = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void setupView() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Both lists are created and added once, up front, so tab switches only show and hide
        // them, keeping their state.
        warningListFragment = new WarningListFragment();
        notifyListFragment = new NotifyListFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container, warningListFragment);
        fragmentTransaction.add(R.id.fl_container, notifyListFragment);
        fragmentTransaction.show(warningListFragment);
        fragmentTransaction.hide(notifyListFragment);

        // The value defaults to an empty string, so any userType other than "2" or "8" leaves the
        // trace tab as the layout sets it.
        String userType = SPUtils.getString("userType", "");
        if (userType.equals("2")) {
            traceTv.setVisibility(View.GONE);
        } else if (userType.equals("8")) {
            deviceErrorListFragment = new DeviceErrorListFragment();
            fragmentTransaction.add(R.id.fl_container, deviceErrorListFragment);
            fragmentTransaction.hide(deviceErrorListFragment);
            traceTv.setVisibility(View.VISIBLE);
        }
        // commitAllowingStateLoss lets the commit go through even if state has already been saved,
        // at the cost of losing this change on restore.
        fragmentTransaction.commitAllowingStateLoss();
        EventBus.getDefault().register(this);
    }


    /**
     * POSTING runs the handler on the thread that posted the event. The parameter type is Object,
     * so every posted event reaches this method and only LocationEvent closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object event) {
        if (event != null && event instanceof LocationEvent) {
            LocationEvent locationEvent = (LocationEvent) event;
            if (locationEvent != null) {
                finish();
            }
        }
    }


    @OnClick({R.id.tv_warning, R.id.tv_trace, R.id.tv_notify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_warning:
                warningTv.setTextColor(Color.WHITE);
                traceTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor7));
                notifyTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor7));

                warningTv.setBackgroundResource(R.drawable.background_common_background11);
                traceTv.setBackgroundColor(Color.WHITE);
                notifyTv.setBackgroundColor(Color.WHITE);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(warningListFragment);
                fragmentTransaction.hide(notifyListFragment);
                if (deviceErrorListFragment != null) {
                    fragmentTransaction.hide(deviceErrorListFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.tv_trace:
                warningTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor7));
                traceTv.setTextColor(Color.WHITE);
                notifyTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor7));

                warningTv.setBackgroundColor(Color.WHITE);
                traceTv.setBackgroundResource(R.drawable.background_common_background11);
                notifyTv.setBackgroundColor(Color.WHITE);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(warningListFragment);
                fragmentTransaction.show(deviceErrorListFragment);
                fragmentTransaction.hide(notifyListFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.tv_notify:
                warningTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor7));
                traceTv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor7));
                notifyTv.setTextColor(Color.WHITE);

                warningTv.setBackgroundColor(Color.WHITE);
                traceTv.setBackgroundColor(Color.WHITE);
                notifyTv.setBackgroundResource(R.drawable.background_common_background11);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(notifyListFragment);
                if (deviceErrorListFragment != null) {
                    fragmentTransaction.hide(deviceErrorListFragment);
                }

                fragmentTransaction.hide(warningListFragment);
                fragmentTransaction.commitAllowingStateLoss();

                break;
        }
    }

    /**
     * Unregisters the subscription made in setupView, so the bus keeps no reference to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
