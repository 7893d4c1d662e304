/*
 * Binds TrashThrowLogPo disposal records into list rows. The user block is shown or hidden by
 * name, the avatar is loaded through GlideUtils, the text fields are filled, and then two code
 * strings pick the category icon and the disposal-mode icon. getType() and getThrowMode() are
 * compared without null checks, so both must be present.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashThrowLogPo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.GlideUtils;

import java.util.List;

public class ThrowListAdapter extends BaseRecyclerViewAdapter<TrashThrowLogPo> {

    public ThrowListAdapter(Context context, List<TrashThrowLogPo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, TrashThrowLogPo item) {
        LinearLayout llUser = (LinearLayout) helper.getView(R.id.ll_user);
        ImageView ivUser = (ImageView) helper.getView(R.id.iv_user);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
        TextView tvTrashName = (TextView) helper.getView(R.id.tv_trashName);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        TextView tvQuality = (TextView) helper.getView(R.id.tv_quality);
        ImageView ivStatus = (ImageView) helper.getView(R.id.iv_status);

        String name = item.getName();
        // A null or empty name hides the whole ll_user block. Any other name sets it back to
        // VISIBLE, so the row never keeps the other state from an earlier bind.
        if (TextUtils.isEmpty(name)){
            llUser.setVisibility(View.GONE);
        }else {
            llUser.setVisibility(View.VISIBLE);
        }
        // The avatar load runs even when the user block is hidden.
        GlideUtils.loadCiclreImageView(mContext, item.getHead(), ivUser);
        tvName.setText(name);
        tvTrashName.setText(item.getTrashName());
        // reportTime is parsed into a Long and multiplied by 1000 in long arithmetic, so it is
        // treated as seconds. For example, "1600000000" becomes 1600000000000 ms.
        tvTime.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getReportTime())*1000));
        tvType.setText(item.getClassifyDetailsName());
        // Quality is shown with a "g" suffix and no unit conversion.
        tvQuality.setText(item.getQuality()+"g");

        String type = item.getType();
        // Codes "1" and "3" both show the city icon. Any other code leaves ivType unchanged.
        if (type.equals("1")){
            ivType.setImageResource(R.drawable.city);

        }else if (type.equals("2")){
            ivType.setImageResource(R.drawable.social);

        }else if (type.equals("3")){
            ivType.setImageResource(R.drawable.city);

        }

        //1 二维码投递 2 IC卡投递 3 传感器投递
        String throwMode = item.getThrowMode();
        // Code "4" shows the trace icon. Code "5" sets an empty BitmapDrawable, so no visible icon
        // remains. Unknown codes leave ivStatus unchanged.
        if (throwMode.equals("1")){
            ivStatus.setImageResource(R.drawable.throw_qr);

        }else if (throwMode.equals("2")){
            ivStatus.setImageResource(R.drawable.throw_ic);

        }else if (throwMode.equals("3")){
            ivStatus.setImageResource(R.drawable.throw_sensor);

        }else if (throwMode.equals("4")){
            ivStatus.setImageResource(R.drawable.throw_trace);

        }else if (throwMode.equals("5")){
            ivStatus.setImageDrawable(new BitmapDrawable());

        }

    }

}
