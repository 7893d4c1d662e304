/*
 * Declares a GET for one device's per-classification breakdown and returns rows as
 * string-to-string maps. Because the values are typed as String, callers must parse any numbers
 * themselves before using them.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ThrowDeviceApi {
    /**
     * 查询分类饼图
     */
    @GET(Api.THROW_DEVICE)
    Observable<NetworklResult<List<HashMap<String, String>>>> throwDevice(@Header("Authorization") String token,
                                                                          @Query("deviceSn") String deviceSn);
}
