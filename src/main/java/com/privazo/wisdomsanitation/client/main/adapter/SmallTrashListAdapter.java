/*
 * Fills each list row from one bin-state item: colour and icon images, category name, weight in
 * grams, open count and clean count. One flag shared by all rows decides whether the weight line
 * is shown. convert reads that flag every time it fills a row.
 */
package com.privazo.wisdomsanitation.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashMapPo;
import com.privazo.wisdomsanitation.client.utils.GlideUtils;

import java.util.List;

public class SmallTrashListAdapter extends BaseRecyclerViewAdapter<TrashMapPo.TrashCurrentStatePo> {

    /**
     * Starts as true, so weight is shown until setShowQuality(false) is called.
     */
    private boolean isShowQuality = true ;

    public SmallTrashListAdapter(Context context, List<TrashMapPo.TrashCurrentStatePo> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    /**
     * Only rows filled after this call are affected. Rows already on screen keep their visibility
     * until they are filled again, because the setter does not refresh the list.
     */
    public void setShowQuality(boolean showQuality) {
        isShowQuality = showQuality;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TrashMapPo.TrashCurrentStatePo trashCurrentStatePo) {
        ImageView colorIv = (ImageView) baseViewHolder.getView(R.id.iv_color);
        ImageView iconIv = (ImageView) baseViewHolder.getView(R.id.iv_icon);
        TextView classifyNameTv = (TextView) baseViewHolder.getView(R.id.tv_classifyName);
        TextView trashQualityTv = (TextView) baseViewHolder.getView(R.id.tv_trashQuality);
        TextView openTimesTv = (TextView) baseViewHolder.getView(R.id.tv_openTimes);
        TextView cleanTimesTv = (TextView) baseViewHolder.getView(R.id.tv_cleanTimes);
        // 加载图片
        GlideUtils.loadImageView(mContext, trashCurrentStatePo.getColor(), colorIv);
        GlideUtils.loadImageView(mContext, trashCurrentStatePo.getIcon(), iconIv);
        classifyNameTv.setText(trashCurrentStatePo.getClassifyDetailsName());
        // The weight text is set even when the view will be hidden. A row filled while hidden
        // therefore already holds the right text if the flag is later turned on and the row is
        // filled again. For example, a quality of 350 gives "重量:350g".
        trashQualityTv.setText("重量:" + trashCurrentStatePo.getTrashQuality() + "g");
        // Both branches set visibility explicitly, so a row never keeps the visibility left over
        // from an earlier fill.
        if (isShowQuality) {
            trashQualityTv.setVisibility(View.VISIBLE);
        } else {
            trashQualityTv.setVisibility(View.GONE);
        }
        openTimesTv.setText("开门次数:" + trashCurrentStatePo.getOpenTimes());
        cleanTimesTv.setText("清桶次数:" + trashCurrentStatePo.getCleanTimes());
    }
}
