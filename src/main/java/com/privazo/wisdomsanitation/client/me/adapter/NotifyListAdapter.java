/*
 * Binds PushMessagePo push messages into list rows: the title and content are set as they are, and
 * the publish time is parsed from its string form and formatted as a date and time.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.PushMessagePo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class NotifyListAdapter extends BaseRecyclerViewAdapter<PushMessagePo> {

    public NotifyListAdapter(Context context, List<PushMessagePo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, PushMessagePo item) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        // getPublishTime() is passed without scaling, so it is formatted as milliseconds.
        // Long.valueOf throws on null or non-numeric text.
        tvTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getPublishTime())));
    }

}
