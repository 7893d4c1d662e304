/*
 * Declares the token login as a form-encoded POST of grant_type, username and password, with a
 * caller-supplied Authorization header. Unlike the other calls, the reply is parsed straight into
 * LoginResult rather than wrapped in NetworklResult.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.LoginResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST(Api.LOGIN)
    Observable<LoginResult> login(@Header("Authorization") String token,
                                  @Field("grant_type") String grant_type,
                                  @Field("username") String username,
                                  @Field("password") String password);
}
