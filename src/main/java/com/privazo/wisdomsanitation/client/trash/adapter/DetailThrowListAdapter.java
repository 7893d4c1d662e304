/*
 * Shows disposal (throw) log entries as RecyclerView rows. For each item, convert loads the user's
 * avatar through GlideUtils, fills the name, bin, time, category and weight text, and then chooses
 * two icons from coded string fields: the bin type and the disposal mode. Codes it does not
 * recognise leave the matching ImageView as it was.
 */
package com.privazo.wisdomsanitation.client.trash.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashThrowLogPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.GlideUtils;

import java.util.List;

public class DetailThrowListAdapter extends BaseRecyclerViewAdapter<TrashThrowLogPo> {

    public DetailThrowListAdapter(Context context, List<TrashThrowLogPo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, TrashThrowLogPo details) {
        ImageView iv_user = (ImageView) holder.getView(R.id.iv_user);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageView iv_type = (ImageView) holder.getView(R.id.iv_type);
        TextView tv_trashName = (TextView) holder.getView(R.id.tv_trashName);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_quality = (TextView) holder.getView(R.id.tv_quality);
        ImageView iv_throw = (ImageView) holder.getView(R.id.iv_throw);

        // mContext comes from the base adapter. The avatar is loaded and cropped to a circle by
        // GlideUtils.
        GlideUtils.loadCiclreImageView(mContext, details.getHead(), iv_user);
        tv_name.setText(details.getName());
        tv_trashName.setText(details.getTrashName());
        // reportTime is in seconds, so it is multiplied by 1000 before formatting. For example,
        // "1500" becomes 1500000 ms. It must be a numeric string, or Long.valueOf throws.
        tv_time.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss",Long.valueOf(details.getReportTime())*1000));
        tv_type.setText(details.getClassifyDetailsName());
        // Quality is shown with a gram suffix, so 250 reads "250g".
        tv_quality.setText(details.getQuality() + "g");

        String type = details.getType();
        // A null or empty type skips icon selection. Codes "1" and "3" share the city icon, "2"
        // takes the social icon, and any other value leaves iv_type unchanged.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1") || type.equals("3")) {
                iv_type.setImageResource(R.drawable.city);
            } else if (type.equals("2")) {
                iv_type.setImageResource(R.drawable.social);
            }
        }

        // equals is called directly on throwMode, so this field must be non-null here. Values
        // outside "1" to "4" leave iv_throw unchanged.
        String throwMode = details.getThrowMode();
        if (throwMode.equals("1")) {  //二维码扫描
            iv_throw.setImageResource(R.drawable.throw_qr);
        } else if (throwMode.equals("2")) { //IC卡刷卡
            iv_throw.setImageResource(R.drawable.throw_ic);
        } else if (throwMode.equals("3")) { //人体感应
            iv_throw.setImageResource(R.drawable.throw_sensor);
        } else if (throwMode.equals("4")) { //人物识别
            iv_throw.setImageResource(R.drawable.throw_trace);
        }

    }
}
