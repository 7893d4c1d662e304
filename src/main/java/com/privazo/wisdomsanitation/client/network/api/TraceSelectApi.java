/*
 * One paged Retrofit query for trace records, delivered as an RxJava Observable of NetworklResult
 * wrapping a list of TraceRecord.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TraceSelectApi {

    /**
     * The absolute URL replaces the Retrofit base URL for this call only. pageNo and pageSize are
     * primitives and are always sent; the boxed time bounds and the String filters may be null,
     * and Retrofit then leaves that key out of the query.
     */
    @GET("https://backend.example/traceabillity/traceability/select")
    Observable<NetworklResult<List<TraceRecord>>> traceSelect(@Header("Authorization") String token,
                                                              @Query("pageNo")      int pageNo,
                                                              @Query("pageSize")    int pageSize,
                                                              @Query("startTime")   Long startTime,
                                                              @Query("endTime")     Long endTime,
                                                              @Query("regionId")    String regionId,
                                                              @Query("status")      String status);
}
