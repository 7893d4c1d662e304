/*
 * Signs users in against the network API and opens the main screen. When it starts, it reads the
 * saved username and password, and if both are non-empty it fills the fields and logs in at once.
 * Otherwise login waits for the button click. login checks the inputs, then hands success and
 * error callbacks to a ProgressSubscriber that NetworkManager drives. A successful sign-in of an
 * allowed user type puts the token and authorization header into MyApplication statics, saves the
 * user's ids and credentials, registers push alias and tag, and replaces this screen with
 * MainActivity.
 */
package com.privazo.wisdomsanitation.client.login;

import static com.privazo.wisdomsanitation.client.constants.SpConstants.PASSWORD;
import static com.privazo.wisdomsanitation.client.constants.SpConstants.USERID;
import static com.privazo.wisdomsanitation.client.constants.SpConstants.USERNAME;
import static com.privazo.wisdomsanitation.client.constants.SpConstants.USERTYPE;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.LoginResult;
import com.privazo.wisdomsanitation.client.network.bean.UserDetails;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText usernameEt;
    @BindView(R.id.et_password)
    EditText passwordEt;

    private Gson gson;
    @Override
    protected void setupView() {
        gson=new Gson();
        final String savedUsername = SPUtils.getString(USERNAME, "");
        final String savedPassword  = SPUtils.getString(PASSWORD, "");
        if(!TextUtils.isEmpty(savedUsername)&&!TextUtils.isEmpty(savedPassword)){
            usernameEt.setText(savedUsername);
            passwordEt.setText(savedPassword);
            // If saved credentials are now rejected, the fields stay filled and only the error
            // toast appears.
            login(savedUsername,savedPassword);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }


    @OnClick(R.id.tv_login)
    public void onClick(View view) {
        // Returns early when isFastClick reports a rapid repeat, so repeated taps do not start
        // overlapping logins.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login:
                // Only the username is trimmed, so spaces in the password are sent as typed.
                login(usernameEt.getText().toString().trim(),passwordEt.getText().toString());
                break;
            default:
        }
    }

    /**
     * Empty username or password stops here with a prompt, and no request is made.
     */
    public void login(final String username, final String password) {
        if(TextUtils.isEmpty(username)){
            ToastUtils.showToast("请输入用户名");
            return;
        }
        if(TextUtils.isEmpty(password)){
            ToastUtils.showToast("请输入密码");
            return;
        }
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<LoginResult>() {
            @Override
            public void onNext(LoginResult result) {
                // Any retCode other than Api.CODE_SUCCESS is reported as a wrong username or
                // password.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    // Header value is token type, one space, then token, e.g. "Bearer" and "xyz"
                    // give "Bearer xyz".
                    String authorization = result.getToken_type() + " " + result.getAccess_token();
                    UserDetails userDetails = result.getUserInfo().getUserDetails();
                    String userType = userDetails.getUserType();
                    // Only user types "2" and "8" may continue; any other type gets a rejection
                    // toast and nothing is stored.
                    if(userType.equals("2")||userType.equals("8")){
                        MyApplication.access_token=result.getAccess_token();
                        MyApplication.authorization=authorization;
                        SPUtils.setString(USERID,userDetails.getUserId());
                        SPUtils.setString(USERTYPE,userDetails.getUserType());
                        SPUtils.setString(USERNAME,username);
                        // Saving the password lets the next setupView log in automatically.
                        SPUtils.setString(PASSWORD,password);
                        MyApplication.setAlias(userDetails.getUserId());
                        MyApplication.addTag(userDetails.getUserId());
                        startActivity(MainActivity.class);
                        // finish closes the login screen, so pressing back from MainActivity does
                        // not return to it.
                        finish();
                    }else{
                        ToastUtils.showToast("只有客户和社区用户才能登陆");
                    }
                } else {
                    ToastUtils.showToast("用户名或密码错误");
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                // A failed request only logs and shows a network-unavailable toast, leaving all
                // stored state unchanged.
                LogUtils.e(e.toString());
                ToastUtils.showToast("网络不可用");
            }
        };
        // The subscriber shows a progress message while the request runs and routes results to the
        // two listeners above.
        ProgressSubscriber<LoginResult> progressSubscriber = new ProgressSubscriber<>(mContext, onNextListener, subscriberOnErrorListener, true, "正在登录");
        NetworkManager.getInstance().login(progressSubscriber,username,password);
    }
}
