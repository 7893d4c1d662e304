/*
 * Callback receiving the clicked item view and its adapter position.
 */
package com.privazo.wisdomsanitation.client.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
