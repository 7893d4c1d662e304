/*
 * One Retrofit GET returning a single TrashCountPo inside NetworklResult through an RxJava
 * Observable.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TrashCountPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TrashSelectCountApi {
    /**
     * customerId, regionId and type all go into the query string. Any of them passed as null is
     * left out, so the same method can be scoped by either id.
     */
    @GET("trash/base/selectCount")
    Observable<NetworklResult<TrashCountPo>> trashSelectCount(@Header("Authorization") String token,
                                                              @Query("customerId") String customerId,
                                                              @Query("regionId") String regionId,
                                                              @Query("type") String type);
}
