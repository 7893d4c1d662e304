/*
 * Binds TrashErrorPo warnings into message-centre rows, showing the name, the warning time and a
 * text label for the warning type. It uses the same ten type codes as AllWarningListAdapter, but
 * shows text only: no type icon, no duration and no handled-state image.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class MessageCenterWarningListAdapter extends BaseRecyclerViewAdapter<TrashErrorPo> {

    public MessageCenterWarningListAdapter(Context context, List<TrashErrorPo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, TrashErrorPo item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvWarnTime = (TextView) helper.getView(R.id.tv_warnTime);
        TextView tvState = (TextView) helper.getView(R.id.tv_state);

        tvName.setText(item.getName());
        // getWarnTime() is multiplied by 1000L before formatting, so it is treated as seconds.
        tvWarnTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", item.getWarnTime()*1000L));

        //0：设备上线 1：满溢 2：离线 3：主板告警
        //4:副桶丢失 5:感应器故障 6：低压告警 7:烟雾告警 8：满溢传感器故障 9：称重传感器故障
        String type = item.getType();
        // The type label is written into tv_state. A null type, or a code outside "0" to "9",
        // leaves that view with whatever text it already had.
        if (type!=null){
            switch (type){
                case "0":
                    tvState.setText("设备上线");

                    break;
                case "1":
                    tvState.setText("满溢");

                    break;
                case "2":
                    tvState.setText("离线");

                    break;
                case "3":
                    tvState.setText("主板告警");

                    break;
                case "4":
                    tvState.setText("副桶丢失");

                    break;
                case "5":
                    tvState.setText("感应器故障");

                    break;
                case "6":
                    tvState.setText("低压告警");

                    break;
                case "7":
                    tvState.setText("烟雾告警");

                    break;
                case "8":
                    tvState.setText("满溢传感器故障");

                    break;
                case "9":
                    tvState.setText("称重传感器故障");

                    break;
            }
        }
    }

}
