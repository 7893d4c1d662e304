/*
 * Shows one trace record that the list screen passes in. The toolbar's back icon closes the
 * screen, and setupView fills in the code, check time, remark and picture from the Serializable
 * extra stored under the key "traceRecord".
 */
package com.privazo.wisdomsanitation.client.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.utils.GlideUtils;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

/**
 * 溯源记录详情
 */

public class TraceRecordDetailActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_deviceSn)
    TextView deviceSnTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.iv_image)
    ImageView imageIv;
    private TraceRecord traceRecord;

    @Override
    protected void setupView() {
        customToolBar.setTitle("检验记录");
        customToolBar.setBackIcon(R.drawable.back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The extra must be present, because the lines that follow read its fields without a null
        // check.
        traceRecord = (TraceRecord) getIntent().getSerializableExtra("traceRecord");
        deviceSnTv.setText("编号:" + traceRecord.getCode());
        // The traceability time is converted with Long.valueOf and shown after its label with the
        // pattern yyyy-MM-dd HH:mm:ss.
        timeTv.setText("检验时间:" + DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(traceRecord.getTraceabilityTime())));
        remarkTv.setText("检验备注:" + traceRecord.getRemarks());
        // The record's picture reference is passed to GlideUtils, which loads it into imageIv.
        GlideUtils.loadImageView(mContext, traceRecord.getPicture(), imageIv);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_trace_record_detail;
    }
}
