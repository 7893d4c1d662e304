/*
 * Sends a device command as a form-encoded POST to a full address outside the base URL. The serial
 * goes out under the form key deviceSN, which is spelled differently from the Java parameter
 * deviceSn. The reply is a wrapped plain string.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DevCmdApi {
    @FormUrlEncoded
    @POST(Api.DEV_CMD)
    Observable<NetworklResult<String>> devCmd(@Header("Authorization") String token,
                                              @Field("deviceSN") String deviceSn,
                                              @Field("cmd") String cmd,
                                              @Field("num") String num);
}
