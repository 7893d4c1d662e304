/*
 * Shows a device's alarm records in a vertical list that is loaded once, when the view is set up.
 * setupView first binds the RecyclerView to an adapter built over a list this fragment holds, then
 * deviceError sends a single request through NetworkManager. On a success code its callback
 * refills that list and notifies the adapter, while a failure is only logged. There is no paging
 * or pull-to-refresh, so the rows shown come from that one response.
 */
package com.privazo.wisdomsanitation.client.me.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.OnItemClickListener;
import com.privazo.wisdomsanitation.client.base.BaseFragment;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.me.adapter.DeviceErrorListAdapter;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.DeviceAlarmPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的异常
 */
public class DeviceErrorListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initAdapater and handed to the adapter; the request callbacks reach both through
     * these fields.
     */
    private DeviceErrorListAdapter adapater;
    private List<DeviceAlarmPo> list;

    @Override
    protected void setupView() {
        // The adapter must exist before the request is sent, because the success callback writes
        // into list and calls adapater, and initAdapater is what creates both.
        initAdapater();
        deviceError();
    }


    private void initAdapater() {
        //初始化adapater
        list = new ArrayList<>();
        adapater = new DeviceErrorListAdapter(mContext, list, R.layout.item_device_error_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapater);

        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Builds the two callbacks, then sends the request. On a success code the rows are replaced,
     * not appended; a response with any other code leaves the current rows as they are.
     */
    private void deviceError() {
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<NetworklResult<List<DeviceAlarmPo>>>() {
            @Override
            public void onNext(NetworklResult<List<DeviceAlarmPo>> result) {
                //根据项目的响应的规则判断
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    list.clear();
                    list.addAll(result.getData());
                    adapater.notifyDataSetChanged();
                }
            }
        };
        // A failure only logs the throwable, so the list and the screen keep whatever they showed
        // before.
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener(){

            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<DeviceAlarmPo>>> subscriber= new ProgressSubscriber<>(
                mContext, nextListener, errorListener,false,"");
        NetworkManager.getInstance().deviceError(subscriber);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_device_error_list;
    }
}
