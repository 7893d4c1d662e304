/*
 * Declares Retrofit GET calls that read per-category figures from one relative endpoint, resolved
 * against the client's base URL; each returns an RxJava Observable whose NetworklResult wraps a
 * list of TrashGarbageTypePo.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TrashGarbageTypePo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Both methods share the path and the Authorization header and differ only in which single query
 * key they send; Retrofit drops a query parameter whose value is null.
 */
public interface ThrowSelectTypeApi {
    /**
     * 根据区域获取垃圾分类品类数量
     */
    @GET("throw/selectType")
    Observable<NetworklResult<List<TrashGarbageTypePo>>> throwSelectTypeByRegion(@Header("Authorization") String token,
                                                                        @Query("regionId") String regionId);

    /**
     * 根据客户获取垃圾分类品类数量
     */
    @GET("throw/selectType")
    Observable<NetworklResult<List<TrashGarbageTypePo>>> throwSelectTypeByCustomer(@Header("Authorization") String token,
                                                                                @Query("customerId") String customerId);
}
