/*
 * Declares a paged GET for communities, filtered by provinceId, cityId, countyId and streetId,
 * that returns a wrapped AccountRegionPo list; the token goes in the Authorization header as
 * given.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AccountRegionPo;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface RegionSelectApi {
    /**
     * Any of the four location ids may be null, and Retrofit then omits that key. Passing only
     * provinceId 11, with pageNo 1 and pageSize 20, yields provinceId=11&pageNo=1&pageSize=20.
     */
    @GET(Api.REGION_SELECT)
    Observable<NetworklResult<List<AccountRegionPo>>> regionSelect(@Header("Authorization") String token,
                                                                   @Query("provinceId") String provinceId,
                                                                   @Query("cityId") String cityId,
                                                                   @Query("countyId") String countyId,
                                                                   @Query("streetId") String streetId,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize);
}
