/*
 * Shows a centered, screen-wide, non-cancelable dialog with one update view. ButterKnife binds
 * that view in onCreate, and its clicks are passed on to whatever OkClick listener was set through
 * setOkClickListener.
 */
package com.privazo.wisdomsanitation.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;

public class VersonDialog extends Dialog {
    @BindView(R.id.tv_update)
    TextView ok;
    protected VersonDialog.OkClick alertOkClickListener;

    public VersonDialog(Context context) {
        super(context, R.style.address_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verson);
        // Binding must follow setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Width is taken from the display metrics, so the dialog spans the full screen width.
        attributes.width = displayMetrics.widthPixels;
        getWindow().setAttributes(attributes);
        // Back and outside touches cannot dismiss it, so only the click listener can close it.
        setCancelable(false);
    }

    public void setOkClickListener(VersonDialog.OkClick listener) {
        this.alertOkClickListener = listener;
    }

    @OnClick({R.id.tv_update})
    public void ok(View view) {
        // With no listener set, a click does nothing.
        if (null != alertOkClickListener) {
            alertOkClickListener.onClick(view);
        }
    }

    /**
     * Returns null until onCreate has bound the view.
     */
    public View getText() {
        return ok;
    }

    public interface OkClick {
        void onClick(View view);
    }

}
