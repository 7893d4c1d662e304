/*
 * Last step of adding a device. It reads the following from the launching intent: the serial,
 * type, bin count, mode, classification, bin name, per-bin garbage list, five levels of region
 * names and ids, and the coordinates. It shows them as a summary and lists the garbage entries in
 * a horizontal RecyclerView. Pressing next re-runs the server's add check for the serial; if that
 * passes, saveTrash builds an AddTrashPo from these fields and posts it as JSON. On success a
 * dialog offers advanced configuration or finishing, and either choice calls close(), which
 * finishes the earlier screens of the flow and then this one.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.addDevice.adapter.ConfirmSmallTrashAdapter;
import com.privazo.wisdomsanitation.client.addDevice.bean.TrashGarbagePo;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashPo;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashStatusPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InformationConfirmActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_deviceSn)
    TextView deviceSnTv;

    @BindView(R.id.tv_trashName)
    TextView trashNameTv;
    @BindView(R.id.tv_classifyName)
    TextView classifyNameTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_latlng)
    TextView latlngTv;


    private ConfirmSmallTrashAdapter adapater;
    /**
     * Per-bin garbage classification entries received from the previous screen. Each one becomes
     * an item in the RecyclerView and a numbered entry in the save request.
     */
    private List<TrashGarbagePo> trashGarbagePoList;

    private int trashNum;
    private String deviceSn;
    private String type;
    private String modeId;
    private String modeName;
    private String classifyId;
    private String classifyName;
    private String trashName;
    /**
     * Coordinates default to 0 when the extra is missing.
     */
    private double latitude;
    private double longitude;

    /**
     * Each region level keeps both a display name and an id. The names are joined for the location
     * line, and names and ids are both sent in the save request.
     */
    private String province;
    private String provinceId;

    private String city;
    private String cityId;

    private String county;
    private String countyId;

    private String street;
    private String streetId;

    private String region;
    private String regionId;

    @Override
    protected int setLayout() {
        return R.layout.activity_information_confirm;
    }

    @Override
    protected void setupView() {

        customToolBar.setTitle("添加设备");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Missing extras give 0 for the count and null for strings. The list cast assumes the
        // extra holds a List of TrashGarbagePo.
        trashNum = intent.getIntExtra("trashNum",0);
        deviceSn = intent.getStringExtra("deviceSn");
        type = intent.getStringExtra("type");
        modeId = intent.getStringExtra("modeId");
        modeName = intent.getStringExtra("modeName");
        classifyId = intent.getStringExtra("classifyId");
        classifyName = intent.getStringExtra("classifyName");
        trashName = intent.getStringExtra("trashName");
        trashGarbagePoList= (List<TrashGarbagePo>) intent.getSerializableExtra("trashGarbagePoList");
        province = intent.getStringExtra("province");
        provinceId = intent.getStringExtra("provinceId");
        city = intent.getStringExtra("city");
        cityId = intent.getStringExtra("cityId");

        county = intent.getStringExtra("county");
        countyId = intent.getStringExtra("countyId");
        street = intent.getStringExtra("street");
        streetId = intent.getStringExtra("streetId");
        region = intent.getStringExtra("region");
        regionId = intent.getStringExtra("regionId");

        latitude = intent.getDoubleExtra("latitude",0);
        longitude = intent.getDoubleExtra("longitude",0);
        trashNameTv.setText(trashName);
        deviceSnTv.setText(deviceSn);
        // Uses the same type-code labels as the first screen. Any other code leaves the view's
        // layout text.
        if (type.equals("1")){
            typeTv.setText("ACX环卫箱");
        }else if (type.equals("2")){
            typeTv.setText("ARX环卫箱房");
        }else if (type.equals("3")){
            typeTv.setText("AIX环卫箱");
        }

        numTv.setText(trashNum +"");
        // The location line is the five names joined with no separator, province first. A missing
        // name shows as the text null, because string concatenation renders null that way.
        locationTv.setText(province+city+county+street+region);
        // Shown as longitude then latitude, for example 116.4 and 39.9 give "116.4,39.9".
        latlngTv.setText(longitude+","+latitude);
        classifyNameTv.setText(classifyName);
        initAdapater();


    }



    /**
     * Lays the garbage entries out in one horizontal row, using item_config_trash_type for each
     * item.
     */
    private void initAdapater(){
        adapater=new ConfirmSmallTrashAdapter(mContext,trashGarbagePoList,R.layout.item_config_trash_type);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapater);

    }

    @OnClick({R.id.tv_pre, R.id.tv_next})
    public void onClick(View view){
        if (isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.tv_pre:
                finish();
                break;
            case R.id.tv_next:
               // The add check runs again here, not only on the first screen. A serial whose
               // status changed since then is stopped before saving.
               addTrashCheck();
                break;
        }
    }


    /**
     * A success code with status true calls saveTrash, and status false shows the server's cause.
     * Other codes and network errors produce nothing visible.
     */
    private void addTrashCheck(){
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<NetworklResult<AddTrashStatusPo>>() {
            @Override
            public void onNext(NetworklResult<AddTrashStatusPo> addTrashStatusPoNetworklResult) {
                if (addTrashStatusPoNetworklResult.getRetCode()==Api.CODE_SUCCESS){
                    AddTrashStatusPo addTrashStatusPo=addTrashStatusPoNetworklResult.getData();
                    if (addTrashStatusPo.isStatus()){
                        saveTrash();
                    }else {
                        ToastUtils.showToast(addTrashStatusPoNetworklResult.getData().getCause());
                    }
                }
            }
        };

        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {

            }
        };

        ProgressSubscriber<NetworklResult<AddTrashStatusPo>> subscriber=new ProgressSubscriber<>(mContext,onNextListener,onErrorListener,true,"");
        NetworkManager.getInstance().addTrashCheck(subscriber,deviceSn);
    }


    /**
     * Builds the request only from fields filled in setupView, so it relies on setupView having
     * run.
     */
    private void saveTrash(){
        AddTrashPo po=new AddTrashPo();
        po.setCity(city);
        po.setCityId(cityId);

        po.setClassifyId(classifyId);
        po.setClassifyName(classifyName);

        po.setCounty(county);
        po.setCountyId(countyId);

        // The customer id comes from the stored userid preference, or an empty string if none is
        // stored.
        po.setCustomerId(SPUtils.getString("userid",""));

        po.setDeviceSn(deviceSn);

        // Numbers are sent as strings, for example latitude 39.9 becomes "39.9" and trashNum 6
        // becomes "6".
        po.setLatitude(latitude+"");
        po.setLongitude(longitude+"");

        po.setModeId(modeId);
        po.setModeName(modeName);

        po.setProvince(province);
        po.setProvinceId(provinceId);

        po.setRegionName(region);
        po.setRegionId(regionId);

        po.setStreet(street);
        po.setStreetId(streetId);

        po.setTrashName(trashName);
        po.setTrashNum(trashNum+"");
        po.setType(type);

        // Each received entry is copied into the request's own nested type, with the serial
        // attached and a 1-based position. Three entries are numbered "1", "2", "3" in list order.
        List<AddTrashPo.TrashGarbagePo> garbagePoList=new ArrayList<>();
        for (int i=0;i<trashGarbagePoList.size();i++){
            AddTrashPo.TrashGarbagePo garbagePo=new AddTrashPo.TrashGarbagePo();
            garbagePo.setClassifyDetailsId(trashGarbagePoList.get(i).getClassifyDetailsId());
            garbagePo.setClassifyDetailsName(trashGarbagePoList.get(i).getClassifyDetailsName());
            garbagePo.setDeviceSn(deviceSn);
            garbagePo.setNum((i+1)+"");
            garbagePoList.add(garbagePo);

        }
        po.setTrashGarbagePoList(garbagePoList);

        // Gson serializes the whole object, including the nested list, into the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(po));

        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<NetworklResult<AddTrashPo>>() {
            @Override
            public void onNext(NetworklResult<AddTrashPo> addTrashPoNetworklResult) {
                // The dialog appears only for a success code that carries data. Other responses
                // are silent, and errors are only logged.
                if (addTrashPoNetworklResult.getRetCode()==Api.CODE_SUCCESS){
                    if (addTrashPoNetworklResult.getData()!=null){
                        showSuccess();
                    }
                }
            }
        };

        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };

        ProgressSubscriber<NetworklResult<AddTrashPo>> subscriber=new ProgressSubscriber<>(mContext,onNextListener,onErrorListener,true,"");
        NetworkManager.getInstance().saveTrash(subscriber,body);
    }


    /**
     * Offers two ways out of the flow, and both end in close(). The positive button opens advanced
     * configuration for this serial; the negative one dismisses the dialog.
     */
    private void showSuccess(){
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        builder.setMessage("垃圾桶添加成功");
        builder.setPositiveButton("高级配置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Advanced configuration receives only the serial.
                Intent intent=new Intent(mContext,AdavanceConfigActivity.class);
                intent.putExtra("deviceSn",deviceSn);
                startActivity(intent);
                // Starting the next screen before close() keeps it on top once the flow's screens
                // are finished.
                close();

            }
        });

        builder.setNegativeButton("完成添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                close();
            }
        });

        AlertDialog dialog=builder.create();

        dialog.show();
    }


    /**
     * Finishes each earlier screen of the flow whose static instance is still set, then this one.
     * The null checks skip a screen already destroyed, whose onDestroy cleared the reference as
     * BasicInformationActivity does.
     */
    private void close(){
        if (LocationConfigActivity.instance!=null){
            LocationConfigActivity.instance.finish();
        }
        if (BasicConfigActivity.instance!=null){
            BasicConfigActivity.instance.finish();
        }
        if (BasicInformationActivity.instance!=null){
            BasicInformationActivity.instance.finish();
        }
        finish();
    }
}
