/*
 * Declares a GET with no parameters apart from the token header that fetches classification kinds
 * as a wrapped TrashClassifyPo list; Retrofit resolves the relative path against the client's base
 * URL.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TrashClassifyPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ClassifyListApi {
    @GET(Api.CLASSIFY_LIST)
    Observable<NetworklResult<List<TrashClassifyPo>>> classifyList(@Header("Authorization") String token);
}
