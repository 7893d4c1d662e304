/*
 * Screen in the add-device flow where the user names the device and assigns a waste category to
 * each of its bins before going on to location setup. setupView reads the intent extras, then
 * builds the lists and adapters, then starts the classification request. The request's callback
 * fills the category choices. Two parallel lists indexed by bin position,
 * configClassifyDeatailsList for display and trashGarbagePoList for submission, are kept the same
 * length, trashNum, and are updated together by the pickers. The next button checks the name and
 * that every bin has a category, then passes everything on as extras.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.addDevice.adapter.ClassifyTrashAdapter;
import com.privazo.wisdomsanitation.client.addDevice.adapter.ConfigSmallTrashAdapter;
import com.privazo.wisdomsanitation.client.addDevice.bean.TrashGarbagePo;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashClassifyPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasicConfigActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;

    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.tv_classifyName)
    TextView classifyNameTv;
    @BindView(R.id.classifyRecyclerView)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Number of bins from the intent; it sets the length of both per-bin lists.
     */
    private int trashNum;
    private String deviceSn;
    private String type;
    private String modeId;
    private String modeName;

    /**
     * Classifications from the server; it stays empty until the request succeeds, so the
     * classification picker does nothing before then.
     */
    private List<TrashClassifyPo> trashClassifyPoList;
    /**
     * Categories of the chosen classification. It is reassigned to the chosen entry's own list, so
     * it is always read through the field rather than held in a local copy.
     */
    private List<TrashClassifyPo.TrashClassifyDetails> trashClassifyDetailsList;
    private ClassifyTrashAdapter classifyTrashAdapter;
    private String classifyId;
    private String classifyName;
    /**
     * Per-bin display entries, one per bin position, shared by reference with adapater.
     */
    private List<TrashClassifyPo.TrashClassifyDetails> configClassifyDeatailsList;
    private ConfigSmallTrashAdapter adapater;
    /**
     * Per-bin submission records, parallel to configClassifyDeatailsList; an entry with an empty
     * classifyDetailsId marks a bin the user has not yet assigned.
     */
    private List<TrashGarbagePo> trashGarbagePoList;
    /**
     * Points at the live activity from setupView until onDestroy clears it.
     */
    public static BasicConfigActivity instance = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_basic_config;
    }

    @Override
    protected void setupView() {
        instance = BasicConfigActivity.this;
        customToolBar.setTitle("添加设备");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent. The lists then stay empty and the completeness
        // check on next passes with no bins.
        trashNum = intent.getIntExtra("trashNum", 0);
        deviceSn = intent.getStringExtra("deviceSn");
        type = intent.getStringExtra("type");
        modeId = intent.getStringExtra("modeId");
        modeName = intent.getStringExtra("modeName");
        // Must run before classifyList, because the response callback clears
        // trashClassifyDetailsList, which only exists after initAdapater.
        initAdapater();
        classifyList();
    }

    private void initAdapater() {
        trashClassifyPoList = new ArrayList<TrashClassifyPo>();
        trashClassifyDetailsList = new ArrayList<TrashClassifyPo.TrashClassifyDetails>();
        configClassifyDeatailsList = new ArrayList<TrashClassifyPo.TrashClassifyDetails>();
        trashGarbagePoList = new ArrayList<TrashGarbagePo>();
        classifyTrashAdapter = new ClassifyTrashAdapter(mContext, trashClassifyDetailsList,
                R.layout.item_classify_trash_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classifyRecyclerView.setLayoutManager(mLayoutManager);
        classifyRecyclerView.setAdapter(classifyTrashAdapter);
        // Pre-fills one blank entry per bin so that set(position, …) in the picker never goes out
        // of range. For example, trashNum 3 gives positions 0 to 2.
        for (int i = 0; i < trashNum; i++) {
            configClassifyDeatailsList.add(new TrashClassifyPo.TrashClassifyDetails());
            trashGarbagePoList.add(new TrashGarbagePo());
        }
        adapater = new ConfigSmallTrashAdapter(mContext, configClassifyDeatailsList, R.layout.item_config_trash_type);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setAdapter(adapater);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // With no categories loaded yet, tapping a bin opens no picker.
                int len = trashClassifyDetailsList.size();
                if (len == 0) {
                    return;
                }
                String[] name = new String[len];
                for (int i = 0; i < len; i++) {
                    // Trailing spaces only pad the picker labels. The stored values come from the
                    // list itself, not from these strings.
                    name[i] = trashClassifyDetailsList.get(i).getName() + "              ";
                }
                SinglePicker picker = new SinglePicker<>(BasicConfigActivity.this, name);
                picker.setOnItemPickListener(new OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        // Updates both per-bin lists at the tapped position. For example, picking
                        // index 1 for position 2 stores that category for the third bin, with
                        // setNum(3), because the number is one-based.
                        configClassifyDeatailsList.set(position, trashClassifyDetailsList.get(index));
                        TrashGarbagePo trashGarbagePo = new TrashGarbagePo();
                        trashGarbagePo.setClassifyDetailsId(trashClassifyDetailsList.get(index).getId());
                        trashGarbagePo.setClassifyDetailsName(trashClassifyDetailsList.get(index).getName());
                        trashGarbagePo.setColor(trashClassifyDetailsList.get(index).getColor());
                        trashGarbagePo.setIcon(trashClassifyDetailsList.get(index).getIcon());
                        trashGarbagePo.setDeviceSn(deviceSn);
                        trashGarbagePo.setNum(position + 1);
                        trashGarbagePoList.set(position, trashGarbagePo);
                        adapater.notifyDataSetChanged();
                    }
                });
                picker.show();
            }
        });
    }

    @OnClick({R.id.tv_classifyName, R.id.tv_pre, R.id.tv_next})
    public void onClick(View v) {
        // Returns early when isFastClick reports true, which ignores repeated taps.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_classifyName:
                int len = trashClassifyPoList.size();
                if (len == 0) {
                    return;
                }
                String[] name = new String[len];
                for (int i = 0; i < len; i++) {
                    name[i] = trashClassifyPoList.get(i).getName() + "              ";
                }
                SinglePicker picker = new SinglePicker<>(this, name);
                picker.setOnItemPickListener(new OnItemPickListener<Object>() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        // Trims the padding that was added to the label for display.
                        classifyNameTv.setText(name[index].trim());
                        classifyId = trashClassifyPoList.get(index).getId();
                        classifyName = trashClassifyPoList.get(index).getName();
                        // Swaps in a new adapter because the category list is now a different list
                        // instance. Notifying the old adapter would not show it.
                        trashClassifyDetailsList = trashClassifyPoList.get(index).getTrashClassifyDetails();
                        classifyTrashAdapter = new ClassifyTrashAdapter(mContext, trashClassifyDetailsList, R.layout.item_classify_trash_list);
                        classifyRecyclerView.setAdapter(classifyTrashAdapter);
                        // Cleared and refilled in place rather than reassigned, because adapater
                        // holds this same list instance. Every bin is blank again, shown and
                        // submitted, under the new classification.
                        configClassifyDeatailsList.clear();
                        for (int i = 0; i < trashNum; i++) {
                            configClassifyDeatailsList.add(new TrashClassifyPo.TrashClassifyDetails());
                            trashGarbagePoList.set(i, new TrashGarbagePo());
                        }
                        adapater.notifyDataSetChanged();
                    }
                });
                picker.show();
                break;
            case R.id.tv_next:
                String trashName = nameEt.getText().toString();
                if (TextUtils.isEmpty(trashName)) {
                    ToastUtils.showToast("请输入名称");
                    return;
                }
                // Rejects the name whenever noContainsEmoji returns true.
                if (noContainsEmoji(trashName)) {
                    ToastUtils.showToast("不支持输入表情");
                    return;
                }
                // Every bin must have a category id set by the bin picker. Bins reset by a
                // classification change count as unassigned again.
                for (int i = 0; i < trashGarbagePoList.size(); i++) {
                    if (TextUtils.isEmpty(trashGarbagePoList.get(i).getClassifyDetailsId())) {
                        ToastUtils.showToast("请选全分类配置");
                        return;
                    }
                }
                Intent intent = new Intent(mContext, LocationConfigActivity.class);
                intent.putExtra("deviceSn", deviceSn);
                intent.putExtra("type", type);
                intent.putExtra("trashNum", trashNum);
                intent.putExtra("modeId", modeId);
                intent.putExtra("modeName", modeName);
                intent.putExtra("classifyId", classifyId);
                intent.putExtra("classifyName", classifyName);
                intent.putExtra("trashName", trashName);
                // Cast needed to use the Serializable putExtra overload. The list is sent as it
                // stands, and its order matches the bin numbers.
                intent.putExtra("trashGarbagePoList", (Serializable) trashGarbagePoList);
                startActivity(intent);
                break;
            case R.id.tv_pre:
                finish();
                break;
        }
    }

    /**
     * Fetches the classifications through NetworkManager. The success callback takes the first
     * entry as the default classification and shows its categories. Errors are only logged, which
     * leaves the pickers empty.
     */
    private void classifyList() {
        /**回调*/
        SubscriberOnNextListener<NetworklResult<List<TrashClassifyPo>>> getOnNext = new SubscriberOnNextListener<NetworklResult<List<TrashClassifyPo>>>() {
            @Override
            public void onNext(NetworklResult<List<TrashClassifyPo>> responseBeanList) {
                // Responses with any other code are ignored without a message.
                if (responseBeanList.getRetCode() == Api.CODE_SUCCESS) {
                    trashClassifyPoList = responseBeanList.getData();
                    if (trashClassifyPoList.size() > 0) {
                        classifyNameTv.setText(trashClassifyPoList.get(0).getName());
                        classifyId = trashClassifyPoList.get(0).getId();
                        classifyName = trashClassifyPoList.get(0).getName();
                        trashClassifyDetailsList.clear();
                        // The old empty list is cleared before the field is replaced with the
                        // first classification's categories.
                        trashClassifyDetailsList = trashClassifyPoList.get(0).getTrashClassifyDetails();
                        classifyTrashAdapter = new ClassifyTrashAdapter(mContext, trashClassifyDetailsList, R.layout.item_classify_trash_list);
                        classifyRecyclerView.setAdapter(classifyTrashAdapter);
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
        ProgressSubscriber<NetworklResult<List<TrashClassifyPo>>> subscriber = new ProgressSubscriber<>(mContext, getOnNext, onErrorListener, true, "");
        NetworkManager.getInstance().classifyList(subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the activity.
        instance = null;
    }
}
