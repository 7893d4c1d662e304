/*
 * Three Retrofit views of the same alarm endpoint that differ only in which filters they put on
 * the query string. All three share the token header and the paging parameters, and each returns a
 * wrapped TrashErrorPo list. Callers pick the method whose filter set they need. Retrofit leaves
 * out a query parameter whose argument is null, so the optional times are boxed Long, while the
 * paging values are int and are always sent.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AllErrorApi {
    /**
     * Narrowest variant, with only the device serial, paging and the timeDesc sort key. With
     * deviceSn null the query carries no device filter at all, and pageNo 1 with pageSize 20 is
     * appended as pageNo=1&pageSize=20.
     */
    @GET(Api.ALL_ERROR)
    Observable<NetworklResult<List<TrashErrorPo>>> allError(@Header("Authorization") String token,
                                                            @Query("deviceSn") String deviceSn,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("timeDesc") String timeDesc);

    /**
     * Full filter set scoped by regionId. Passing null for startTime or endTime drops that bound
     * instead of sending zero, and continueDesc and timeDesc pass through as plain strings.
     */
    @GET(Api.ALL_ERROR)
    Observable<NetworklResult<List<TrashErrorPo>>> allErrorByRegion(@Header("Authorization") String token,
                                                                    @Query("deviceSn") String deviceSn,
                                                                    @Query("name") String name,
                                                                    @Query("pageNo") int pageNo,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("state") String state,
                                                                    @Query("timeType") String timeType,
                                                                    @Query("startTime") Long startTime,
                                                                    @Query("endTime") Long endTime,
                                                                    @Query("continueDesc") String continueDesc,
                                                                    @Query("timeDesc") String timeDesc,
                                                                    @Query("regionId") String regionId);

    /**
     * Takes the same parameters as the region variant except that the last key is userId, so
     * results are scoped by user. Both variants take many adjacent Strings, so argument order at
     * the call site must match the declaration exactly.
     */
    @GET(Api.ALL_ERROR)
    Observable<NetworklResult<List<TrashErrorPo>>> allErrorByCutomer(@Header("Authorization") String token,
                                                                     @Query("deviceSn") String deviceSn,
                                                                     @Query("name") String name,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("state") String state,
                                                                     @Query("timeType") String timeType,
                                                                     @Query("startTime") Long startTime,
                                                                     @Query("endTime") Long endTime,
                                                                     @Query("continueDesc") String continueDesc,
                                                                     @Query("timeDesc") String timeDesc,
                                                                     @Query("userId") String userId);
}
