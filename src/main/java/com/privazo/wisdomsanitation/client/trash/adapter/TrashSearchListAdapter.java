/*
 * Shows bin search results as RecyclerView rows, each with a name, a location line and a
 * navigation button. The caller registers an OnNaviClickListener, and a tap on a row's button
 * passes that row's coordinates to it after parsing them from strings.
 */
package com.privazo.wisdomsanitation.client.trash.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.BaseRecyclerViewAdapter;
import com.privazo.wisdomsanitation.client.adapter.BaseViewHolder;
import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;

import java.util.List;

public class TrashSearchListAdapter extends BaseRecyclerViewAdapter<TrashListPo> {

    public TrashSearchListAdapter(Context context, List<TrashListPo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    /**
     * Receives the coordinates of the bin whose navigation button was tapped, already parsed to
     * doubles.
     */
    public interface OnNaviClickListener {
        void onNavi(double latitude, double longitude);
    }

    /**
     * Until setOnNaviClickListener is called this stays null, and taps on the navigation button do
     * nothing.
     */
    private OnNaviClickListener onNaviClickListener;

    public void setOnNaviClickListener(OnNaviClickListener onNaviClickListener) {
        this.onNaviClickListener = onNaviClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, final TrashListPo item) {
        TextView tv_trashName = (TextView) holder.getView(R.id.tv_trashName);
        TextView tv_location = (TextView) holder.getView(R.id.tv_location);
        ImageView iv_navi = (ImageView) holder.getView(R.id.iv_navi);

        tv_trashName.setText(item.getTrashName());
        // The province, city, county, street and region names are concatenated with no separators
        // between them.
        tv_location.setText(item.getProvinceName() + item.getCityName()
                + item.getCountyName() + item.getStreetName()
                + item.getRegionName());
        // A new click listener is attached on every bind. It captures the item being bound, so a
        // recycled row reports its current item.
        iv_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNaviClickListener != null) {
                    String latitude = item.getLatitude();
                    String longitude = item.getLongitude();
                    // Both coordinates must be non-empty or the tap is ignored. Double.valueOf
                    // throws NumberFormatException on text that is not numeric.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        onNaviClickListener.onNavi(Double.valueOf(latitude), Double.valueOf(longitude));
                    }

                }
            }
        });
    }

}
