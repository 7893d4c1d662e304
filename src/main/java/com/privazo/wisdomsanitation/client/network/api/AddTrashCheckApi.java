/*
 * Declares a GET to the add-check path that sends a device serial and a customerId as query
 * parameters, with the token in the Authorization header, and parses the reply into a wrapped
 * AddTrashStatusPo.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashStatusPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AddTrashCheckApi {
    @GET(Api.ADDTRASH_CHECK)
    Observable<NetworklResult<AddTrashStatusPo>> addTrashCheck(@Header("Authorization") String token, @Query("deviceSn") String deviceSn, @Query("customerId") String customerId);
}
