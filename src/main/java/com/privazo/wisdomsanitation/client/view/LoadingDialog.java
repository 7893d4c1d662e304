/*
 * A static factory that builds an untitled Dialog containing a progress bar and an optional
 * message. It returns the dialog without showing it, so the caller is responsible for calling show
 * and dismiss.
 */
package com.privazo.wisdomsanitation.client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;

public class LoadingDialog {

    public static Dialog showDialog(Context context, boolean heighAlpha, String text) {
        Dialog lodingDialog = new Dialog(context);
        lodingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When heighAlpha is true, the window alpha is set to 0.8, which makes the whole dialog
        // partly transparent.
        if (heighAlpha) {
            WindowManager.LayoutParams layoutParams = lodingDialog.getWindow().getAttributes();
            layoutParams.alpha = 0.8f;
            lodingDialog.getWindow().setAttributes(layoutParams);
        }
        // Inflated with no parent, so it has no layout params of its own. The ll_dialog view found
        // below becomes the content, with explicit match_parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, null);
        LinearLayout layout = view.findViewById(R.id.ll_dialog);
        ProgressBar progressBar = view.findViewById(R.id.pb_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        TextView txLoading = view.findViewById(R.id.tv_loading);
        // A null or empty text hides the label. Any other text is shown in a fixed color.
        if (text == null || text.equals("")) {
            txLoading.setVisibility(View.GONE);
        } else {
            txLoading.setText(text);
            txLoading.setTextColor(Color.parseColor("#b2b2b2"));
        }
        lodingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return lodingDialog;
    }
}
