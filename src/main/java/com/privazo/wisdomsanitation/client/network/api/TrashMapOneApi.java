/*
 * One form-encoded Retrofit POST that fetches a single TrashMapPo by deviceSn, wrapped in
 * NetworklResult and delivered through an RxJava Observable.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TrashMapPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TrashMapOneApi {
    /**
     * deviceSn travels in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("trash/base/selectTrashByOne")
    Observable<NetworklResult<TrashMapPo>> trashMapOne(@Header("Authorization") String token, @Field("deviceSn") String deviceSn);
}
