/*
 * Binds LoginActivity's two input fields and sends login-button clicks to onClick through a
 * debouncing listener. unbind nulls the fields and detaches the listener, and a second call
 * throws.
 */
package com.privazo.wisdomsanitation.client.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvLoginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is not an EditText.
        target.usernameEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'usernameEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEt'", EditText.class);

        View view;
        // Only the click is bound here; the button view is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameEt = null;
        target.passwordEt = null;

        // Clearing the listener keeps later clicks from calling into an unbound activity.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
