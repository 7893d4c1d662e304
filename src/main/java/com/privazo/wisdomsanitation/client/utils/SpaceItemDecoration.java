package com.privazo.wisdomsanitation.client.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a vertical list: leftRight pixels on both sides of each item and topBottom
 * pixels above the first item and below every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topBottom;
        }
        outRect.bottom = topBottom;
    }
}
