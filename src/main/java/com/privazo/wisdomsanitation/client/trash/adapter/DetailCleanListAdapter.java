/*
 * Shows bin-clearing log entries as RecyclerView rows. The base adapter calls convert once per
 * bound item, and convert fills three text views from a TrashClearLogPo: the bin number and two
 * formatted times.
 */
package com.privazo.wisdomsanitation.client.trash.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class DetailCleanListAdapter extends BaseRecyclerViewAdapter<TrashClearLogPo> {

    public DetailCleanListAdapter(Context context, List<TrashClearLogPo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, TrashClearLogPo details) {
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        TextView tv_clearTime = (TextView) holder.getView(R.id.tv_clearTime);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        // The number is followed by a fixed Chinese suffix for "bin", so a num of 3 displays as
        // "3号桶".
        tv_num.setText(details.getNum()+"号桶");
        // Both times are passed to DateUtil unscaled, as millisecond values. Long.valueOf throws
        // NumberFormatException on null or non-digit text, so clearTime and time must be numeric
        // strings.
        tv_clearTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss",Long.valueOf(details.getClearTime())));
        tv_time.setText(DateUtil.getDateAndTime("HH:mm:ss",Long.valueOf(details.getTime())));

    }
}
