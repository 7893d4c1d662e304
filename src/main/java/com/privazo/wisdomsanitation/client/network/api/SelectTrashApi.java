/*
 * Declares a GET that reads the record for one device serial and parses it into the same wrapped
 * AddTrashPo type that the save call returns.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SelectTrashApi {
    @GET(Api.SELECT_TRASH)
    Observable<NetworklResult<AddTrashPo>> selectTrash(@Header("Authorization") String token, @Query("deviceSn") String deviceSn);
}
