/*
 * Two form-encoded Retrofit POSTs to one relative path, each returning a page of TrashListPo
 * wrapped in NetworklResult inside an RxJava Observable. The two calls carry the same parameters
 * except the scope key, regionId or customerId, so the caller picks a method by which id it holds.
 * Retrofit writes the fields into an application/x-www-form-urlencoded body, not into the URL.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TrashListPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TrashListSelectApi {

    /**
     * Region-scoped variant. pageNo and pageSize are ints and always sent; any boxed or String
     * filter left null is dropped from the body. For example, with capacityMin and capacityMax
     * both null, no capacity bound reaches the server at all.
     */
    @FormUrlEncoded
    @POST("trash/base/trashList/select")
    Observable<NetworklResult<List<TrashListPo>>> trashListSelectRegion(@Header("Authorization") String token,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize, 
                                                                        @Field("regionId") String regionId,
                                                                        @Field("trashName") String trashName,
                                                                        @Field("capacityMin") Integer capacityMin,
                                                                        @Field("capacityMax") Integer capacityMax, 
                                                                        @Field("type") String type, 
                                                                        @Field("trashStatus") String trashStatus);

    /**
     * Same body as the region variant but keyed by customerId; a filter added to one method has to
     * be added to the other to keep the two requests alike.
     */
    @FormUrlEncoded
    @POST("trash/base/trashList/select")
    Observable<NetworklResult<List<TrashListPo>>> trashListSelectCustomer(@Header("Authorization") String token,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize, 
                                                                        @Field("customerId") String customerId,
                                                                        @Field("trashName") String trashName, 
                                                                        @Field("capacityMin") Integer capacityMin,
                                                                        @Field("capacityMax") Integer capacityMax,
                                                                        @Field("type") String type,
                                                                        @Field("trashStatus") String trashStatus);
}
