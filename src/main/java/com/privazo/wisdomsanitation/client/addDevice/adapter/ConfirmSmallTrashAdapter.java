/*
 * Fills a confirmation row from a TrashGarbagePo. Its color and icon codes select swatch and
 * category drawables through the same code tables as the other trash adapters, and the row text is
 * the classify-details name.
 */
package com.privazo.wisdomsanitation.client.addDevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.addDevice.bean.TrashGarbagePo;

import java.util.List;

public class ConfirmSmallTrashAdapter extends BaseRecyclerViewAdapter<TrashGarbagePo> {

    public ConfirmSmallTrashAdapter(Context context, List<TrashGarbagePo> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void convert(BaseViewHolder holder, TrashGarbagePo trashGarbagePo) {
        ImageView iv_color = holder.getView(R.id.iv_color);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        String color = trashGarbagePo.getColor();
        // isEmpty guards against both null and "". A switch on a null String would throw a
        // NullPointerException. Empty or unknown codes set no image here, unlike
        // ConfigSmallTrashAdapter, which falls back to gray.
        if (!TextUtils.isEmpty(color)) {
            switch (color) {
                case "1":
                    iv_color.setImageResource(R.drawable.trash_brown);
                    break;
                case "2":
                    iv_color.setImageResource(R.drawable.trash_red);
                    break;
                case "3":
                    iv_color.setImageResource(R.drawable.trash_yellow);
                    break;
                case "4":
                    iv_color.setImageResource(R.drawable.trash_gray);
                    break;
                case "5":
                    iv_color.setImageResource(R.drawable.trash_blue);
                    break;
                case "6":
                    iv_color.setImageResource(R.drawable.trash_green);
                    break;
                case "7":
                    iv_color.setImageResource(R.drawable.trash_black);
                    break;
            }
        }

        String icon = trashGarbagePo.getIcon();
        // Icon codes "1" to "4" select wet, hazardous, dry and recyclable, so for example "2"
        // shows trash_harm. Any other value leaves iv_icon as it was.
        if (!TextUtils.isEmpty(icon)) {
            switch (icon) {
                case "1":
                    iv_icon.setImageResource(R.drawable.trash_wet);
                    break;
                case "2":
                    iv_icon.setImageResource(R.drawable.trash_harm);
                    break;
                case "3":
                    iv_icon.setImageResource(R.drawable.trash_dry);
                    break;
                case "4":
                    iv_icon.setImageResource(R.drawable.trash_recycle);
                    break;
            }
        }
        // The text comes from getClassifyDetailsName and is set even when either code did not
        // match.
        tv_name.setText(trashGarbagePo.getClassifyDetailsName());
    }
}
