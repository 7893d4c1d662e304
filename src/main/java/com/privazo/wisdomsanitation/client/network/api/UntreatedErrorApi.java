/*
 * Two Retrofit GETs to one relative path, each returning a page of TrashErrorPo in NetworklResult
 * through an RxJava Observable. Both send the same leading query parameters: name, paging, state,
 * timeType, the time range, continueDesc and timeDesc. They differ only in the final key: regionId
 * in one, userId in the other.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TrashErrorPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface UntreatedErrorApi {
    /**
     * Every parameter except token, pageNo and pageSize is boxed or a String, so each may be null
     * and is then omitted. Passing null for both startTime and endTime, for example, sends no time
     * range at all. Long values are written as their decimal text.
     */
    @GET("app/untreated")
    Observable<NetworklResult<List<TrashErrorPo>>> untreatedErrorByRegion(@Header("Authorization") String token,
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
     * Identical to the region variant except for the trailing key. Although the method name refers
     * to customers, the id is sent under userId, not customerId as in the other customer-scoped
     * calls of this package.
     */
    @GET("app/untreated")
    Observable<NetworklResult<List<TrashErrorPo>>> untreatedErrorByCustomer(@Header("Authorization") String token,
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
