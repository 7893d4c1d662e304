/*
 * Declares a GET for one device's monthly throw statistics. It returns rows as string-to-string
 * maps, so the key set is whatever the server sends rather than a fixed bean.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CountThrowApi {
    /**
     * 查询本月统计
     */
    @GET(Api.COUNT_THROW)
    Observable<NetworklResult<List<HashMap<String,String>>>> countThrow(@Header("Authorization") String token, @Query("deviceSn") String deviceSn);
}
