/*
 * Retrofit contract for looking up dispatch staff: a GET to the relative account-select path,
 * filtered by name, that returns a wrapped list of AccountAccountPo as a cold Observable which
 * issues the request only when subscribed.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AccountAccountPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AccountSelectApi {
    /**
     * 查询派单人员接口
     */
    @GET(Api.ACCOUNT_SELECT)
    Observable<NetworklResult<List<AccountAccountPo>>> accountSelect(@Header("Authorization") String token,
                                                                     @Query("name") String name);
}
