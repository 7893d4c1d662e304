package com.privazo.wisdomsanitation.client.network.subscribers;

/**
 * Receives the parsed answer of a request, on the main thread.
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
