/*
 * Binds a list of image location strings to an item layout in which an empty string stands for an
 * add tile. For a real entry, convert loads the image through GlideUtils and shows a delete icon.
 * For the empty entry it shows the add_pic drawable and hides delete. Taps go to
 * OnImageClickListener: addImage only from the empty tile, and deleteImage with the item's
 * position from a visible delete icon.
 */
package com.privazo.wisdomsanitation.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.utils.GlideUtils;

import java.util.List;

public class SuggestionPhotoAdapter extends BaseRecyclerViewAdapter<String> {

    private OnImageClickListener onImageClickListener;
    private Context context;

    public SuggestionPhotoAdapter(Context context, List<String> datalist, int layoutId) {
        super(context, datalist, layoutId);
        this.context = context;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, final String item) {
        // Read at bind time and captured for the delete callback; it is not read again on click.
        final int index = holder.getAdapterPosition();
        ImageView dynamicIv = holder.getView(R.id.iv_dynamic);
        ImageView deleteIv = holder.getView(R.id.iv_delete);
        if (item.equals("")) {
            dynamicIv.setImageResource(R.drawable.add_pic);
            deleteIv.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImageView(context,item,dynamicIv);
            deleteIv.setVisibility(View.VISIBLE);
        }
        dynamicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a loaded image does nothing; only the empty-string tile triggers
                // addImage.
                if (onImageClickListener != null && item.equals("")) {
                    onImageClickListener.addImage();
                }
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.deleteImage(index);
                }
            }
        });
    }

    /**
     * 添加、删除图片的回调
     */
    public interface OnImageClickListener {

        void deleteImage(int index);

        void addImage();
    }
}
