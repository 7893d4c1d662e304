/*
 * Declares a GET for area records that sends level and pcode as query strings alongside the token
 * header and returns a wrapped AreaCode list; if level or pcode is null, that key is left off the
 * query.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AreaCode;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AreaSelectApi {
    @GET(Api.AREA_SELECT)
    Observable<NetworklResult<List<AreaCode>>> areaSelect(@Header("Authorization") String token,
                                                          @Query("level") String level,
                                                          @Query("pcode") String pcode);
}
