/*
 * Shows a single notification in full. The PushMessagePo passed as the "detail" intent extra
 * supplies the title, the content and the publish time, and the time is formatted as yyyy-MM-dd
 * HH:mm:ss.
 */
package com.privazo.wisdomsanitation.client.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.network.bean.PushMessagePo;
import com.privazo.wisdomsanitation.client.utils.DateUtil;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class NotifyDetailActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_content)
    TextView contentTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_notify_detail;
    }

    @Override
    protected void setupView() {
        // Only a back icon is set on the toolbar; this screen gives it no title.
        customToolBar.setBackIcon(R.drawable.back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is required: without it, detail is null and the first getter call throws a
        // NullPointerException before any text is set.
        PushMessagePo detail = (PushMessagePo) getIntent().getSerializableExtra("detail");
        titleTv.setText(detail.getTitle());
        contentTv.setText(detail.getContent());
        timeTv.setText(DateUtil.getDateAndTime("yyyy-MM-dd HH:mm:ss",
                Long.valueOf(detail.getPublishTime())));
    }
}
