/*
 * Shows the trace management screen: a toolbar whose back icon closes the screen, two counts of
 * qualified and unqualified records fetched once from the server, and three entry rows that open
 * the device list, the record list and the check submission screens. setupView sets up the toolbar
 * and then calls traceStatistics, so the counts are requested as soon as the views are bound. The
 * success listener writes the result straight into testTv and untestTv.
 */
package com.privazo.wisdomsanitation.client.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.util.Map;

/**
 * 溯源管理
 */

public class TraceManagerActivity extends BaseActivity {
    /**
     * Bound by TraceManagerActivity_ViewBinding from the layout that setLayout returns, and set
     * back to null by its unbind.
     */
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_test)
    TextView testTv;
    @BindView(R.id.tv_untest)
    TextView untestTv;

    @Override
    protected void setupView() {
        customToolBar.setTitle("溯源管理");
        customToolBar.setBackIcon(R.drawable.back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        traceStatistics();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_trace_manager;
    }

    /**
     * Receives clicks from the three entry rows, which TraceManagerActivity_ViewBinding wires up.
     * It returns early when isFastClick reports true, so a quick repeated tap opens nothing.
     */
    @OnClick({R.id.ll_trace_device, R.id.ll_trace_record, R.id.ll_trace_check})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_trace_device://设备管理
                startActivity(TraceDeviceListActivity.class);
                break;
            case R.id.ll_trace_record://溯源记录
                startActivity(TraceRecordListActivity.class);
                break;
            case R.id.ll_trace_check://检验提交
                startActivity(TraceCheckActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server for the two counts and shows each as a number followed by the unit 单. A
     * result whose code is not Api.CODE_SUCCESS leaves both views as they were, and a failure is
     * only logged.
     */
    private void traceStatistics() {
        SubscriberOnNextListener<NetworklResult<Map<String, Integer>>> onNextListener =
                new SubscriberOnNextListener<NetworklResult<Map<String, Integer>>>() {
                    @Override
                    public void onNext(NetworklResult<Map<String, Integer>> result) {
                        if (result.getRetCode() == Api.CODE_SUCCESS) {
                            Map<String, Integer> data = result.getData();
                            // A null data map shows zero for both counts.
                            if (data==null){
                                testTv.setText("0单");
                                untestTv.setText("0单");
                                return;
                            }
                            // A missing key counts as zero, so a map holding only qualified=5
                            // shows "5单" and "0单".
                            Integer qualifiedCount = data.get("qualified");
                            Integer noqualifiedCount = data.get("noqualified");
                            if (qualifiedCount != null) {
                                testTv.setText(qualifiedCount+"单");
                            } else {
                                testTv.setText("0单");
                            }
                            if (noqualifiedCount != null) {
                                untestTv.setText(noqualifiedCount+"单");
                            } else {
                                untestTv.setText("0单");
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
        // Both listeners go into a ProgressSubscriber, which NetworkManager then uses for the
        // statistics request.
        ProgressSubscriber<NetworklResult<Map<String, Integer>>> subscriber
                = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener, true, "");
        NetworkManager.getInstance().traceStatistics(subscriber);
    }
}
