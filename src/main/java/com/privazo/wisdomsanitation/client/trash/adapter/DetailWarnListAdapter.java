/*
 * Shows device warning records as RecyclerView rows. For each TrashErrorPo, convert maps the type
 * code to a Chinese label, formats the warning timestamp, turns the time field into an
 * hours:minutes:seconds duration, and picks a handled or unhandled icon from the state code.
 */
package com.privazo.wisdomsanitation.client.trash.adapter;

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

public class DetailWarnListAdapter extends BaseRecyclerViewAdapter<TrashErrorPo> {

    public DetailWarnListAdapter(Context context, List<TrashErrorPo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, TrashErrorPo details) {
        TextView tv_text = (TextView) holder.getView(R.id.tv_text);
        TextView tv_warnTime = (TextView) holder.getView(R.id.tv_warnTime);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);

        String type = details.getType();//告警类型0：设备上线，1：满溢，2：离线，3：主板告警，4：副桶丢失，5：感应器故障，6：低压告警，7：烟雾告警，8：满溢传感器故障，9：称重传感器故障
        // A null type leaves tv_text as it was. A code outside "0" to "9" hits the default branch,
        // which also sets nothing.
        if(type!=null){
            switch (type) {
                case "0":
                    tv_text.setText("设备上线");
                    break;
                case "1":
                    tv_text.setText("满溢");
                    break;
                case "2":
                    tv_text.setText("离线");
                    break;
                case "3":
                    tv_text.setText("主板告警");
                    break;
                case "4":
                    tv_text.setText("副桶丢失");
                    break;
                case "5":
                    tv_text.setText("感应器故障");
                    break;
                case "6":
                    tv_text.setText("低压告警");
                    break;
                case "7":
                    tv_text.setText("烟雾告警");
                    break;
                case "8":
                    tv_text.setText("满溢传感器故障");
                    break;
                case "9":
                    tv_text.setText("称重传感器故障");
                    break;
                default:
                    break;
            }
        }

        // warnTime is formatted as milliseconds with no scaling. It must be numeric, or
        // Long.valueOf throws.
        tv_warnTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss",Long.valueOf(details.getWarnTime()) ));
        // An empty or null time leaves tv_time blank.
        if(!TextUtils.isEmpty(details.getTime())){
            tv_time.setText(DateUtil.getDateAndTime("HH:mm:ss",Long.valueOf(details.getTime()) ));
            // time is treated as a duration in milliseconds and split by integer division. For
            // example, 3725000 gives hours 1 (3725000/3600000), mins 2 (125000/60000) and s 5
            // (5000/1000), which displays as "1:2:5" with no zero padding.
            long detailTime = Long.valueOf(details.getTime());
            int hours = (int) (detailTime / (1000 * 60 * 60));
            // The 1000L factor keeps hours times one hour in long arithmetic. The cast to int
            // applies to the remaining difference before dividing by 60000.
            int mins = (int) (detailTime - hours * (1000L * 60 * 60)) / (1000 * 60);
            int s = (int) (detailTime - hours * (1000L * 60 * 60) - mins * 1000 * 60) / 1000;
            tv_time.setText(hours+":"+ mins+":"+s);
        }else{
            tv_time.setText("");
        }

        String state = details.getState();
        // state must be non-null, since equals is called on it directly. "1" selects the handled
        // icon, "2" the unhandled one, and other values leave iv_state unchanged.
        if(state.equals("1")){
            iv_state.setImageResource(R.drawable.warn_handle);//已处理
        }else if(state.equals("2")){
            iv_state.setImageResource(R.drawable.warn_unhandle);//未处理
        }

    }
}
