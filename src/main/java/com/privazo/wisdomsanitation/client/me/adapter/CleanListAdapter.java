/*
 * Binds TrashClearLogPo cleaning-log records into list rows: convert sets the device name, a full
 * clearing timestamp, a time-of-day value and a bin number. Both time strings are parsed with
 * Long.valueOf before formatting, so each must hold digits.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class CleanListAdapter extends BaseRecyclerViewAdapter<TrashClearLogPo> {

    public CleanListAdapter(Context context, List<TrashClearLogPo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, TrashClearLogPo item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvClearTime = (TextView) helper.getView(R.id.tv_clearTime);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView ivnum = (TextView) helper.getView(R.id.iv_num);

        tvName.setText(item.getDeviceName());
        // getClearTime() is parsed and passed unscaled, so it is formatted as milliseconds. Null
        // or non-numeric text throws.
        tvClearTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getClearTime())));
        // getTime() is parsed the same way, but only its HH:mm:ss part is shown.
        tvTime.setText(DateUtil.getDateAndTime("HH:mm:ss", Long.valueOf(item.getTime())));
        // The bin number is joined to the 号桶 suffix by string concatenation.
        ivnum.setText(item.getNum()+"号桶");
    }

}
