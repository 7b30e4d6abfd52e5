/*
 * Returns a Retrofit Call rather than suspending. Nothing is sent until the caller executes or
 * enqueues it.
 */
package com.ixvera.openal.data.apis;

import com.ixvera.openal.data.dto.NFTGeneratePictureRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

public interface NFTService {
    @POST("/api/create/v2/goart/generate_picture")
    Call<ResponseBody> generatorPicture(@Body NFTGeneratePictureRequest request
    );
}
