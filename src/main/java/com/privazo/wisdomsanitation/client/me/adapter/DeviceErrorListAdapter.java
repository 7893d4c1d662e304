/*
 * Binds DeviceAlarmPo alarm records into list rows: convert maps the alarm type code to a label,
 * then sets the device name and the formatted alarm time.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.DeviceAlarmPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class DeviceErrorListAdapter extends BaseRecyclerViewAdapter<DeviceAlarmPo> {

    public DeviceErrorListAdapter(Context context, List<DeviceAlarmPo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceAlarmPo item) {
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        // type is dereferenced without a null check, so it must be present. Only codes "1" to "4"
        // set a label; any other code leaves tvType with its earlier text.
        String type = item.getType();
        if (type.equals("1")){
            tvType.setText("离线");
        }else if (type.equals("2")){
            tvType.setText("报错");
        }else if (type.equals("3")){
            tvType.setText("缺纸");
        }else if (type.equals("4")){
            tvType.setText("开盖");
        }

        tvName.setText(item.getName());
        // getAlarmTime() is parsed as a long and formatted unscaled, as milliseconds. Non-numeric
        // text throws NumberFormatException.
        tvTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getAlarmTime())));
    }

}
