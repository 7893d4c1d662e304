/*
 * Declares the error-lose call as a form-encoded POST that carries deviceSn, num, type and
 * warnTime in the body. warnTime is a boxed Long, so a null leaves that field out of the form;
 * otherwise its decimal value is sent, and the reply is a wrapped string.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ErrorLoseApi {
    /**
     * 报错留空接口
     */
    @FormUrlEncoded
    @POST(Api.ERROE_LOSE)
    Observable<NetworklResult<String>> errorLose(@Header("Authorization") String token,
                                                 @Field("deviceSn") String deviceSn,
                                                 @Field("num") String num,
                                                 @Field("type") String type,
                                                 @Field("warnTime") Long warnTime);
}
