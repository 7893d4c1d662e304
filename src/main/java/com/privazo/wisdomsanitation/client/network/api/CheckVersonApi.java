/*
 * Declares the version check as a GET to a full address, sending only an appId query parameter and
 * no Authorization header, and returns a wrapped CheckVerson.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.CheckVerson;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckVersonApi {
    /**
     * 版本更新检查接口
     */
    @GET(Api.CHECK_VERSON)
    Observable<NetworklResult<CheckVerson>> check(@Query("appId") String appId);
}
