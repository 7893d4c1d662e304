/*
 * Shows a caller-chosen layout as a full-width dialog pinned to the bottom of the screen. The
 * constructor only stores the layout and the ids. onCreate inflates the layout, styles the window
 * and registers this dialog as click listener on each listed view. A click dismisses first and
 * then passes the dialog and the clicked view to the listener, which tells items apart by view id.
 * The listener is read only at click time, so it can be set before or after show().
 */
package com.privazo.wisdomsanitation.client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A full-width menu dialog at the bottom of the screen. Each view in clickableIds reports its click
 * to the OnBottomMenuItemClickListener, and any item click also dismisses the dialog.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    private int layoutResId;
    private int[] clickableIds;
    private OnBottomMenuItemClickListener listener;

    public BottomDialog(Context context, int layoutResId, int[] clickableIds) {
        super(context);
        this.layoutResId = layoutResId;
        this.clickableIds = clickableIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without zeroing the decor view's padding, the MATCH_PARENT width would still leave gaps
        // at the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Each id must exist in the layout, since a null from findViewById would throw here.
        for (int id : clickableIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is already dismissed by the time the listener runs.
        dismiss();
        if (listener != null) {
            listener.onBottomMenuItemClick(this, v);
        }
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(BottomDialog dialog, View view);
    }
}
