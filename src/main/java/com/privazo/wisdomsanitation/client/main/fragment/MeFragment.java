/*
 * Runs the "Me" settings screen: on setup it shows the stored username, shows either the
 * add-device row or the trace row by user type, and requests the account's phone number. Row
 * clicks go through one onClick switch that opens screens, logs out or starts the version check. A
 * newer server version opens a dialog. Its button runs a background thread that either posts an
 * install message or starts a download, asking for storage permission first if needed. The
 * download reports to the shared handler: progress messages update the dialog's text, and a
 * message with what 1 builds the install intent for the saved APK path.
 */
package com.privazo.wisdomsanitation.client.main.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.addDevice.BasicInformationActivity;
import com.privazo.wisdomsanitation.client.base.BaseFragment;
import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.dialog.VersonDialog;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.login.LoginActivity;
import com.privazo.wisdomsanitation.client.main.download;
import com.privazo.wisdomsanitation.client.me.CleanListActivity;
import com.privazo.wisdomsanitation.client.me.FeedBackActivity;
import com.privazo.wisdomsanitation.client.me.MessageCenterActivity;
import com.privazo.wisdomsanitation.client.me.ModifyPasswordActivity;
import com.privazo.wisdomsanitation.client.me.ThrowListActivity;
import com.privazo.wisdomsanitation.client.me.TraceManagerActivity;
import com.privazo.wisdomsanitation.client.me.TrashListActivity;
import com.privazo.wisdomsanitation.client.me.WarningListActivity;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AccountAccountPo;
import com.privazo.wisdomsanitation.client.network.bean.CheckVerson;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.DowloadUtils;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MeFragment extends BaseFragment {
    @BindView(R.id.tv_username)
    TextView usernameTv;
    @BindView(R.id.tv_phone)
    TextView phoneTv;
    @BindView(R.id.iv_user)
    ImageView userIv;
    @BindView(R.id.rl_add_device)
    RelativeLayout addDeviceRl;
    @BindView(R.id.rl_trace)
    RelativeLayout traceRl;
    /**
     * Local path of the downloaded APK; the handler's install case reads it and also overwrites it
     * with the path the message carries.
     */
    private String apkUrl = "";
    private DowloadUtils dowloadUtils;

    /**
     * Download link from the version response; it is stored on the fragment because
     * onPermissionsGranted restarts the download from this field after the permission prompt.
     */
    private String url = "";
    /**
     * Request code passed to requestPermissions; onPermissionsGranted only downloads when the
     * returned code equals it.
     */
    private int INSTANSCODE = 1;
    /**
     * The update dialog's text view, kept so the handler can show progress on it and the click
     * thread can tell from its text whether to install or download.
     */
    private TextView downText;

    @Override
    protected void setupView() {
        usernameTv.setText(SPUtils.getString("username",""));
        // The handler field passed here is where download progress and completion are handled.
        dowloadUtils = new DowloadUtils(mContext, handler);
        // User type "2" shows the add-device row and hides the trace row, "8" does the reverse,
        // and any other value leaves both rows as the layout defines them.
        String userType = SPUtils.getString("userType","");
        if (userType.equals("2")){
            addDeviceRl.setVisibility(View.VISIBLE);
            traceRl.setVisibility(View.GONE);
        }else if (userType.equals("8")){
            addDeviceRl.setVisibility(View.GONE);
            traceRl.setVisibility(View.VISIBLE);
        }
        // Uses the same stored username as the label; an empty string is still sent.
        accountSelect(SPUtils.getString("username",""));
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @OnClick({R.id.rl_add_device, R.id.rl_message_center, R.id.rl_trace, R.id.rl_notify_list,
            R.id.rl_trash_list, R.id.rl_throw_list, R.id.rl_clean_list,
            R.id.rl_feedback, R.id.rl_update, R.id.rl_privacy,
            R.id.rl_modify_password, R.id.rl_logout})
    public void onClick(View view) {
        // Returns at once when the base class reports a repeated click, so one tap cannot open two
        // screens.
        if (isFastClick()) {
            return;
        }
        Intent intent ;
        switch (view.getId()) {
            case R.id.rl_add_device://添加设备
                startActivity(BasicInformationActivity.class);
                break;
            case R.id.rl_message_center://消息中心
                startActivity(MessageCenterActivity.class);
                break;
            case R.id.rl_trace://溯源管理
                startActivity(TraceManagerActivity.class);
                break;
            case R.id.rl_notify_list://告警列表
                startActivity(WarningListActivity.class);
                break;
            case R.id.rl_trash_list://垃圾桶列表
                startActivity(TrashListActivity.class);
                break;
            case R.id.rl_throw_list://投放端列表
                // An empty deviceSn is passed to open the list without a device filter.
                intent = new Intent(mContext, ThrowListActivity.class);
                intent.putExtra("deviceSn","");
                startActivity(intent);
                break;
            case R.id.rl_clean_list://清洁端列表
                intent = new Intent(mContext, CleanListActivity.class);
                intent.putExtra("deviceSn","");
                startActivity(intent);
                break;
            case R.id.rl_feedback://反馈
                startActivity(FeedBackActivity.class);
                break;
            case R.id.rl_update://版本更新
                checkVerson();
                break;
            case R.id.rl_privacy://隐私政策
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app.example/webpage/dev/privacy/index.html"));
                startActivity(intent);
                break;
            case R.id.rl_modify_password://修改密码
                startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_logout://退出登录
                // Clears the saved credentials, the in-memory tokens and the push alias and tag
                // before going to login.
                SPUtils.setString("username","");
                SPUtils.setString("password","");
                MyApplication.access_token="";
                MyApplication.authorization="";
                MyApplication.username = "";
                MyApplication.setAlias("");
                MyApplication.addTag("");
                intent = new Intent(mContext, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every existing activity, so Back
                // cannot return to the logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 版本更新
     */
    private void checkVerson() {
        SubscriberOnNextListener<NetworklResult<CheckVerson>> onNextListener = new SubscriberOnNextListener<NetworklResult<CheckVerson>>() {
            public void onNext(NetworklResult<CheckVerson> checkVersonNetworklResult) {
                // Any other return code does nothing, with no toast shown.
                if (checkVersonNetworklResult.getRetCode() == Api.CODE_SUCCESS) {
                    PackageInfo info = null;
                    try {
                        info = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 当前应用的版本名称
                    String versionName = info.versionName;
                    //获取接口版本号
                    String versionNum = checkVersonNetworklResult.getData().getVersionNum();
                    //比较版本号: part by part as numbers, so 1.0.10 is older than 1.1
                    String[] versionNameParts = versionName.split("\\.");
                    String[] versionNumParts = versionNum.split("\\.");
                    int compare = 0;
                    // Stops at the first part that differs; a part that is missing counts as 0.
                    // For example, "1.2" against "1.2.0" compares 1=1, 2=2, 0=0, so the result is
                    // 0 and no update is offered.
                    for (int i = 0; compare == 0 && i < Math.max(versionNameParts.length, versionNumParts.length); i++) {
                        compare = Long.compare(versionPart(versionNameParts, i), versionPart(versionNumParts, i));
                    }
                    // A negative result means the installed version is lower than the server's, so
                    // the update dialog is shown; equal or higher shows the up-to-date toast.
                    if (compare < 0) {
                        final VersonDialog dialog = new VersonDialog(mContext);
                        dialog.show();
                        // Saved in the field so the handler can later write the progress into this
                        // same view.
                        downText = (TextView)dialog.getText();
                        dialog.setOkClickListener(new VersonDialog.OkClick() {
                            @Override
                            public void onClick(View view) {
                                new Thread() {

                                    @Override
                                    public void run() {
                                        super.run();
                                        // When the download has already finished and the button
                                        // reads "安装", the code skips the download and posts the
                                        // install message with the saved apkUrl.
                                        if(downText.getText().equals("安装")){
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = apkUrl;
                                            handler.sendMessage(message);
                                        }else {

                                            // Both paths are set before the permission check,
                                            // because the granted-permission callback and the
                                            // install step read these fields.
                                            url = checkVersonNetworklResult.getData().getLinkUri();
                                            apkUrl = Environment.getExternalStorageDirectory() + File.separator
                                                    + "zhihuihuanwei" + File.separator + "package.apk";
                                            // Without write permission a prompt is shown, and the
                                            // download starts only from onPermissionsGranted.
                                            if (checkPermissions(mContext, PERMMISSION_WRITE_EXTERNAL_STORAGE)) {

                                                dowloadUtils.downloadFiles(url, "zhihuihuanwei", "package.apk");

                                            } else {
                                                requestPermissions(MeFragment.this,
                                                        "是否申请内存读写权限", INSTANSCODE,
                                                        PERMMISSION_WRITE_EXTERNAL_STORAGE);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        });

                    } else {
                        ToastUtils.showToast("已是最新版");
                    }
                }

            }
        };
        // Failures are only logged; the user gets no message beyond the progress dialog closing.
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<CheckVerson>> subscriber = new ProgressSubscriber<>(mContext,
                onNextListener, onErrorListener, true, "检查更新");
        // The result is delivered to onNextListener, and the boolean plus the title configure the
        // progress dialog shown while the request runs.
        NetworkManager.getInstance().checkVerson(subscriber);
    }

    /**
     * The leading digits of part i of a version, as a number: "3-beta" gives 3, and a missing
     * part or one without leading digits gives 0.
     */
    private static long versionPart(String[] parts, int i) {
        // The regex keeps only the leading digits, so "3-beta" becomes "3" and "beta" becomes "".
        // Past the end of the array the part is "", which makes the method return 0.
        String digits = i < parts.length ? parts[i].replaceFirst("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Runs on the thread that creates the fragment. Message 1 means install, 3 means progress, and
     * -1 is accepted without any action.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("555555555555", "下载完成" + msg.obj.toString());
                    // The path carried by the message replaces the field, so a later "安装" click
                    // reuses it.
                    apkUrl = msg.obj.toString();
                    //下载完成后开始安装apk
                    File file = new File(apkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                                "com.privazo.wisdomsanitation.client.fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);

                    break;
                case -1:

                    break;
                case 3://下载中。。。
                    download mdownload = (download) msg.obj;
                    // Multiplying by 100L does the math in long, so large files do not overflow
                    // int. For example, 512 of 2048 bytes gives 51200 / 2048 = 25, shown as
                    // "下载中25%".
                    int num = (int) (mdownload.getMlength() * 100L / mdownload.getLength());
                    downText.setText("下载中" + num + "%");
                    // The button is disabled while downloading so the click thread cannot start a
                    // second download.
                    downText.setEnabled(false);
                    downText.setClickable(false);
                    // At 100% the handler posts its own install message with apkUrl and changes
                    // the label, so installation starts without another tap.
                    if (num == 100) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = apkUrl;
                        handler.sendMessage(message);
                        downText.setText("安装中");
                    }
                    break;

            }
        }
    };


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == INSTANSCODE) {
            // Reuses the url field set in the dialog click, with the same folder and file name as
            // the direct download path.
            dowloadUtils.downloadFiles(url, "zhihuihuanwei", "package.apk");
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }
    /**
     * Requests the account records for the username and shows the phone number of the first
     * record. A null or empty list, or a non-success code, leaves the phone text as it was.
     */
    private void accountSelect(String username) {
        SubscriberOnNextListener<NetworklResult<List<AccountAccountPo>>> onNextListener = new SubscriberOnNextListener<NetworklResult<List<AccountAccountPo>>>() {
            @Override
            public void onNext(NetworklResult<List<AccountAccountPo>> result) {
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    List<AccountAccountPo> selectList = result.getData();
                    if (selectList!=null && selectList.size()>0){
                        AccountAccountPo accountAccountPo = selectList.get(0);
                        phoneTv.setText(accountAccountPo.getPhone());
                    }
                }

            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<List<AccountAccountPo>>> subscriber = new ProgressSubscriber<>(mContext,
                onNextListener, onErrorListener, true, "");
        NetworkManager.getInstance().accountSelect(subscriber, username);
    }
}
