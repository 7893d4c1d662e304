/*
 * Collects where a new device is installed: a coordinate pair and a five-level chain of province,
 * city, county, street and region. The coordinates come either from the map screen (via
 * onActivityResult) or from the Baidu location client (via MyLocationListener), and both write the
 * same latitude and longitude fields. Each level's list is fetched from the server using the id
 * chosen one level up, shown in a SinglePicker, and stored as a name and id pair. Picking a
 * different value at one level clears every level below it. When every check in onClick passes,
 * the extras from the previous step are forwarded with the location choices to
 * InformationConfirmActivity.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.addDevice.bean.TrashGarbagePo;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AccountRegionPo;
import com.privazo.wisdomsanitation.client.network.bean.AreaCode;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.LocationUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationConfigActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    /**
     * 定位
     */
    private LocationClient mLocationClient;
    /**
     * -1 means the coordinate is not chosen yet. The tv_next branch refuses to continue while
     * either value still equals -1.0, and only a location fix or a map result replaces it.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * 垃圾桶类型
     */
    private String type;
    /**
     * These values are read from the incoming intent in setupView and are never changed here. The
     * tv_next branch copies them into the confirm intent under the same keys.
     */
    private int trashNum;
    private String modeId;
    private String modeName;
    private String classifyId;
    private String classifyName;
    private String trashName;
    /**
     * 垃圾分类
     */
    private List<TrashGarbagePo> trashGarbagePoList;
    /**
     * 设备编号
     */
    private String deviceSn;
    /**
     * 实例
     */
    public static LocationConfigActivity instance;

    /**
     * 区域列表
     */
    private List<AccountRegionPo> regionList;
    /**
     * 地址列表选择器
     */
    private List<AreaCode> provinceList;
    private List<AreaCode> cityList;
    private List<AreaCode> countyList;
    private List<AreaCode> streetList;
    /**
     * Query parameters shared by every areaSelect call. onClick sets them just before each fetch:
     * "1" and null for provinces, and for the lower levels a null level with the parent's id as
     * pcode. The fetch methods read them rather than taking arguments.
     */
    private String level = null;
    private String pcode = null;

    @BindView(R.id.tv_locationCurrent)
    TextView locationCurrentTv;
    @BindView(R.id.tv_position)
    TextView positionTv;

    @BindView(R.id.tv_province)
    TextView provinceTv;
    /**
     * For each level, the name is what gets forwarded and the id is what gates the next level. A
     * null id means that level has not been picked or was cleared by a change higher up.
     */
    private String province = null;
    private String provinceId = null;
    @BindView(R.id.tv_city)
    TextView cityTv;
    private String city = null;
    private String cityId = null;
    @BindView(R.id.tv_county)
    TextView countyTv;
    private String county = null;
    private String countyId = null;
    @BindView(R.id.tv_street)
    TextView streetTv;
    private String street = null;
    private String streetId = null;

    @BindView(R.id.tv_region)
    TextView regionTv;
    /**
     * Unlike the other levels, regionId comes from AccountRegionPo.getRegionId(), not from an
     * AreaCode code.
     */
    private String region = null;
    private String regionId = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_location_config;
    }

    @Override
    protected void setupView() {
        // Holds the running activity in a static field; onDestroy sets it back to null.
        instance = this;

        customToolBar.setTitle("添加设备");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing trashNum becomes 0, and missing string extras become null. All of them are
        // passed on as they are.
        trashNum = intent.getIntExtra("trashNum", 0);
        deviceSn = intent.getStringExtra("deviceSn");
        type = intent.getStringExtra("type");
        modeId = intent.getStringExtra("modeId");
        modeName = intent.getStringExtra("modeName");
        classifyId = intent.getStringExtra("classifyId");
        classifyName = intent.getStringExtra("classifyName");
        trashName = intent.getStringExtra("trashName");
        // The list is cast unchecked from the serializable extra. It is null if the extra is
        // absent and is forwarded unchanged.
        trashGarbagePoList = (List<TrashGarbagePo>) intent.getSerializableExtra("trashGarbagePoList");

        // The lists start empty, and each fetch callback clears and refills its own list before
        // opening a picker.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        countyList = new ArrayList<>();
        streetList = new ArrayList<>();
        regionList = new ArrayList<>();

    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        // Each call stops the previous LocationClient, then builds, configures and starts a new
        // one with a new listener.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for coordinates in the bd09ll system, so the latitude and longitude stored by the
        // listener are in that system. GPS and address data are also requested.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // A new listener is registered on each new client, so only the client created by the
        // latest initLocation call is left running to deliver fixes.
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored, so the previous coordinates and text stay as they were.
            if (bdLocation == null) {
                return;
            }
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            // The text shows longitude before latitude, for example "116.4,39.9" for latitude 39.9
            // and longitude 116.4. Each later fix overwrites both the fields and the text.
            positionTv.setText(longitude + "," + latitude);
        }
    }

    @OnClick({R.id.tv_locationMap, R.id.tv_locationCurrent, R.id.tv_pre, R.id.tv_next,
            R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_street, R.id.tv_region})
    public void onClick(View v) {
        // Drops the click when isFastClick() reports true, so a quick repeated tap opens no second
        // picker, request or screen.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_locationMap://地图选择
                Intent intent = new Intent(mContext, LocationPositionActivity.class);
                // Request code 100 is matched in onActivityResult to read the picked coordinates.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_locationCurrent://当前位置
                // With permission granted, the client starts only if location services are on;
                // otherwise a toast is shown. Without permission, a request is made with code 100,
                // and a grant later reaches onPermissionsGranted, which starts the client.
                if (checkPermissions(mContext, PERMMISSION_LOCATION)) { //获取了权限就调用定位去获取当前位置
                    if (LocationUtils.isLocationEnabled(mContext)) {//判断是否开启了定位
                        initLocation();
                    } else {
                        ToastUtils.showToast("请打开位置服务");
                    }
                } else {//需要申请位置权限
                    requestPermissions(LocationConfigActivity.this, "是否申请位置权限", 100, PERMMISSION_LOCATION);
                }
                break;
            case R.id.tv_pre: //上一步
                finish();
                break;
            case R.id.tv_next: //下一步
                // The checks run top-down, coordinates first and then province through region. The
                // first one that fails shows its toast and returns, so the user sees one message
                // at a time.
                if (latitude == -1.0 || longitude == -1.0) {
                    ToastUtils.showToast("请选择坐标");
                    return;
                }
                if (provinceId == null) {
                    ToastUtils.showToast("请选择省份");
                    return;
                }
                if (cityId == null) {
                    ToastUtils.showToast("请选择城市");
                    return;
                }
                if (countyId == null) {
                    ToastUtils.showToast("请选择区县");
                    return;
                }
                if (streetId == null) {
                    ToastUtils.showToast("请选择街道");
                    return;
                }
                if (regionId == null) {
                    ToastUtils.showToast("请选择区域");
                    return;
                }
                // Every value is passed on, including the display names next to each id, so the
                // next screen gets both.
                Intent confirmIntent = new Intent(mContext, InformationConfirmActivity.class);
                confirmIntent.putExtra("deviceSn", deviceSn);
                confirmIntent.putExtra("type", type);
                confirmIntent.putExtra("trashNum", trashNum);
                confirmIntent.putExtra("modeId", modeId);
                confirmIntent.putExtra("modeName", modeName);
                confirmIntent.putExtra("classifyId", classifyId);
                confirmIntent.putExtra("classifyName", classifyName);
                confirmIntent.putExtra("trashName", trashName);
                // The cast selects the Serializable overload of putExtra for the list.
                confirmIntent.putExtra("trashGarbagePoList", (Serializable) trashGarbagePoList);
                confirmIntent.putExtra("province", province);
                confirmIntent.putExtra("provinceId", provinceId);
                confirmIntent.putExtra("city", city);
                confirmIntent.putExtra("cityId", cityId);
                confirmIntent.putExtra("county", county);
                confirmIntent.putExtra("countyId", countyId);
                confirmIntent.putExtra("street", street);
                confirmIntent.putExtra("streetId", streetId);
                confirmIntent.putExtra("region", region);
                confirmIntent.putExtra("regionId", regionId);
                // Coordinates are put as doubles, so the receiver must read them with
                // getDoubleExtra.
                confirmIntent.putExtra("latitude", latitude);
                confirmIntent.putExtra("longitude", longitude);
                startActivity(confirmIntent);
                break;

            case R.id.tv_province: //选择省份
                // Provinces are the top level and have no parent code, so pcode is reset to null.
                level = "1";
                pcode = null;
                proviceSelect();
                break;
            case R.id.tv_city: //选择城市
                // Each lower level opens only once its parent id is set. Because a parent change
                // clears the ids below it, a lower picker never queries with a stale parent.
                if (provinceId == null) {
                    ToastUtils.showToast("清先选择省");
                    return;
                }
                level = null;
                pcode = provinceId;
                citySelect();
                break;
            case R.id.tv_county: //选择区
                if (cityId == null) {
                    ToastUtils.showToast("清先选择市");
                    return;
                }
                level = null;
                pcode = cityId;
                countySelect();
                break;
            case R.id.tv_street: //选择街道或镇
                if (countyId == null) {
                    ToastUtils.showToast("清先选择区");
                    return;
                }
                level = null;
                pcode = countyId;
                streetSelect();
                break;
            case R.id.tv_region://选择区域
                if (streetId == null) {
                    ToastUtils.showToast("清先选择街道");
                    return;
                }
                level = null;
                pcode = streetId;
                regionSelect();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the map screen's request code is handled. A null data intent leaves the current
        // coordinates untouched.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            // Missing extras fall back to 0.0. The text uses the same longitude,latitude order as
            // the location listener.
            latitude = data.getDoubleExtra("latitude", 0.0);
            longitude = data.getDoubleExtra("longitude", 0.0);
            positionTv.setText(longitude + "," + latitude);
        }
        // The superclass is still called for every request code after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Code 100 matches the requestPermissions call in the tv_locationCurrent branch. A grant
        // starts location right away, without the location-services check done on a click.
        if (requestCode == 100) {
            initLocation();
        }
    }

    /**
     * A denial does nothing, and the coordinates stay as they were.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }

    //------------------------------------------------------省份选择

    private void proviceSelect() {
        // The picker opens only for a successful result with at least one entry. A failed code or
        // an empty list leaves the old label and id in place without any message.
        SubscriberOnNextListener<NetworklResult<List<AreaCode>>> listener =
                new SubscriberOnNextListener<NetworklResult<List<AreaCode>>>() {
                    @Override
                    public void onNext(NetworklResult<List<AreaCode>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            provinceList.clear();
                            provinceList.addAll(result.getData());
                            if (provinceList.size() > 0) {
                                showProvince(provinceList);
                            }
                        }
                    }
                };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
            }
        };
        ProgressSubscriber<NetworklResult<List<AreaCode>>> subscriber =
                new ProgressSubscriber<NetworklResult<List<AreaCode>>>(mContext, listener, errorListener, true, "");
        // The fetch uses the shared level and pcode fields, so it must run after onClick has set
        // them for the province level.
        NetworkManager.getInstance().areaSelect(subscriber, level, pcode);
    }

    /**
     * Builds the display array in list order, so a picked index maps straight back to the matching
     * AreaCode in list.
     */
    private void showProvince(final List<AreaCode> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        final String[] name = new String[size];
        for (int i = 0; i < size; i++) {
            // Trailing spaces are added to every row name and removed again with trim() before the
            // name goes into the TextView. The stored province name is taken from the AreaCode,
            // not from the padded string.
            name[i] = list.get(i).getName() + "              ";
        }
        SinglePicker<String> picker = new SinglePicker<>(this, name);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                provinceTv.setText(name[index].trim());
                String code = list.get(index).getCode();
                // Lower levels are cleared only when an earlier province existed and the new code
                // differs. For example, with province P1 and city C1 set, picking P1 again keeps
                // C1, but picking P2 nulls city through region and resets their labels. The very
                // first pick clears nothing, since nothing below is set yet.
                if (provinceId != null && !provinceId.equals(code)) {
                    city = null;
                    cityId = null;
                    county = null;
                    countyId = null;
                    street = null;
                    streetId = null;
                    region = null;
                    regionId = null;
                    cityList.clear();
                    countyList.clear();
                    streetList.clear();
                    regionList.clear();
                    cityTv.setText("请选择");
                    countyTv.setText("请选择");
                    streetTv.setText("请选择");
                    regionTv.setText("请选择");
                }
                // These are assigned after the comparison, because the check above must see the
                // old provinceId.
                province = list.get(index).getName();
                provinceId = code;
            }
        });
        picker.show();
    }

    //------------------------------------------------------城市选择

    private void citySelect() {
        // Same flow as the province fetch, with pcode holding the chosen provinceId. Only a
        // successful, non-empty result opens the picker.
        SubscriberOnNextListener<NetworklResult<List<AreaCode>>> listener =
                new SubscriberOnNextListener<NetworklResult<List<AreaCode>>>() {
                    @Override
                    public void onNext(NetworklResult<List<AreaCode>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            cityList.clear();
                            cityList.addAll(result.getData());
                            if (cityList.size() > 0) {
                                showCity(cityList);
                            }
                        }
                    }
                };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
            }
        };
        ProgressSubscriber<NetworklResult<List<AreaCode>>> subscriber =
                new ProgressSubscriber<NetworklResult<List<AreaCode>>>(mContext, listener, errorListener, true, "");
        NetworkManager.getInstance().areaSelect(subscriber, level, pcode);
    }

    /**
     * Same picker pattern as showProvince, applied to cities.
     */
    private void showCity(final List<AreaCode> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        final String[] name = new String[size];
        for (int i = 0; i < size; i++) {
            name[i] = list.get(i).getName() + "              ";
        }
        SinglePicker<String> picker = new SinglePicker<>(this, name);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                cityTv.setText(name[index].trim());
                String code = list.get(index).getCode();
                // A changed city clears county, street and region but keeps the province.
                if (cityId != null && !cityId.equals(code)) {
                    county = null;
                    countyId = null;
                    street = null;
                    streetId = null;
                    region = null;
                    regionId = null;
                    countyList.clear();
                    streetList.clear();
                    regionList.clear();
                    countyTv.setText("请选择");
                    streetTv.setText("请选择");
                    regionTv.setText("请选择");
                }
                city = list.get(index).getName();
                cityId = code;
            }
        });
        picker.show();
    }

    //------------------------------------------------------区县 选择

    private void countySelect() {
        // Fetches the counties under the chosen city. Only a successful, non-empty result opens
        // the picker.
        SubscriberOnNextListener<NetworklResult<List<AreaCode>>> listener =
                new SubscriberOnNextListener<NetworklResult<List<AreaCode>>>() {
                    @Override
                    public void onNext(NetworklResult<List<AreaCode>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            countyList.clear();
                            countyList.addAll(result.getData());
                            if (countyList.size() > 0) {
                                showCounty(countyList);
                            }
                        }
                    }
                };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
            }
        };
        ProgressSubscriber<NetworklResult<List<AreaCode>>> subscriber =
                new ProgressSubscriber<NetworklResult<List<AreaCode>>>(mContext, listener, errorListener, true, "");
        NetworkManager.getInstance().areaSelect(subscriber, level, pcode);
    }

    /**
     * Same picker pattern, applied to counties.
     */
    private void showCounty(final List<AreaCode> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        final String[] name = new String[size];
        for (int i = 0; i < size; i++) {
            name[i] = list.get(i).getName() + "              ";
        }
        SinglePicker<String> picker = new SinglePicker<>(this, name);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                countyTv.setText(name[index].trim());
                String code = list.get(index).getCode();
                // Picking a different county clears the street and region and their ids and resets
                // the street and region labels.
                if (countyId != null && !countyId.equals(code)) {
                    street = null;
                    streetId = null;
                    region = null;
                    regionId = null;
                    streetList.clear();
                    regionList.clear();
                    streetTv.setText("请选择");
                    regionTv.setText("请选择");
                }
                // Set after the comparison above, so that check compares against the previous
                // countyId.
                county = list.get(index).getName();
                countyId = code;
            }
        });
        picker.show();
    }

    //------------------------------------------------------街道镇 选择

    private void streetSelect() {
        // Fetches the streets under the chosen county. Only a successful, non-empty result opens
        // the picker.
        SubscriberOnNextListener<NetworklResult<List<AreaCode>>> listener =
                new SubscriberOnNextListener<NetworklResult<List<AreaCode>>>() {
                    @Override
                    public void onNext(NetworklResult<List<AreaCode>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            streetList.clear();
                            streetList.addAll(result.getData());
                            if (streetList.size() > 0) {
                                showStreet(streetList);
                            }
                        }
                    }
                };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
            }
        };
        ProgressSubscriber<NetworklResult<List<AreaCode>>> subscriber =
                new ProgressSubscriber<NetworklResult<List<AreaCode>>>(mContext, listener, errorListener, true, "");
        NetworkManager.getInstance().areaSelect(subscriber, level, pcode);
    }

    /**
     * Same picker pattern, applied to streets.
     */
    private void showStreet(final List<AreaCode> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        final String[] name = new String[size];
        for (int i = 0; i < size; i++) {
            name[i] = list.get(i).getName() + "              ";
        }
        SinglePicker<String> picker = new SinglePicker<>(this, name);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                streetTv.setText(name[index].trim());
                String code = list.get(index).getCode();
                // A changed street clears only the region, the one level beneath it.
                if (streetId != null && !streetId.equals(code)) {
                    region = null;
                    regionId = null;
                    regionList.clear();
                    regionTv.setText("请选择");
                }
                street = list.get(index).getName();
                streetId = code;
            }
        });
        picker.show();
    }

    //------------------------------------------------------区域 选择

    private void regionSelect() {
        // Regions come from a different endpoint that takes all four chosen ids, not from
        // areaSelect with level and pcode. An empty successful result shows a toast saying the
        // street has no communities yet.
        SubscriberOnNextListener<NetworklResult<List<AccountRegionPo>>> listener =
                new SubscriberOnNextListener<NetworklResult<List<AccountRegionPo>>>() {
                    @Override
                    public void onNext(NetworklResult<List<AccountRegionPo>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            regionList.clear();
                            regionList.addAll(result.getData());
                            if (regionList.size() > 0) {
                                showRegion(regionList);
                            } else {
                                ToastUtils.showToast("该街道暂无社区，请添加社区后再试");
                            }
                        }
                    }
                };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                // Unlike the other fetches, a failed region request is logged.
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<AccountRegionPo>>> subscriber =
                new ProgressSubscriber<NetworklResult<List<AccountRegionPo>>>(mContext, listener, errorListener, true, "");
        NetworkManager.getInstance().regionSelect(subscriber, provinceId, cityId, countyId, streetId, 1, 10000);
    }

    /**
     * This is the last level, so a pick only records the region name and id and has nothing below
     * it to clear.
     */
    private void showRegion(final List<AccountRegionPo> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        final String[] name = new String[size];
        for (int i = 0; i < size; i++) {
            name[i] = list.get(i).getName() + "              ";
        }
        SinglePicker<String> picker = new SinglePicker<>(this, name);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                // The label is trimmed of the padding added above, while region itself comes
                // straight from getName().
                regionTv.setText(name[index].trim());
                region = list.get(index).getName();
                regionId = list.get(index).getRegionId();
            }
        });
        picker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference and stopping the client prevents later location fixes from
        // writing to this activity's views after it is destroyed.
        instance = null;
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
