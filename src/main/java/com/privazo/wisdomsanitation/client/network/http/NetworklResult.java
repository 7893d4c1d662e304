package com.privazo.wisdomsanitation.client.network.http;

/**
 * The envelope of every server answer except oauth/token:
 * {"retCode":600,"message":"…","total":N,"data":…}. retCode 600 is success; callers check it
 * themselves. total is the row count of a paged list.
 */
public class NetworklResult<T> {

    private int retCode;
    private String message;
    private int total;
    private T data;

    public int getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
