/*
 * A raw-typed adapter whose convert is empty, so no item data ever reaches the row views.
 */
package com.privazo.wisdomsanitation.client.me.adapter;

import android.content.Context;

import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;

import java.util.List;

public class WarningListAdapter extends BaseRecyclerViewAdapter {

    public WarningListAdapter(Context context, List datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
    }

}
