/*
 * Fills a row in the small-trash configuration list from a garbage-category item, with fallbacks
 * for items that are not yet chosen. An empty name shows a prompt, an empty color shows the gray
 * swatch, and an empty icon clears the icon. The color and icon code tables are the same as in
 * ClassifyTrashAdapter and ConfirmSmallTrashAdapter.
 */
package com.privazo.wisdomsanitation.client.addDevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashClassifyPo;

import java.util.List;

public class ConfigSmallTrashAdapter extends BaseRecyclerViewAdapter<TrashClassifyPo.TrashClassifyDetails> {


    public ConfigSmallTrashAdapter(Context context, List<TrashClassifyPo.TrashClassifyDetails> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, TrashClassifyPo.TrashClassifyDetails data) {
        ImageView iv_color = holder.getView(R.id.iv_color);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        String name = data.getName();
        // TextUtils.isEmpty treats null and "" alike, so an unselected slot reads 请选择 (please
        // choose) instead of being blank.
        if (TextUtils.isEmpty(name)) {
            tv_name.setText("请选择");
        } else {
            tv_name.setText(name);
        }
        String color = data.getColor();
        // Only non-empty codes reach the switch. A non-empty code outside "1" to "7", such as "8",
        // falls through every case and leaves the previous swatch in place.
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
        } else {
            // An empty color defaults to the gray swatch, which is the same drawable as code "4".
            iv_color.setImageResource(R.drawable.trash_gray);
        }
        String icon = data.getIcon();
        // Codes "1" to "4" select wet, hazardous, dry and recyclable. A non-empty unknown code
        // changes nothing.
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
        } else {
            // Passing null clears the icon, so a slot without a category shows no symbol instead
            // of an older one.
            iv_icon.setImageBitmap(null);
        }
    }
}
