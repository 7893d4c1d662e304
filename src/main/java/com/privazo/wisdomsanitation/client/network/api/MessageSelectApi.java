/*
 * Declares a paged GET for pushed messages that returns a wrapped PushMessagePo list. Only the
 * token header and the two int paging values are sent, so every request carries both, for example
 * pageNo=2&pageSize=10.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.PushMessagePo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MessageSelectApi {
    /**
     * 消息列表
     */
    @GET(Api.MESSAGE_SELECT)
    Observable<NetworklResult<List<PushMessagePo>>> messageSelect(@Header("Authorization") String token,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);
}
