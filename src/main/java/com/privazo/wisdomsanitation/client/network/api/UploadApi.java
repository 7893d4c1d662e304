/*
 * One Retrofit POST that sends a caller-built RequestBody to an absolute URL.
 */
package com.privazo.wisdomsanitation.client.network.api;

import com.privazo.wisdomsanitation.client.network.http.NetworklResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadApi {
    /**
     * No Authorization header is declared here, and the content type comes from the RequestBody.
     */
    @POST("https://backend.example/fileSystem/upload")
    Observable<NetworklResult<String>> uploadFile(@Body RequestBody requestBody);
}
