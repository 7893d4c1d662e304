/*
 * Lets a signed-in user change their password, with three password fields that each have an eye
 * icon to show or hide the text, plus OK and cancel buttons, all handled by one click method. OK
 * runs modify(), which checks the inputs locally and only then sends the stored username, new
 * password and old password through NetworkManager. When the server returns a success code,
 * showSuccess() shows a popup and then signs the user out: it clears the stored credentials and
 * the session fields on MyApplication, and restarts at LoginActivity in a fresh task. The
 * @BindView fields are assigned by ModifyPasswordActivity_ViewBinding.
 */
package com.privazo.wisdomsanitation.client.me;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.login.LoginActivity;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AccountAccount;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.DimenUtils;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.et_password_old)
    EditText oldPasswordEt;
    @BindView(R.id.et_password)
    EditText passwordEt;
    @BindView(R.id.et_password_confrim)
    EditText passwordConfirmEt;
    /**
     * The eye icons for the old, new and confirm fields, in that order; each is both a bound field
     * and a click target, so onClick can swap its image.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("修改密码");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.tv_ok, R.id.tv_cancel})
    public void onClick(View view) {
        // isFastClick() is inherited from BaseActivity; when it returns true the click is dropped
        // before any branch runs, on top of the debouncing that the binding's listeners already
        // do.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                modify();
                break;
            case R.id.iv1:
                // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD is exactly what the else branch sets:
                // TYPE_TEXT_VARIATION_PASSWORD (0x80) | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90)
                // = 0x90. So that type means the text is shown and this branch hides it. Any other
                // type, including the starting one, takes the else branch. Icon, input type and transformation method change
                // together.
                if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == oldPasswordEt.getInputType()) {
                    iv1.setImageResource(R.drawable.password_visible);
                    oldPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv1.setImageResource(R.drawable.password_invisible);
                    oldPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv2:
                // Same toggle as iv1, applied to the new-password field and iv2.
                if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == passwordEt.getInputType()) {
                    iv2.setImageResource(R.drawable.password_visible);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv2.setImageResource(R.drawable.password_invisible);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv3:
                // Same toggle again, for the confirm field and iv3.
                if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == passwordConfirmEt.getInputType()) {
                    iv3.setImageResource(R.drawable.password_visible);
                    passwordConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv3.setImageResource(R.drawable.password_invisible);
                    passwordConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordConfirmEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void modify() {
        // The account name comes from shared preferences rather than from a field on this screen;
        // if nothing is stored under "username", the request is sent with an empty string.
        String username = SPUtils.getString("username", "");
        String oldPassword = oldPasswordEt.getText().toString();
        String password = passwordEt.getText().toString();
        String passwordConfirm = passwordConfirmEt.getText().toString();
        // Checks run in a fixed order and stop at the first failure with a single toast: empty
        // old, empty new, empty confirm, length, mismatch, then emoji.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.showToast("请输入确认密码");
            return;
        }
        // Both new entries need at least six characters; "abc12" (5) is rejected here even if the
        // confirm field matches, while "abcdef" and "abcdeg" pass this check and fail the equality
        // test next.
        if (password.length() < 6 || passwordConfirm.length() < 6) {
            ToastUtils.showToast("密码长度最少为6位");
            return;
        }
        //比较两次密码是否一致
        if (!password.equals(passwordConfirm)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        // The request is sent only when noContainsEmoji returns false for all three strings; a
        // true result for any of them shows the "no emoji" toast and nothing is sent.
        if (noContainsEmoji(password) || noContainsEmoji(oldPassword) || noContainsEmoji(passwordConfirm)) {
            ToastUtils.showToast("不支持输入表情");
        } else {
            SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<NetworklResult<AccountAccount>>() {
                @Override
                public void onNext(NetworklResult<AccountAccount> accountAccountNetworklResult) {
                    // The server's message is shown whatever the return code; only
                    // Api.CODE_SUCCESS goes on to the popup and sign-out, so any other code leaves
                    // the user on this screen to try again.
                    ToastUtils.showToast(accountAccountNetworklResult.getMessage());
                    if (accountAccountNetworklResult.getRetCode() == Api.CODE_SUCCESS) {
                        showSuccess();
                    }
                }
            };
            SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
                @Override
                public void OnError(Throwable e) {
                    // Any error here is reported to the user as the network being unavailable; the
                    // actual exception is only written to the log.
                    ToastUtils.showToast("网络不可用");
                    LogUtils.e(e.toString());
                }
            };
            ProgressSubscriber<NetworklResult<AccountAccount>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, true, "");
            // The argument order is username, new password, then old password.
            NetworkManager.getInstance().changePwd(subscriber, username, password, oldPassword);
        }
    }

    /**
     * Shows a centred popup over a window dimmed to 0.6. Signing out and opening LoginActivity
     * happen once: from the close icon, or else after 5000 ms.
     */
    private void showSuccess() {
        setBackgroundAlpha(0.6f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_change_password, null);
        ImageView closeIv = view.findViewById(R.id.iv_close);
        // The popup's size comes from the x505 and y237 dimension resources, truncated to whole
        // pixels by the int casts.
        final PopupWindow popupWindow = new PopupWindow(view,
                (int) DimenUtils.generateSize(mContext, R.dimen.x505),
                (int) DimenUtils.generateSize(mContext, R.dimen.y237));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // passwordEt serves only as the anchor that supplies the window; Gravity.CENTER with zero
        // offsets centres the popup in that window.
        popupWindow.showAtLocation(passwordEt, Gravity.CENTER, 0, 0);
        // Created with the default constructor, so its runnables run on the looper of the thread
        // that calls showSuccess().
        final Handler handler = new Handler();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    // The timer is cancelled first; otherwise the delayed runnable would repeat
                    // the sign-out and start LoginActivity a second time.
                    handler.removeCallbacksAndMessages(null);
                    popupWindow.dismiss();
                    // Sign-out: the stored credentials, the static token, authorization and
                    // username on MyApplication, and the alias and tag are all set to empty
                    // strings.
                    SPUtils.setString("username", "");
                    SPUtils.setString("password", "");
                    MyApplication.access_token = "";
                    MyApplication.authorization = "";
                    MyApplication.username = "";
                    MyApplication.setAlias("");
                    MyApplication.addTag("");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK makes LoginActivity the root of a fresh
                    // task, removing this screen and everything below it from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        // Fires 5000 ms after the popup appears unless the close icon signed out first; an outside
        // touch leaves the sign-out to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Repeats the close icon's sign-out step for step, so a change to one path belongs
                // in the other too.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    SPUtils.setString("username", "");
                    SPUtils.setString("password", "");
                    MyApplication.access_token = "";
                    MyApplication.authorization = "";
                    MyApplication.username = "";
                    MyApplication.setAlias("");
                    MyApplication.addTag("");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }, 5000);
        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }
}
