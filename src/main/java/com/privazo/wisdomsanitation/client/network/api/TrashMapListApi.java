/*
 * Two form-encoded Retrofit POSTs to one relative path, each returning a page of TrashMapBasePo
 * rows, holding coordinates and status strings, wrapped in NetworklResult inside an RxJava
 * Observable. The filter fields match those of TrashListSelectApi, but this path yields the
 * lighter TrashMapBasePo shape. A row's deviceSn is the value TrashMapOneApi takes to fetch the
 * fuller TrashMapPo.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.bean.TrashMapBasePo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TrashMapListApi {

    /**
     * Scoped by regionId. The two paging ints are always written to the form body, and null
     * Integer or String filters are skipped. Passing null for trashName, type and trashStatus
     * therefore sends only paging, regionId and whichever capacity bounds are given.
     */
    @FormUrlEncoded
    @POST("trash/base/trashMapList")
    Observable<NetworklResult<List<TrashMapBasePo>>> trashMapListRegion(@Header("Authorization") String token, 
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize, 
                                                                        @Field("regionId") String regionId, 
                                                                        @Field("trashName") String trashName,
                                                                        @Field("capacityMin") Integer capacityMin, 
                                                                        @Field("capacityMax") Integer capacityMax, 
                                                                        @Field("type") String type, 
                                                                        @Field("trashStatus") String trashStatus);

    /**
     * Same fields with customerId in place of regionId; the path and result type are shared with
     * the region variant.
     */
    @FormUrlEncoded
    @POST("trash/base/trashMapList")
    Observable<NetworklResult<List<TrashMapBasePo>>> trashMapListCustomer(@Header("Authorization") String token,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize,
                                                                        @Field("customerId") String customerId, 
                                                                        @Field("trashName") String trashName, 
                                                                        @Field("capacityMin") Integer capacityMin, 
                                                                        @Field("capacityMax") Integer capacityMax,
                                                                        @Field("type") String type, 
                                                                        @Field("trashStatus") String trashStatus);
}
