/*
 * Binds DevicePo trace devices into tiles whose background reflects the device state. A status of
 * "2" takes priority, and only otherwise does the Bluetooth status code pick the background.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.DevicePo;

import java.util.List;

public class TraceDeviceListAdapter extends BaseRecyclerViewAdapter<DevicePo> {

    public TraceDeviceListAdapter(Context context, List<DevicePo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, DevicePo item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.rl_root);

        //溯源状态,0：正常，2：缺纸，3：开盖
        String bluetootStatus = item.getBluetootStatus();
        String status = item.getStatus();

        tvName.setText(item.getName());


        // This check comes first, so status "2" shows the offline background whatever
        // bluetootStatus holds. Both strings are dereferenced without null checks.
        if (status.equals("2")){
            rlRoot.setBackgroundResource(R.drawable.trace_device_offline);
        }else if (bluetootStatus.equals("0")){
            rlRoot.setBackgroundResource(R.drawable.trace_device_normal);
        }else if (bluetootStatus.equals("1")){

        }else if (bluetootStatus.equals("2")){
            rlRoot.setBackgroundResource(R.drawable.trace_device_outofpaper);
        }else if (bluetootStatus.equals("3")){
            rlRoot.setBackgroundResource(R.drawable.trace_device_open);
        }


    }

}
