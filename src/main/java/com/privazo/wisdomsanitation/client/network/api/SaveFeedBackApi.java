/*
 * Submits feedback as a form-encoded POST to a relative path, carrying name, userId, content,
 * picture and phone in the body and returning a wrapped PushFeedback. Picture is a plain string
 * field, so this call sends no file bytes, and a null argument drops that field from the form.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.PushFeedback;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SaveFeedBackApi {
    /**
     * 保存反馈
     */
    @FormUrlEncoded
    @POST(Api.SAVE_FEEDBACK)
    Observable<NetworklResult<PushFeedback>> saveFeedBack(@Header("Authorization") String token,
                                                          @Field("name") String name,
                                                          @Field("userId") String userId,
                                                          @Field("content") String content,
                                                          @Field("picture") String picture,
                                                          @Field("phone") String phone);
}
