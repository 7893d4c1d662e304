/*
 * Hosts the app's main screen. Three tab buttons switch among MapFragment, TrashListFragment and
 * MeFragment, which are kept alive in one container. Warnings that arrive by local broadcast or by
 * a new intent open a centered popup built from a JSON extra. On setup the activity shows the map
 * tab, registers the warning receiver and EventBus, starts Baidu location updates once permission
 * and location services allow, and starts LocationService; onDestroy undoes each of these. Each
 * location fix is stored in the static location field, and detail events on EventBus switch to the
 * map tab and are posted again with a new action.
 */
package com.privazo.wisdomsanitation.client.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.bus.bean.LocationEvent;
import com.privazo.wisdomsanitation.client.main.fragment.MapFragment;
import com.privazo.wisdomsanitation.client.main.fragment.MeFragment;
import com.privazo.wisdomsanitation.client.main.fragment.TrashListFragment;
import com.privazo.wisdomsanitation.client.service.LocationService;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.DimenUtils;
import com.privazo.wisdomsanitation.client.utils.LocationUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Last fix delivered by MyLocationListener, held statically so other classes can read it
     * without a reference to this activity. It is null until the first fix and is overwritten on
     * every later callback.
     */
    public static BDLocation location;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @BindView(R.id.fl_container)
    FrameLayout containerFl;
    @BindView(R.id.iv_list)
    ImageView listIv;
    @BindView(R.id.iv_map)
    ImageView mapIv;
    @BindView(R.id.iv_me)
    ImageView meIv;

    /**
     * Fragments created so far, in creation order. replaceFragment adds each one to the container
     * and shows or hides by this list, so every fragment must be appended exactly once; the null
     * check before each creation ensures this.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private MapFragment mapFragment;
    private TrashListFragment trashListFragment;
    private MeFragment meFragment;

    private LocationClient mLocationClient;
    private MyBroadcastReceiver broadcastReceiver;

    @Override
    protected void setupView() {
        mapFragment = new MapFragment();
        mFragmentList.add(mapFragment);
        mapIv.setImageResource(R.drawable.main_map_selected);
        replaceFragment(mapFragment);

        // The receiver is created before registration because registerWarningReceiver reads this
        // field.
        broadcastReceiver = new MyBroadcastReceiver();
        registerWarningReceiver(new IntentFilter("com.privazo.wisdomsanitation.client.receive.warning"));

        // initLocation runs only when permission is granted and location services are on.
        // Otherwise a toast is shown, or permission is requested with code 100, which
        // onPermissionsGranted matches to start location later. With services off nothing retries,
        // so mLocationClient stays null.
        if (checkPermissions(mContext, PERMMISSION_LOCATION)) {
            if (LocationUtils.isLocationEnabled(mContext)) {
                initLocation();
            } else {
                ToastUtils.showToast("请打开位置服务");
            }
        } else {
            requestPermissions(this, "是否申请位置权限", 100, PERMMISSION_LOCATION);
        }


        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity lives.
        EventBus.getDefault().register(this);


        //开启定位
        startService(new Intent(mContext, LocationService.class));
    }

    private void registerWarningReceiver(IntentFilter filter) {
        // API 33 (TIRAMISU) added the overload that takes an export flag; older releases only have
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only broadcasts from this app are delivered.
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Each tab resets all three icons, highlights its own, creates its fragment on first selection
     * and appends it to mFragmentList, then shows it through replaceFragment. Example: the first
     * tap on the list tab, with only the map present, creates TrashListFragment, adds it to the
     * container and hides the map fragment.
     */
    @OnClick({R.id.ll_list, R.id.ll_map, R.id.ll_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_list:
                clearSelected();
                listIv.setImageResource(R.drawable.main_list_selected);
                //处理Fragment
                if (trashListFragment == null) {
                    trashListFragment = new TrashListFragment();
                    mFragmentList.add(trashListFragment);
                }
                replaceFragment(trashListFragment);
                break;
            case R.id.ll_map:
                clearSelected();
                mapIv.setImageResource(R.drawable.main_map_selected);
                //处理Fragment
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    mFragmentList.add(mapFragment);
                }
                replaceFragment(mapFragment);
                break;
            case R.id.ll_me:
                clearSelected();
                meIv.setImageResource(R.drawable.main_me_selected);
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    mFragmentList.add(meFragment);
                }
                replaceFragment(meFragment);
                break;
        }
    }

    //EventBus 线程模型——POSTING(默认)，MAIN，BACKGROUND，ASYNC
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object o) {
        // Runs on the posting thread and touches views, so it depends on these events being posted
        // from the main thread. Only the two detail actions are handled: the map tab is selected,
        // then the same event is posted again with the action location_main. That post comes back
        // here, but location_main matches neither action, so it does not loop.
        if (o instanceof LocationEvent) {
            LocationEvent locationEvent = (LocationEvent) o;
            if (locationEvent.getAction().equals("com.privazo.wisdomsanitation.client.location_detail")
                    || locationEvent.getAction().equals("com.privazo.wisdomsanitation.client.location_warndetail")) {
                listIv.setImageResource(R.drawable.main_list);
                mapIv.setImageResource(R.drawable.main_map_selected);
                meIv.setImageResource(R.drawable.main_me);
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    mFragmentList.add(mapFragment);
                }
                replaceFragment(mapFragment);
                locationEvent.setAction("com.privazo.wisdomsanitation.client.location_main");
                EventBus.getDefault().post(locationEvent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and EventBus are released, and the location client and the service started
        // in setupView are stopped, before super.onDestroy.
        unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
        // Null when initLocation never ran, that is, when permission was denied or location
        // services were off.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        stopService(new Intent(mContext, LocationService.class));
        super.onDestroy();
    }

    /**
     * Creates a new client on each call, with GPS on, bd09ll coordinates, addresses included and a
     * scan span of 30000, which the Baidu client reads as milliseconds, so fixes repeat about
     * every 30 s. Every fix goes to MyLocationListener. It is called from setupView, or after
     * permission code 100 is granted.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(30000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        MyLocationListener locationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }


    /**
     * Copies each fix into the static location field; nothing else is done with the fix here.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            location = bdLocation;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 100 is the code setupView passes to requestPermissions. Unlike setupView, this path does
        // not check that location services are enabled.
        if (requestCode == 100) {
            initLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {


    }

    /**
     * Handles a warning delivered as a new intent the same way MyBroadcastReceiver does: trashType
     * "1" or "3" opens the outdoor popup, and any other value opens the indoor one. A missing or
     * malformed json extra or a missing trashType throws inside the try and is only printed, so no
     * popup appears.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String json = intent.getStringExtra("json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            String trashType = jsonObject.getString("trashType");
            if (trashType.equals("1") || trashType.equals("3")) {
                showOutDoorTrashWarn(json);
            } else {
                showInDoorTrashWarn(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onNewIntent(intent);
    }

    /**
     * Puts all three tab icons in the unselected state; callers then set the chosen icon to
     * selected.
     */
    private void clearSelected() {
        listIv.setImageResource(R.drawable.main_list);
        mapIv.setImageResource(R.drawable.main_map);
        meIv.setImageResource(R.drawable.main_me);
    }

    /**
     * 把主页内容替换为对应的Fragment
     */
    private void replaceFragment(Fragment fragment) {
        // Fragments are never removed. Each one in mFragmentList is added to fl_container once and
        // afterwards only shown or hidden, so each keeps its state between tab switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first pass adds any fragment not yet attached. Both passes share one transaction, so
        // the adds and the show and hide steps are applied together.
        for (int a = 0; a < mFragmentList.size(); a++) {
            Fragment sfragment = mFragmentList.get(a);
            if (sfragment != null && !sfragment.isAdded()) {
                transaction.add(R.id.fl_container, sfragment);
            }
        }
        for (int a = 0; a < mFragmentList.size(); a++) {
            Fragment sfragment = mFragmentList.get(a);
            if (sfragment != null) {
                if (sfragment.equals(fragment)) {
                    transaction.show(sfragment);
                } else {
                    transaction.hide(sfragment);
                }
            }
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved, at the price that this transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Coordinates of the last outdoor warning, reset and rewritten by showOutDoorTrashWarn. They
     * stay empty when parsing fails before reaching them.
     */
    private String latitude = "";
    private String longitude = "";

    /**
     * Keys are read in the order latitude, name, errorinfo, longitude, lastTime. The first missing
     * key throws and leaves that value and the later ones at their defaults. Example: with no
     * "name" key, latitude is set but name, err and longitude stay empty and time stays 0, and the
     * popup is still shown.
     */
    private void showOutDoorTrashWarn(String json) {
        latitude = "";
        longitude = "";
        String name = "";
        String err = "";
        long time = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            latitude = jsonObject.getString("latitude");
            name = jsonObject.getString("name");
            err = jsonObject.getString("errorinfo");
            longitude = jsonObject.getString("longitude");
            time = jsonObject.getLong("lastTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The window is dimmed before the popup shows. The dismiss listener restores alpha 1, so
        // every way of closing the popup undoes the dim.
        setBackgroundAlpha(0.6f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_alert_trash_outdoor, null);
        TextView trashNameTv = view.findViewById(R.id.tv_name);
        TextView errTv = view.findViewById(R.id.tv_error);
        TextView timeTv = view.findViewById(R.id.tv_time);

        TextView naviTv = view.findViewById(R.id.tv_navi);

        trashNameTv.setText(name);
        errTv.setText(err);
        timeTv.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", time));

        int width = (int) DimenUtils.generateSize(mContext, R.dimen.x505);
        int height = (int) DimenUtils.generateSize(mContext, R.dimen.y411);
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // containerFl supplies the window token; Gravity.CENTER with offsets 0,0 centers the popup
        // on screen.
        popupWindow.showAtLocation(containerFl, Gravity.CENTER, 0, 0);
        // The navigation button only dismisses the popup, which triggers the dismiss listener.
        naviTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Same flow as the outdoor popup, reading name, errorinfo, address, floor and lastTime in that
     * order. A missing key stops parsing there, and the remaining values keep empty strings or 0.
     */
    private void showInDoorTrashWarn(String json) {
        String name = "";
        String err = "";
        String address = "";
        String floor = "";
        long time = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            name = jsonObject.getString("name");
            err = jsonObject.getString("errorinfo");
            address = jsonObject.getString("address");
            floor = jsonObject.getString("floor");
            time = jsonObject.getLong("lastTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        setBackgroundAlpha(0.6f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_alert_trash_indoor, null);
        TextView trashNameTv = view.findViewById(R.id.tv_name);
        TextView errTv = view.findViewById(R.id.tv_error);
        TextView timeTv = view.findViewById(R.id.tv_time);
        TextView floorTv = view.findViewById(R.id.tv_floor);
        TextView addressTv = view.findViewById(R.id.tv_address);

        TextView closeTv = view.findViewById(R.id.tv_close);

        trashNameTv.setText(name);
        errTv.setText(err);
        timeTv.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", time));
        floorTv.setText(floor);
        addressTv.setText(address);


        int width = (int) DimenUtils.generateSize(mContext, R.dimen.x505);
        int height = (int) DimenUtils.generateSize(mContext, R.dimen.y411);
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(containerFl, Gravity.CENTER, 0, 0);

        // Dismissing triggers the dismiss listener, which restores the window alpha.
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can show popups
     * directly. Routing by trashType matches onNewIntent, and any exception from a missing extra
     * or key is printed and dropped.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra("json");
            try {
                JSONObject jsonObject = new JSONObject(json);
                String trashType = jsonObject.getString("trashType");
                if (trashType.equals("1") || trashType.equals("3")) {
                    showOutDoorTrashWarn(json);
                } else {
                    showInDoorTrashWarn(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the alpha of this activity's own window: 0.6 while a popup is up and 1 after it closes.
     * FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    @Override
    protected void setBackgroundAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding the key does not exit. A press more
        // than 2000 ms after mExitTime shows the toast, records the time and returns false without
        // calling super, which skips the default back handling. A press within 2000 ms calls
        // MyApplication.exit() and then falls through to super. Example: presses at 10000 and
        // 11500 ms differ by 1500, so the second press exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
                return false;
            } else {
                MyApplication.exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
