/*
 * Fetches device alarms for a region through a form-encoded POST to the trace service address. The
 * regionId travels in the body instead of the query string, and the reply is parsed into a wrapped
 * DeviceAlarmPo list.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.DeviceAlarmPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DeviceErrorApi {
    @FormUrlEncoded
    @POST(Api.DEVICE_ERROR)
    Observable<NetworklResult<List<DeviceAlarmPo>>> deviceError(@Header("Authorization") String token, @Field("regionId") String regionId);
}
