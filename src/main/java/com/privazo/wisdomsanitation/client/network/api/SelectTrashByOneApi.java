/*
 * Looks up one device by serial through a form-encoded POST, so deviceSn travels in the body
 * rather than the query string; the reply is parsed into a wrapped TrashMessageOnePo.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashMessageOnePo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SelectTrashByOneApi {
    @FormUrlEncoded
    @POST(Api.SELECT_TRASH_BY_ONE)
    Observable<NetworklResult<TrashMessageOnePo>> selectTrashByOne(@Header("Authorization") String token, @Field("deviceSn") String deviceSn);
}
