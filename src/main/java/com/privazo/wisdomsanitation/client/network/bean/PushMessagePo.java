package com.privazo.wisdomsanitation.client.network.bean;

import java.io.Serializable;

/**
 * One notice from message/select; passed to NotifyDetailActivity as an Intent extra.
 * publishTime is epoch ms as text.
 */
public class PushMessagePo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String publishTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
