/*
 * Callback receiving the long-pressed item view and its adapter position.
 */
package com.privazo.wisdomsanitation.client.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View itemView, int position);
}
