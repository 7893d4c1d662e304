package com.privazo.wisdomsanitation.client.network.subscribers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.privazo.wisdomsanitation.client.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer every NetworkManager call is given. When showProgress is set it shows a
 * LoadingDialog with the message ("" shows no text) from subscription until the request ends.
 * The result goes to the next listener and a failure to the error listener, both on the main
 * thread.
 */
public class ProgressSubscriber<T> implements Observer<T> {

    private final Context context;
    private final SubscriberOnNextListener<T> onNextListener;
    private final SubscriberOnErrorListener onErrorListener;
    private final boolean showProgress;
    private final String message;
    private Dialog dialog;

    public ProgressSubscriber(Context context, SubscriberOnNextListener<T> onNextListener,
                              SubscriberOnErrorListener onErrorListener, boolean showProgress, String message) {
        this.context = context;
        this.onNextListener = onNextListener;
        this.onErrorListener = onErrorListener;
        this.showProgress = showProgress;
        this.message = message;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress) {
            showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        onNextListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        onErrorListener.OnError(e);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    private void showProgressDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = LoadingDialog.showDialog(context, false, message);
        dialog.show();
    }

    /**
     * The screen may already have finished in onNext, so the dialog is dismissed only while it
     * is still showing, and a window that is already gone is ignored.
     */
    private void dismissProgressDialog() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the window was already removed with its activity
        }
        dialog = null;
    }
}
