/*
 * A single Retrofit GET whose absolute URL bypasses the base URL and whose NetworklResult carries
 * a map from String keys to Integer values.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TraceStatisticsApi {

    /**
     * A null regionId is omitted from the query rather than sent as an empty value.
     */
    @GET("https://backend.example/traceabillity/traceability/statistics")
    Observable<NetworklResult<Map<String, Integer>>> traceStatistics(@Header("Authorization")   String token,
                                                                     @Query("regionId")         String regionId);
}
