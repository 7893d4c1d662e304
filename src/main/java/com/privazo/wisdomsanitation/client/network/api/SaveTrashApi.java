/*
 * Posts a device record to the save path as a raw RequestBody, so Retrofit sends the caller's
 * bytes and content type unchanged. Serialising the record is left to the caller, and the reply is
 * parsed into a wrapped AddTrashPo.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AddTrashPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SaveTrashApi {
    @POST(Api.SAVE_TRASH)
    Observable<NetworklResult<AddTrashPo>> saveTrash(@Header("Authorization") String token,
                                                     @Body RequestBody addTrashPo);
}
