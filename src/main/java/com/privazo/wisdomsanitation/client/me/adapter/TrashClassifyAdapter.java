/*
 * Shows garbage classification names as a single-choice list. index holds the selected adapter
 * position, setIndex changes it and redraws, and convert highlights the row whose position equals
 * index.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashGarbageTypePo;

import java.util.List;

public class TrashClassifyAdapter extends BaseRecyclerViewAdapter<TrashGarbageTypePo> {

    /**
     * -1 matches no adapter position, so no row is highlighted until setIndex is called.
     */
    private int index = -1;

    public TrashClassifyAdapter(Context context, List<TrashGarbageTypePo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }


    public int getIndex() {
        return index;
    }

    /**
     * Refreshes every row after storing the new value, so the old highlight is cleared and the new
     * one drawn. Any int is accepted; a value outside the list simply highlights nothing.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, TrashGarbageTypePo item) {
        TextView tvClassifyName = (TextView) helper.getView(R.id.tv_classifyName);

        tvClassifyName.setText(item.getClassifyDetailsName());

        // Both branches set the text colour and the background, so a reused row never keeps a
        // highlight from another position.
        if (helper.getAdapterPosition() == index){
            tvClassifyName.setTextColor(Color.WHITE);
            tvClassifyName.setBackgroundColor(Color.parseColor("#58A2FF"));
        }else {
            tvClassifyName.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor6));
            tvClassifyName.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }

    }

}
