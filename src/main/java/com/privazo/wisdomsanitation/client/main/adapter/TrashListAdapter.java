/*
 * Fills one row per bin record: name, number, a product label from a type code, power source, open
 * methods, a joined address and a coloured status badge. convert turns each code in the record
 * into display text. Every conditional view is first given a default (empty label, empty open
 * types, blank transparent status), so a row filled from sparse data shows nothing from its
 * previous item.
 */
package com.privazo.wisdomsanitation.client.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;

import java.util.List;

public class TrashListAdapter extends BaseRecyclerViewAdapter<TrashListPo> {

    public TrashListAdapter(Context context, List<TrashListPo> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TrashListPo trashListPo) {
        TextView nameTv = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView typeTv = (TextView) baseViewHolder.getView(R.id.tv_type);
        TextView powerStateTv = (TextView) baseViewHolder.getView(R.id.tv_power);
        TextView numTv = (TextView) baseViewHolder.getView(R.id.tv_num);
        TextView openTypeTv = (TextView) baseViewHolder.getView(R.id.tv_openType);
        TextView locationTv = (TextView) baseViewHolder.getView(R.id.tv_location);
        TextView statusTv = (TextView) baseViewHolder.getView(R.id.tv_trashStatus);

        nameTv.setText(trashListPo.getTrashName());

        numTv.setText(trashListPo.getNum());

        String type = trashListPo.getType();
        // Type codes "1" to "3" map to product labels. Any other code, or none, shows no label.
        if ("1".equals(type)) {
            typeTv.setText("ACX环卫箱");
        } else if ("2".equals(type)) {
            typeTv.setText("ARX环卫箱房");
        } else if ("3".equals(type)) {
            typeTv.setText("AIX环卫箱");
        } else {
            typeTv.setText("");
        }

        // Only null falls back to "市電" (mains power). An empty string is shown as it is, which
        // leaves the view blank.
        powerStateTv.setText(trashListPo.getPowerState() == null ? "市电" : trashListPo.getPowerState());

        // openType is read as a set of digit characters, and each digit from 1 to 5 found anywhere
        // adds its label. Labels always follow the fixed order 1 to 5, not their order in the
        // string, and a repeated digit adds its label once because contains is used. For example,
        // "31" builds "二维码开门,感应开门," and is shown as "二维码开门,感应开门".
        String openType = trashListPo.getOpenType();
        // Clearing first means a null or empty openType still wipes text left from a previous
        // item.
        openTypeTv.setText("");
        if (!TextUtils.isEmpty(openType)) {
            StringBuilder sb = new StringBuilder();
            if (openType.contains("1")) {
                sb.append("二维码开门,");
            }
            if (openType.contains("2")) {
                sb.append("IC开门,");
            }
            if (openType.contains("3")) {
                sb.append("感应开门,");
            }
            if (openType.contains("4")) {
                sb.append("溯源开门,");
            }
            if (openType.contains("5")) {
                sb.append("人脸识别开门,");
            }

            // Every label ends with a comma and the last one is cut off. If no digit from 1 to 5
            // matched, the text stays empty.
            String openTypeStr = sb.toString();
            if (openTypeStr.length() > 0) {
                openTypeTv.setText(openTypeStr.substring(0, openTypeStr.length() - 1));
            }
        }
        // The five address parts are joined with no separator. Any part that is a null reference
        // is written as the text "null".
        locationTv.setText(trashListPo.getProvinceName() + trashListPo.getCityName()
                + trashListPo.getCountyName() + trashListPo.getStreetName() + trashListPo.getRegionName());
        String status = trashListPo.getTrashStatus();
        // Statuses "1" to "4" set both the text and the background colour. An empty or other value
        // shows no label, not the one a recycled row last showed.
        statusTv.setText("");
        statusTv.setBackgroundColor(Color.TRANSPARENT);
        // The emptiness check also covers null, which would otherwise make the string switch throw
        // a NullPointerException.
        if (!TextUtils.isEmpty(status)) {
            // There is no default case. An unknown status keeps the empty text and transparent
            // background set just above.
            switch (status) {
                case "1":
                    statusTv.setText("正常");
                    statusTv.setBackgroundColor(Color.parseColor("#129C00"));
                    break;
                case "2":
                    statusTv.setText("满溢");
                    statusTv.setBackgroundColor(Color.parseColor("#1D62FF"));
                    break;
                case "3":
                    statusTv.setText("离线");
                    statusTv.setBackgroundColor(Color.parseColor("#999999"));
                    break;
                case "4":
                    statusTv.setText("异常");
                    statusTv.setBackgroundColor(Color.parseColor("#FF1919"));
                    break;
            }
        }
    }
}
