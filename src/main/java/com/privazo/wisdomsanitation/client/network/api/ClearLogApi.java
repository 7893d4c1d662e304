/*
 * Two Retrofit methods over the same clearance-log endpoint, one keyed by userId and one by
 * deviceSn. Both share paging, the optional time window, name and num, and both return a wrapped
 * TrashClearLogPo list. Null arguments, including the boxed startTime and endTime, are dropped
 * from the query string.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashClearLogPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Both methods hit one path, so on the wire they differ only in which key, userId or deviceSn,
 * appears in the query.
 */
public interface ClearLogApi {
    /**
     * 清运日志查询接口 小区
     */
    @GET(Api.CLEAR_LOG)
    Observable<NetworklResult<List<TrashClearLogPo>>> clearLogByRegion(
            @Header("Authorization") String token,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId,
            @Query("startTime") Long startTime,
            @Query("endTime") Long endTime,
            @Query("name") String name,
            @Query("num") String num
    );

    /**
     * 清运日志查询接口 设备
     */
    @GET(Api.CLEAR_LOG)
    Observable<NetworklResult<List<TrashClearLogPo>>> clearLogByDeviceSn(
            @Header("Authorization") String token,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("deviceSn") String deviceSn,
            @Query("startTime") Long startTime,
            @Query("endTime") Long endTime,
            @Query("name") String name,
            @Query("num") String num
    );
}
