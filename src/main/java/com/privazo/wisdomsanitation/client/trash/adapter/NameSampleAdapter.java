/*
 * Shows legend rows for a list of NameSample entries. For each entry, convert paints a colour
 * swatch and sets a name label.
 */
package com.privazo.wisdomsanitation.client.trash.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.trash.bean.NameSample;

import java.util.List;

public class NameSampleAdapter extends BaseRecyclerViewAdapter<NameSample> {

    public NameSampleAdapter(Context context, List<NameSample> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, NameSample nameSample) {
        View view = holder.getView(R.id.view_color);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // getColor is passed to setBackgroundColor, so it must be a packed ARGB colour int, not a
        // resource id.
        view.setBackgroundColor(nameSample.getColor());
        tv_name.setText(nameSample.getName());
    }
}
