package com.ixvera.openal.data.apis;

import com.ixvera.openal.data.dto.NFTGeneratePictureRequest;

import okhttp3.ResponseBody;

import unnamed.Body;
import unnamed.POST;
import unnamed.ResponseCall;

/**
 * Returns a call object instead of suspending, so the caller decides how to execute it.
 */
public interface NFTService {
    @POST("/api/create/v2/goart/generate_picture")
    ResponseCall<ResponseBody> generatorPicture(@Body NFTGeneratePictureRequest request
    );
}
