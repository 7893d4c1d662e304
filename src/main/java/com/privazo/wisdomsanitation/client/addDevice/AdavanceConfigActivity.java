/*
 * Advanced settings screen for the device whose serial arrives in the "deviceSn" intent extra. The
 * user types volume, brightness, sensitivity and open-stop time, keeps up to two open-mode slots
 * and fills up to three opening time windows. The add and delete handlers keep the visible rows in
 * step with the fields openType1/openType2 and startTimeN/endTimeN. The next button checks the
 * three 0..10 values, then saveTrashDisposed packs everything into a TrashDisposed and sends it
 * through NetworkManager. The screen finishes when the server answers with Api.CODE_SUCCESS.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashDisposed;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.view.DateSelect;

import java.util.Date;
import java.util.List;

/**
 * <p>描述：高级设置</p>
 */
public class AdavanceConfigActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.iv_add_time)
    ImageView addTimeIv;
    @BindView(R.id.iv_add_type)
    ImageView addTypeIv;
    @BindView(R.id.iv_delete_type2)
    ImageView deleteType2Iv;
    @BindView(R.id.et_openStopTime)
    EditText openStopTimeEt;
    @BindView(R.id.et_vol)
    EditText volEt;
    @BindView(R.id.et_lum)
    EditText lumEt;
    @BindView(R.id.et_sensitivity)
    EditText sensitivityEt;
    @BindView(R.id.tv_openType2)
    TextView openType2Tv;
    @BindView(R.id.ll_openType1)
    LinearLayout openType1Ll;
    @BindView(R.id.ll_openType2)
    LinearLayout openType2Ll;
    @BindView(R.id.iv_delete_type1)
    ImageView deleteType1Iv;

    @BindView(R.id.ll_openTime1)
    LinearLayout openTime1Ll;
    @BindView(R.id.ll_openTime2)
    LinearLayout openTime2Ll;
    @BindView(R.id.ll_openTime3)
    LinearLayout openTime3Ll;
    @BindView(R.id.tv_startTime1)
    TextView startTime1Tv;
    @BindView(R.id.tv_endTime1)
    TextView endTime1Tv;
    @BindView(R.id.iv_delete_time1)
    ImageView deleteTime1Iv;
    @BindView(R.id.tv_startTime2)
    TextView startTime2Tv;
    @BindView(R.id.tv_endTime2)
    TextView endTime2Tv;
    @BindView(R.id.iv_delete_time2)
    ImageView deleteTime2Iv;
    @BindView(R.id.tv_startTime3)
    TextView startTime3Tv;
    @BindView(R.id.tv_endTime3)
    TextView endTime3Tv;
    @BindView(R.id.iv_delete_time3)
    ImageView deleteTime3Iv;

    private String deviceSn; //设备SN号
    private String openType = ""; //开启模式 多个时用逗号隔开
    /**
     * Slot values: null means the slot's row was deleted and it is left out of openType; otherwise
     * they hold the codes "1" or "2" that showOpenType uses.
     */
    private String openType1 = null; //开启模式
    private String openType2 = null; //开启模式

    //开门时间段
    private String startTime1 = null;
    /**
     * A null start or end means that end of the window is unset. Values are strings from the time
     * pickers in the pattern "HH:mm:ss", and a window is sent only when both its ends are set.
     */
    private String endTime1 = null;
    private String startTime2 = null;
    private String endTime2 = null;
    private String startTime3 = null;
    private String endTime3 = null;

    @Override
    protected void setupView() {
        customToolBar.setTitle("添加设备");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Slot 1 starts as "1" and slot 2 as null, so saving without touching the type rows sends
        // openType "1".
        openType1 = "1";
        // Null if the extra is absent; it is used as-is both as the TrashDisposed id and as the
        // request's device argument.
        deviceSn = getIntent().getStringExtra("deviceSn");

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_advance_config;
    }

    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.iv_delete_type1, R.id.iv_delete_type2, R.id.tv_openType2, R.id.iv_add_type, R.id.iv_add_time, R.id.tv_startTime1, R.id.tv_endTime1, R.id.tv_startTime2, R.id.tv_endTime2, R.id.tv_startTime3, R.id.tv_endTime3, R.id.iv_delete_time1, R.id.iv_delete_time2, R.id.iv_delete_time3})
    public void onClick(View view) {
        // Drops the tap when the inherited isFastClick reports a rapid repeat.
        if (isFastClick()) return;
        switch (view.getId()) {

            case R.id.tv_pre:
                // Closes the screen without saving.
                finish();
                break;

            case R.id.tv_next:
                // Each value must parse as an int in 0..10; empty or non-numeric text is out of
                // range. Checks run in the order volume, brightness, sensitivity, and only the
                // first failure is shown.
                int vol = toInt(volEt);
                if (vol >= 0 && vol <= 10) {
                    int lum = toInt(lumEt);
                    if (lum >= 0 && lum <= 10) {
                        int sensitivity = toInt(sensitivityEt);
                        if (sensitivity >= 0 && sensitivity <= 10) {
                            // Only reached when all three values are within 0..10.
                            saveTrashDisposed();
                        } else {
                            ToastUtils.showToast("灵敏度超出了范围");
                            return;
                        }
                    } else {
                        ToastUtils.showToast("亮度超出了范围");
                        return;
                    }
                } else {
                    ToastUtils.showToast("音量超出了范围");
                    return;
                }
                break;

            case R.id.tv_openType2:
                // Picks the mode for slot 2; slot 1 has no picker and keeps its fixed value.
                showOpenType();
                break;
            case R.id.iv_add_type:
                // Re-adding fills the first hidden slot: slot 1 returns as its fixed "1", slot 2 as
                // "1" with the label set to match. When both slots are shown, nothing happens.
                if (openType1Ll.getVisibility() == View.GONE) {
                    openType1 = "1";
                    openType1Ll.setVisibility(View.VISIBLE);
                } else if (openType2Ll.getVisibility() == View.GONE) {
                    openType2Tv.setText("二维码");
                    openType2Ll.setVisibility(View.VISIBLE);
                    openType2 = "1";
                }
                break;
            case R.id.iv_delete_type1:
                // Clearing the field as well as hiding the row keeps this slot out of the openType
                // string built on save.
                openType1 = null;
                openType1Ll.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_type2:
                openType2 = null;
                openType2Ll.setVisibility(View.GONE);
                break;
            case R.id.iv_add_time:
                // Reveals the first hidden time row, in order 1, 2, 3. Its times stay null until
                // picked, and when all three rows are shown nothing happens.
                if (openTime1Ll.getVisibility() == View.GONE) {
                    openTime1Ll.setVisibility(View.VISIBLE);
                } else if (openTime2Ll.getVisibility() == View.GONE) {
                    openTime2Ll.setVisibility(View.VISIBLE);
                } else if (openTime3Ll.getVisibility() == View.GONE) {
                    openTime3Ll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_delete_time1:
                // Nulls both ends and blanks the labels, so the window is dropped on save and a
                // later re-add starts empty.
                startTime1 = null;
                endTime1 = null;
                startTime1Tv.setText("");
                endTime1Tv.setText("");
                openTime1Ll.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_time2:
                // Same clearing as window 1, applied to window 2.
                startTime2 = null;
                endTime2 = null;
                startTime2Tv.setText("");
                endTime2Tv.setText("");
                openTime2Ll.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_time3:
                startTime3 = null;
                endTime3 = null;
                startTime3Tv.setText("");
                endTime3Tv.setText("");
                openTime3Ll.setVisibility(View.GONE);
                break;


            case R.id.tv_startTime1:
                // Each time label opens its own picker. On confirm, the chosen Date is formatted
                // with the "HH:mm:ss" pattern into the matching field and label. Start and end are
                // picked independently.
                DateSelect dateSelect = new DateSelect(mContext, false, false, false, true, true, true);
                dateSelect.show();
                dateSelect.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        startTime1 = DateUtil.getDateAndTime("HH:mm:ss", date.getTime());
                        startTime1Tv.setText(startTime1);
                    }
                });
                break;
            case R.id.tv_endTime1:
                DateSelect dateSelect1 = new DateSelect(mContext, false, false, false, true, true, true);
                dateSelect1.show();
                dateSelect1.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        endTime1 = DateUtil.getDateAndTime("HH:mm:ss", date.getTime());
                        endTime1Tv.setText(endTime1);
                    }
                });
                break;
            case R.id.tv_startTime2:
                DateSelect dateSelect2 = new DateSelect(mContext, false, false, false, true, true, true);
                dateSelect2.show();
                dateSelect2.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        startTime2 = DateUtil.getDateAndTime("HH:mm:ss", date.getTime());

                        startTime2Tv.setText(startTime2);
                    }
                });
                break;
            case R.id.tv_endTime2:
                DateSelect dateSelect3 = new DateSelect(mContext, false, false, false, true, true, true);
                dateSelect3.show();
                dateSelect3.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        endTime2 = DateUtil.getDateAndTime("HH:mm:ss", date.getTime());

                        endTime2Tv.setText(endTime2);
                    }
                });
                break;
            case R.id.tv_startTime3:
                DateSelect dateSelect4 = new DateSelect(mContext, false, false, false, true, true, true);
                dateSelect4.show();
                dateSelect4.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        startTime3 = DateUtil.getDateAndTime("HH:mm:ss", date.getTime());

                        startTime3Tv.setText(startTime3);
                    }
                });
                break;
            case R.id.tv_endTime3:
                DateSelect dateSelect5 = new DateSelect(mContext, false, false, false, true, true, true);
                dateSelect5.show();
                dateSelect5.setOnClick(new DateSelect.submitClick() {
                    @Override
                    public void conmitClick(Date date) {
                        endTime3 = DateUtil.getDateAndTime("HH:mm:ss", date.getTime());
                        endTime3Tv.setText(endTime3);

                    }
                });
                break;

        }
    }

    /**
     * Parses the whole text with Integer.valueOf. Any NumberFormatException, including for
     * surrounding spaces or values beyond int range such as "3000000000", yields -1, which every
     * 0..10 check rejects. For example, "7" gives 7, while "11" parses but then fails the range
     * check.
     */
    private int toInt(EditText editText) {
        try {
            return Integer.valueOf(editText.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void showOpenType() {
        // Labels and codes are parallel arrays: picking index 1 sets the label to the second entry
        // and openType2 to "2".
        String[] openTypeStr = {"二维码开门", "IC卡开门"};
        String[] openTypeBhv = {"1", "2"};
        SinglePicker<String> picker = new SinglePicker<>(this, openTypeStr);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                openType2Tv.setText(openTypeStr[index]);
                openType2 = openTypeBhv[index];
            }
        });
        picker.show();
    }

    /**
     * 保存设置之后的设备信息
     */
    private void saveTrashDisposed() {

        final TrashDisposed trashDisposed = new TrashDisposed();
        trashDisposed.setId(deviceSn);
        // The EditText contents are sent as typed, not as the parsed numbers, so "07" goes out as
        // "07".
        trashDisposed.setLum(lumEt.getText().toString());
        trashDisposed.setOpenStopTime(openStopTimeEt.getText().toString());
        trashDisposed.setVol(volEt.getText().toString());
        trashDisposed.setSensitivity(sensitivityEt.getText().toString());

        //开门时段，未设置时默认全天
        if (startTime1 == null && endTime1 == null && startTime2 == null && endTime2 == null
                && startTime3 == null && endTime3 == null) {
            trashDisposed.setTimelyOpening1("00:00:00,23:59:59");
            trashDisposed.setTimelyOpening2("");
            trashDisposed.setTimelyOpening3("");
        } else {
            // Once any of the six times is set, each window is sent as "start,end" only if both
            // its ends are set, otherwise as "". For example, if only startTime1 is set, all three
            // windows are empty and the full-day default is not applied. startTime2 "08:00:00"
            // with endTime2 "18:00:00" gives window 2 "08:00:00,18:00:00".
            if (startTime1 != null && endTime1 != null) {
                trashDisposed.setTimelyOpening1(startTime1 + "," + endTime1);
            } else {
                trashDisposed.setTimelyOpening1("");
            }
            if (startTime2 != null && endTime2 != null) {
                trashDisposed.setTimelyOpening2(startTime2 + "," + endTime2);
            } else {
                trashDisposed.setTimelyOpening2("");
            }
            if (startTime3 != null && endTime3 != null) {
                trashDisposed.setTimelyOpening3(startTime3 + "," + endTime3);
            } else {
                trashDisposed.setTimelyOpening3("");
            }
        }

        // Rebuilt from scratch on each save, so a repeated attempt after a failed request does not
        // pile up codes.
        openType = "";
        if (openType1 != null) {
            openType += openType1 + ",";
        }
        if (openType2 != null) {
            openType += openType2 + ",";
        }
        if (!openType.isEmpty()) {
            // Drops the trailing comma: slots "1" and "2" give "1,2", slot 2 alone gives "2", and
            // equal slots give "1,1". The isEmpty guard matters because with both slots deleted,
            // substring(0, -1) would throw; the empty string is sent instead.
            openType = openType.substring(0, openType.length() - 1);
        }
        trashDisposed.setOpenType(openType);

        //获取回调
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<List<String>>>() {
            @Override
            public void onNext(NetworklResult<List<String>> result) {
                // Non-success codes are ignored here, leaving the screen open with no message.
                if (result.getRetCode() == Api.CODE_SUCCESS) {
                    ToastUtils.showToast(result.getMessage());
                    finish();
                }
            }
        };

        //失败回调
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                // Errors are only logged, and the screen stays open.
                LogUtils.e(e.toString());
            }
        };

        // ProgressSubscriber routes the response to the two listeners above.
        ProgressSubscriber<NetworklResult<List<String>>> progressSubscriber =
                new ProgressSubscriber<>(mContext, subscriberOnNextListener, onErrorListener, true, "");
        // The serial goes in as deviceSn, and every other argument is read back from
        // trashDisposed's getters in the order this call expects.
        NetworkManager.getInstance().saveTrashDisposed(progressSubscriber, deviceSn, trashDisposed.getLum(),
                trashDisposed.getOpenStopTime(), trashDisposed.getOpenType(), trashDisposed.getSensitivity(),
                trashDisposed.getTimelyOpening1(), trashDisposed.getTimelyOpening2(), trashDisposed.getTimelyOpening3(),
                trashDisposed.getVol());
    }
}
