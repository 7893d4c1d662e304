/*
 * Declares the password change as a form-encoded POST to a relative path. Name, newPwd and oldPwd
 * travel in the request body rather than the URL, and the reply is parsed into a wrapped
 * AccountAccount. The Authorization header value is sent exactly as passed in.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.AccountAccount;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ChangePwdApi {
    /**
     * 修改密码接口
     */
    @FormUrlEncoded
    @POST(Api.CHANGE_PWD)
    Observable<NetworklResult<AccountAccount>> changePwd(@Header("Authorization") String token,
                                                         @Field("name") String name,
                                                         @Field("newPwd") String newPwd,
                                                         @Field("oldPwd") String oldPwd);
}
