package com.privazo.wisdomsanitation.client.network.subscribers;

/**
 * Receives the failure of a request (HTTP error, network error, unreadable answer), on the main
 * thread.
 */
public interface SubscriberOnErrorListener {
    void OnError(Throwable e);
}
