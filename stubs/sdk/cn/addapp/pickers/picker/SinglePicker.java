/*
 * Stand-in for android-pickers' SinglePicker: a dialog listing the items (an AlertDialog list, so
 * a test can click an item through the dialog's ListView). A pick closes the dialog and calls
 * onItemPicked(index, item).
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.addapp.pickers.listeners.OnItemPickListener;

public class SinglePicker<T> {
    private final Activity activity;
    private final T[] items;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        if (items == null || items.length == 0) {
            throw new IllegalArgumentException("Items can't be empty");
        }
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(which, items[which]);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
