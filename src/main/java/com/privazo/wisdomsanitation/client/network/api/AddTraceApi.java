/*
 * Declares the add-trace call as a form-encoded POST to a full address, so it bypasses the client
 * base URL. The six string arguments become the form body, and the server reply is parsed into a
 * wrapped TraceRecord.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AddTraceApi {
    @FormUrlEncoded
    @POST(Api.ADD_TRACE)
    Observable<NetworklResult<TraceRecord>> addTrace(
            @Header("Authorization") String token,
            @Field("accountId") String accountId,
            @Field("code") String code,
            @Field("picture") String picture,
            @Field("regionId") String regionId,
            @Field("remarks") String remarks,
            @Field("status") String status);
}
