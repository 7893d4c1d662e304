/*
 * Shows the per-category state of one bin's compartments as RecyclerView rows. For each
 * TrashCurrentStatePo, convert loads a colour image and an icon through GlideUtils, then writes
 * the category name, weight, door-open count and clearing count. A flag held by the adapter
 * decides whether the weight line is visible.
 */
package com.privazo.wisdomsanitation.client.trash.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashMessageOnePo;
import com.privazo.wisdomsanitation.client.utils.GlideUtils;

import java.util.List;

public class SmallTrashListAdapter extends BaseRecyclerViewAdapter<TrashMessageOnePo.TrashCurrentStatePo> {

    /**
     * The flag is read only inside convert, so a change made through setShowQuality reaches rows
     * only when they are bound again. Rows that are already visible need a refresh from the
     * caller.
     */
    private boolean isShowQuality = true; //是否显示重量

    public SmallTrashListAdapter(Context context, List<TrashMessageOnePo.TrashCurrentStatePo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    public void setShowQuality(boolean showQuality) {
        isShowQuality = showQuality;
    }

    @Override
    public void convert(BaseViewHolder holder, TrashMessageOnePo.TrashCurrentStatePo details) {
        ImageView iv_color = (ImageView) holder.getView(R.id.iv_color);
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tv_classifyName = (TextView) holder.getView(R.id.tv_classifyName);
        TextView tv_trashQuality = (TextView) holder.getView(R.id.tv_trashQuality);
        TextView tv_openTimes = (TextView) holder.getView(R.id.tv_openTimes);
        TextView tv_cleanTimes = (TextView) holder.getView(R.id.tv_cleanTimes);

        // getColor is used as an image source for Glide here, not as a colour int.
        GlideUtils.loadImageView(mContext, details.getColor(), iv_color);
        GlideUtils.loadImageView(mContext, details.getIcon(), iv_icon);
        tv_classifyName.setText(details.getClassifyDetailsName());
        // The weight text is always filled in. Both branches below set visibility explicitly, so a
        // recycled row always matches the current flag.
        tv_trashQuality.setText("重量:" + details.getTrashQuality() + "g");
        if(isShowQuality){
            tv_trashQuality.setVisibility(View.VISIBLE);
        }else {
            tv_trashQuality.setVisibility(View.GONE);
        }
        tv_openTimes.setText("开门次数:" + details.getOpenTimes());
        tv_cleanTimes.setText("清桶次数:" + details.getCleanTimes());

    }
}
