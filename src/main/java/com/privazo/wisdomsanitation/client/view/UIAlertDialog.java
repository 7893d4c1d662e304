/*
 * A Dialog with the address_style theme, centered and as wide as the screen. Its title, content
 * and two button views are bound by ButterKnife in onCreate. The ok and cancel clicks are
 * forwarded to optional listeners; neither handler dismisses the dialog itself. setTitle and
 * setContent can be called before show because they trigger create() when the views are still
 * unbound.
 */
package com.privazo.wisdomsanitation.client.view;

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

public class UIAlertDialog extends Dialog {
    protected alertOkClick alertOkClickListener;
    protected alertCancleClick alertCanleClickListener;

    public interface alertOkClick {
        void onClick(View v);
    }

    public interface alertCancleClick {
        void onClick(View v);
    }


    @BindView(R.id.tx_title)
    TextView title;
    @BindView(R.id.tx_content)
    TextView content;
    @BindView(R.id.btn_ok)
    TextView ok;
    @BindView(R.id.btn_cancle)
    TextView cancle;

    public UIAlertDialog(Context context) {
        super(context, R.style.address_style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        // Binding must come after setContentView, since the generated binding looks the views up
        // in the window's decor view.
        ButterKnife.bind(this);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Setting width to the screen's pixel width overrides the theme's window width. Gravity
        // keeps the dialog centered vertically.
        lp.width = screenWidth;
        getWindow().setAttributes(lp);
    }

    /**
     * This overload sets the tx_title text, not the window title. Fields stay null until onCreate
     * binds them, so an earlier call runs onCreate through create() first.
     */
    public void setTitle(String tx) {
        if (title == null) {
            create();
        }
        title.setText(tx);
    }

    /**
     * Same lazy create() as setTitle, applied to the content text.
     */
    public void setContent(String tx) {
        if (content == null) {
            create();
        }
        content.setText(tx);
    }

    public void setAlertOkClickListener(alertOkClick clickListener) {
        alertOkClickListener = clickListener;
    }

    public void setAlertCanleClickListenerClickListener(alertCancleClick clickListener) {
        alertCanleClickListener = clickListener;
    }

    /**
     * Reached through the binding's debounced click listener. It does nothing when no listener is
     * set.
     */
    @OnClick(R.id.btn_ok)
    public void ok(View view) {
        if (null != alertOkClickListener) {
            alertOkClickListener.onClick(view);
        }
    }

    @OnClick(R.id.btn_cancle)
    public void cancle(View view) {
        if (null != alertCanleClickListener) {
            alertCanleClickListener.onClick(view);
        }
    }
}
