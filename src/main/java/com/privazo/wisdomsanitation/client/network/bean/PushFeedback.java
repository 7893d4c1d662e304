package com.privazo.wisdomsanitation.client.network.bean;

/**
 * Data of feedback/save. No member is read; a non-null value means the feedback was saved.
 */
public class PushFeedback {
}
