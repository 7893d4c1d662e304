/*
 * First screen of adding a device: it takes a bin serial, either typed and confirmed with the
 * keyboard's search action or read by a ZXing scan, and checks it in two requests, selectTrash and
 * then addTrashCheck. Only when both succeed are the type, bin count and mode stored in fields and
 * shown, one icon per bin is drawn, and isExist is set true. The OK view refuses to continue until
 * then; after that it forwards these values to BasicConfigActivity. The static instance lets a
 * later screen finish this one when the flow ends.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashPo;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashStatusPo;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.zxing.ZXingScanActivity;

public class BasicInformationActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.et_code)
    TextView codeEt;
    @BindView(R.id.iv_scan)
    ImageView scanIv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.ll_add)
    LinearLayout addLl;

    private InputMethodManager inputMethodManager;
    /**
     * Serial of the last lookup. It changes only on the search action or a scan, so text edited
     * afterwards without searching again is not what OK forwards.
     */
    private String deviceSn;


    /**
     * Gate for the OK view. It is true only after selectTrash and addTrashCheck both succeed for
     * deviceSn.
     */
    private boolean isExist = false;
    /**
     * Type code, bin count, mode id and mode name come from the successful lookup and are passed
     * as extras to BasicConfigActivity.
     */
    private String type;
    private int trashNum = 0;
    private String modeId;
    private String modeName;
    /**
     * Static handle set in setupView and cleared in onDestroy. InformationConfirmActivity.close()
     * uses it to finish this screen after a device is saved.
     */
    public static BasicInformationActivity instance;

    @Override
    protected int setLayout() {
        return R.layout.activity_basic_information;
    }


    @Override
    protected void setupView() {
        instance=this;
        customToolBar.setTitle("添加设备");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the IME search action starts a lookup. Returning false for any other action leaves
        // it to the default handling.
        codeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.hideSoftInputFromWindow(codeEt.getWindowToken(), 0);
                    deviceSn = codeEt.getText().toString();
                    selectTrash(deviceSn);
                    return true;
                }
                return false;
            }
        });


    }

    @OnClick({R.id.iv_scan, R.id.tv_ok})
    public void onClick(View view){
        // Taps that isFastClick() flags as too quick are dropped before either branch runs.
        if (isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.iv_scan:
                // Launches the scanner with ZXingScanActivity as the capture screen, with
                // orientation unlocked. Its result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setOrientationLocked(false)//不锁定屏幕
                        .setCaptureActivity(ZXingScanActivity.class) //设置自定义Activity
                        .initiateScan();
                break;
            case R.id.tv_ok:
                // An empty serial and a serial that has not passed both lookups end here with the
                // same toast. A pending or failed lookup therefore also blocks moving on.
                if (TextUtils.isEmpty(deviceSn)||!isExist){
                    ToastUtils.showToast("序列号不能为空");
                    return;
                }
                if (noContainsEmoji(deviceSn)) {
                    ToastUtils.showToast("不支持输入表情");
                    return;
                }
                // The confirm screen later reads extras under these same key names.
                Intent intent=new Intent(mContext,BasicConfigActivity.class);
                intent.putExtra("deviceSn",deviceSn);
                intent.putExtra("type",type);
                intent.putExtra("trashNum",trashNum);
                intent.putExtra("modeId",modeId);
                intent.putExtra("modeName",modeName);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // parseActivityResult returns null for a request that is not the scan's, and that case
        // goes to the superclass. Null contents mean the scan was cancelled, and nothing changes.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,resultCode, data);
        if(result != null) {
            if(result.getContents() != null) {
                deviceSn = result.getContents();
                // The scanned serial is also written into the text field so the view matches
                // deviceSn.
                codeEt.setText(deviceSn);
                selectTrash(deviceSn);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Two-step lookup. The serial must exist (600 with data) and then pass addTrashCheck before
     * the screen is filled and isExist is set; until then the earlier lookup no longer counts.
     */
    private void selectTrash(final String deviceSn){
        isExist=false;
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener< NetworklResult<AddTrashPo>>() {
            @Override
            public void onNext(NetworklResult<AddTrashPo> addTrashPoNetworklResult) {
                // 600 is success and 608 is unknown serial. Any other code leaves the previous
                // lookup's views as they were, with isExist false.
                if (addTrashPoNetworklResult.getRetCode()==Api.CODE_SUCCESS){
                    AddTrashPo  addTrashPo=addTrashPoNetworklResult.getData();
                    if (addTrashPo!=null){
                        addTrashCheck(deviceSn,addTrashPo);
                    }
                }else if (addTrashPoNetworklResult.getRetCode()==608){
                    isExist=false;
                    numTv.setText("");
                    typeTv.setText("");
                    addLl.removeAllViews();
                    ToastUtils.showToast("垃圾桶序列号不存在");
                }
            }
        };

        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                // Network errors are only logged. isExist stays false and the shown values keep
                // their earlier state.
                LogUtils.e(e.toString());
            }
        };

        ProgressSubscriber<NetworklResult<AddTrashPo>> subscriber=new ProgressSubscriber<>(mContext,onNextListener,onErrorListener,true,"");
        NetworkManager.getInstance().selectTrash(subscriber,deviceSn);
    }


    /**
     * Second lookup step, called only from selectTrash with that call's result. A success code
     * with status true stores the result and builds the bin row. Status false shows the server's
     * cause. Any other code changes nothing.
     */
    private void addTrashCheck(final String deviceSn, final AddTrashPo addTrashPo){
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<NetworklResult<AddTrashStatusPo>>() {
            @Override
            public void onNext(NetworklResult<AddTrashStatusPo> addTrashStatusPoNetworklResult) {
                if (addTrashStatusPoNetworklResult.getRetCode()==Api.CODE_SUCCESS){
                    AddTrashStatusPo addTrashStatusPo=addTrashStatusPoNetworklResult.getData();
                    if (addTrashStatusPo.isStatus()){
                         isExist=true;
                         // The count arrives as a string and is parsed, for example "6" becomes 6.
                         // That number drives the icon loop below.
                         trashNum=Integer.valueOf(addTrashPo.getTrashNum());
                         numTv.setText(addTrashPo.getTrashNum());
                         type=addTrashPo.getType();
                         modeId=addTrashPo.getModeId();
                         modeName=addTrashPo.getModeName();
                         // Type codes 1 to 3 map to product labels. Any other code leaves typeTv
                         // with its earlier text.
                         if (type.equals("1")){
                             typeTv.setText("ACX环卫箱");
                         }else if (type.equals("2")){
                             typeTv.setText("ARX环卫箱房");
                         }else if (type.equals("3")){
                             typeTv.setText("AIX环卫箱");
                         }

                         // Clearing first keeps a repeated lookup from adding icons to the
                         // previous row.
                         addLl.removeAllViews();
                         int itemWidth=0;
                         // At five or more bins, each icon gets an equal share of the row's
                         // measured width. For example, 1000 px over 6 bins gives 166 px each by
                         // integer division. Below five bins, the icons wrap their content.
                         if (trashNum>=5){
                             itemWidth=addLl.getMeasuredWidth()/trashNum;
                         }

                        // One gray icon is added per bin, so a count of 0 leaves the row empty.
                        for (int i=0;i<trashNum;i++) {
                            ImageView imageView=new ImageView(mContext);
                            imageView.setImageResource(R.drawable.trash_gray);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(trashNum>=5?itemWidth:ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            addLl.addView(imageView);
                        }

                    }else {
                        isExist=false;
                        ToastUtils.showToast(addTrashStatusPoNetworklResult.getData().getCause());
                    }
                }
            }
        };

        SubscriberOnErrorListener onErrorListener=new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {

            }
        };

        ProgressSubscriber<NetworklResult<AddTrashStatusPo>> subscriber=new ProgressSubscriber<>(mContext,onNextListener,onErrorListener,true,"");
        NetworkManager.getInstance().addTrashCheck(subscriber,deviceSn);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle lets close() in the confirm screen skip this screen once it
        // is destroyed.
        instance=null;
    }
}
