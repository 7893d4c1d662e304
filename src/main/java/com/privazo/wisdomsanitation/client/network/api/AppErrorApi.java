/*
 * Declares the app-side alarm query as a GET with paging and a device serial. Retrofit omits
 * deviceSn from the URL when it is null, but pageNo and pageSize are int and always sent. The
 * reply is a wrapped TrashError list.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashError;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AppErrorApi {
    /**
     * App 端查询告警接口
     */
    @GET(Api.APP_ERROR)
    Observable<NetworklResult<List<TrashError>>> appError(@Header("Authorization") String token,
                                                          @Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("deviceSn") String deviceSn);

}
