/*
 * Three Retrofit methods over the same throw-record endpoint, scoped by regionId, by deviceSn and
 * by customerId. Apart from that key they send identical parameters: paging, the trashName and
 * phone filters, an optional time window, classifyDetailsNum and throwMode. All three return a
 * wrapped TrashThrowLogPo list. Retrofit builds the query only from the annotated arguments of the
 * method called, so each request carries exactly one scope key. A filter added to one method is
 * not sent by the other two.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashThrowLogPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Null arguments are left out of the query. A call with only pageNo 1, pageSize 20 and a scope key
 * therefore produces pageNo=1&pageSize=20 plus that key, with no time or text filters. startTime
 * and endTime are boxed Long so they can be null and omitted, while pageNo and pageSize are int
 * and always present. Query keys appear in parameter order, and the token rides in the
 * Authorization header.
 */
public interface ThrowSelectApi {
    /**
     * 根据小区id查询投放记录
     */
    @GET(Api.THROW_SELECT)
    Observable<NetworklResult<List<TrashThrowLogPo>>> throwSelectByRegion(@Header("Authorization") String token,
                                                                          @Query("pageNo") int pageNo,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("regionId") String regionId,
                                                                          @Query("trashName") String trashName,
                                                                          @Query("phone") String phone,
                                                                          @Query("startTime") Long startTime,
                                                                          @Query("endTime") Long endTime,
                                                                          @Query("classifyDetailsNum") String classifyDetailsNum,
                                                                          @Query("throwMode") String throwMode);

    /**
     * 根据设备查询投放记录
     */
    @GET(Api.THROW_SELECT)
    Observable<NetworklResult<List<TrashThrowLogPo>>> throwSelectByDeviceSn(@Header("Authorization") String token,
                                                                            @Query("pageNo") int pageNo,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("deviceSn") String deviceSn,
                                                                            @Query("trashName") String trashName,
                                                                            @Query("phone") String phone,
                                                                            @Query("startTime") Long startTime,
                                                                            @Query("endTime") Long endTime,
                                                                            @Query("classifyDetailsNum") String classifyDetailsNum,
                                                                            @Query("throwMode") String throwMode);

    /**
     * 根据用户id查询投放记录
     */
    @GET(Api.THROW_SELECT)
    Observable<NetworklResult<List<TrashThrowLogPo>>> throwSelectByCustomer(@Header("Authorization") String token,
                                                                            @Query("pageNo") int pageNo,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("customerId") String customerId,
                                                                            @Query("trashName") String trashName,
                                                                            @Query("phone") String phone,
                                                                            @Query("startTime") Long startTime,
                                                                            @Query("endTime") Long endTime,
                                                                            @Query("classifyDetailsNum") String classifyDetailsNum,
                                                                            @Query("throwMode") String throwMode);
}
