/*
 * Declares a paged GET on the trace service's device list, filtered by regionId, that returns a
 * wrapped DevicePo list. DEVICE_SELECT is a full address, so this call ignores the client's base
 * URL, and pageNo and pageSize are int and always appear in the query.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.DevicePo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface DeviceSelectApi{
    @GET(Api.DEVICE_SELECT)
    Observable<NetworklResult<List<DevicePo>>> deviceSelect(@Header("Authorization") String token,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("regionId") String regionId);
}
