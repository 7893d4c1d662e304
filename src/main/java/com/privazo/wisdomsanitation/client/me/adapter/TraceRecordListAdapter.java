/*
 * Binds TraceRecord inspection entries into rows: a code label with the 编号 prefix, a formatted
 * inspection time, and a background chosen by the status code.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class TraceRecordListAdapter extends BaseRecyclerViewAdapter<TraceRecord> {

    public TraceRecordListAdapter(Context context, List<TraceRecord> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, TraceRecord item) {
        RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.rl_root);
        TextView tvDeviceSn = (TextView) helper.getView(R.id.tv_deviceSn);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        String testStatus = item.getStatus();

        tvDeviceSn.setText("编号:"+item.getCode());
        // getTraceabilityTime() is parsed as a long and formatted unscaled, as milliseconds.
        // Non-numeric text throws.
        tvTime.setText("检验时间:"+DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getTraceabilityTime())));

        // Status "1" and "2" choose the two backgrounds. Any other value leaves the background
        // unchanged, and a null status throws NullPointerException.
        if (testStatus.equals("1")){
            rlRoot.setBackgroundResource(R.drawable.trace_test_bg);

        }else if (testStatus.equals("2")){
            rlRoot.setBackgroundResource(R.drawable.trace_untest_bg);

        }

    }

}
