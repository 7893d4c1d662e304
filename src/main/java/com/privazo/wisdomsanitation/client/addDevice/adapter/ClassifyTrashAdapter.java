/*
 * Binds one garbage-category item to a list row: two string codes on the item pick the drawables
 * for a color swatch and a category icon, and the item's name goes into the text view. The
 * constructor passes the list and row layout id to BaseRecyclerViewAdapter, and this class
 * supplies its convert hook.
 */
package com.privazo.wisdomsanitation.client.addDevice.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashClassifyPo;

import java.util.List;

public class ClassifyTrashAdapter extends BaseRecyclerViewAdapter<TrashClassifyPo.TrashClassifyDetails> {

    public ClassifyTrashAdapter(Context context, List<TrashClassifyPo.TrashClassifyDetails> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, TrashClassifyPo.TrashClassifyDetails trashClassifyDetails) {
        ImageView iv_color = holder.getView(R.id.iv_color);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_classifyName = holder.getView(R.id.tv_classifyName);

        // Color codes run from "1" to "7". A null code skips the switch, and any other value,
        // including an empty string, matches no case, so iv_color keeps the image it already had.
        String color = trashClassifyDetails.getColor();
        if (color != null) {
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

        // Icon codes "1" to "4" pick the wet, hazardous, dry and recyclable drawables, so for
        // example "3" shows trash_dry. A null or unmatched code leaves iv_icon untouched, as with
        // the color code.
        String icon = trashClassifyDetails.getIcon();
        if (icon != null) {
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
        // The name is set unconditionally, whether or not either code matched.
        tv_classifyName.setText(trashClassifyDetails.getName());
    }
}
