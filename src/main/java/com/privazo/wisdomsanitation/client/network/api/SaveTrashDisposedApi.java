/*
 * Declares device registration as a form-encoded POST of device settings, all passed as strings:
 * deviceSn, lum, openStopTime, openType, sensitivity, vol and three timelyOpening slots. The reply
 * is a wrapped list of strings.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SaveTrashDisposedApi {
    /**
     * Every field is a String, so numeric settings must be formatted by the caller. A null
     * argument drops that key from the form, so sending only timelyOpening1 leaves timelyOpening2
     * and timelyOpening3 out entirely.
     */
    @FormUrlEncoded
    @POST(Api.SAVE_TRASH_DISPOSED)
    Observable<NetworklResult<List<String>>> saveTrashDisposed(@Header("Authorization") String token,
                                                               @Field("deviceSn") String deviceSn,
                                                               @Field("lum") String lum,
                                                               @Field("openStopTime") String openStopTime,
                                                               @Field("openType") String openType,
                                                               @Field("sensitivity") String sensitivity,
                                                               @Field("timelyOpening1") String timelyOpening1,
                                                               @Field("timelyOpening2") String timelyOpening2,
                                                               @Field("timelyOpening3") String timelyOpening3,
                                                               @Field("vol") String vol);
}
