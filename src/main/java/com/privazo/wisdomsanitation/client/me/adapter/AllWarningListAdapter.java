/*
 * Binds TrashErrorPo warning records into list rows: convert looks up each row's views through the
 * BaseViewHolder, then fills in the name, the warning time, a duration, a handled-state icon and a
 * type label with its icon. State and type arrive as string codes and are mapped to fixed texts
 * and drawables. A null code, or a code outside the known set, leaves the views as an earlier bind
 * left them.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;

import java.util.List;

public class AllWarningListAdapter extends BaseRecyclerViewAdapter<TrashErrorPo> {

    /**
     * Passes the list and the row layout id straight to the base adapter; this class keeps no
     * state of its own.
     */
    public AllWarningListAdapter(Context context, List<TrashErrorPo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, TrashErrorPo item) {
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvWarnTime = (TextView) helper.getView(R.id.tv_warnTime);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        ImageView ivState = (ImageView) helper.getView(R.id.iv_state);

        tvName.setText(item.getName());
        // getWarnTime() is multiplied by 1000L, so the arithmetic is done in long and the value is
        // treated as seconds, turned into milliseconds for the formatter.
        tvWarnTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", item.getWarnTime()*1000L));
        // A null or empty time string clears the duration text, so the row does not keep an old
        // value.
        if (!TextUtils.isEmpty(item.getTime())){
            // The string is read as milliseconds and cut to whole seconds, then split into h:m:s
            // with no zero padding. For example, "3725000" gives 3725 s, hour 1, min
            // (3725-3600)/60 = 2 and sec 5, shown as "1:2:5". Text that is not a number makes
            // Long.valueOf throw NumberFormatException.
            int time = (int) (Long.valueOf(item.getTime())/1000);
            int hour = time/3600;
            int min = (time-hour*3600)/60;
            int sec = time - hour*3600 - min*60;
            tvTime.setText(hour+":"+min+":"+sec);//耗时
        }else {
            tvTime.setText("");
        }

        //1已处理 2未处理
        String state = item.getState();
        // A null state, or any code other than "1" or "2", leaves ivState unchanged.
        if (state!=null){
            if (state.equals("1")){
                ivState.setImageResource(R.drawable.warn_handle);
            }else if (state.equals("2")){
                ivState.setImageResource(R.drawable.warn_unhandle);
            }
        }

        //0：设备上线 1：满溢 2：离线 3：主板告警
        //4:副桶丢失 5:感应器故障 6：低压告警 7:烟雾告警 8：满溢传感器故障 9：称重传感器故障
        String type = item.getType();
        // A null type skips the whole mapping, so tvType and ivType keep their earlier content.
        if (type!=null){
            // Codes "0" and "6" have no icon, so ivType is cleared. An unknown code leaves both
            // views unchanged.
            switch (type){
                case "0":
                    tvType.setText("设备上线");
                    ivType.setImageDrawable(null);

                    break;
                case "1":
                    tvType.setText("满溢");
                    ivType.setImageResource(R.drawable.warn_type1);

                    break;
                case "2":
                    tvType.setText("离线");
                    ivType.setImageResource(R.drawable.warn_type2);

                    break;
                case "3":
                    tvType.setText("主板告警");
                    ivType.setImageResource(R.drawable.warn_type3);

                    break;
                case "4":
                    tvType.setText("副桶丢失");
                    ivType.setImageResource(R.drawable.warn_type4);

                    break;
                case "5":
                    tvType.setText("感应器故障");
                    ivType.setImageResource(R.drawable.warn_type5);

                    break;
                case "6":
                    tvType.setText("低压告警");
                    ivType.setImageDrawable(null);

                    break;
                case "7":
                    tvType.setText("烟雾告警");
                    ivType.setImageResource(R.drawable.warn_type7);

                    break;
                case "8":
                    tvType.setText("满溢传感器故障");
                    // Codes "8" and "9" reuse the warn_type5 icon, so only the label tells them
                    // apart from code "5".
                    ivType.setImageResource(R.drawable.warn_type5);

                    break;
                case "9":
                    tvType.setText("称重传感器故障");
                    ivType.setImageResource(R.drawable.warn_type5);

                    break;
            }
        }
    }

}
