/*
 * Three suspend Retrofit POSTs: one that fetches a token and two chat endpoints that take the same
 * VulanChatRequest. Results arrive wrapped in ApiResponse, so callers branch on success or failure
 * instead of reading the body directly.
 */
package com.ixvera.openal.data.apis;

import com.ixvera.openal.data.dto.VulanChatRequest;
import com.ixvera.openal.data.dto.VulanResponse;
import com.ixvera.openal.data.dto.VulanTokenRequest;
import com.ixvera.openal.data.dto.VulanTokenResponse;

import kotlin.coroutines.Continuation;

import com.skydoves.sandwich.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OpenAIService {
    @POST("/api/v1/token")
    Object getToken(
            @Body VulanTokenRequest request,
            Continuation<? super ApiResponse<VulanTokenResponse>> continuation
    );

    @POST("/api/v3/chat")
    Object chatV3(
            @Body VulanChatRequest request,
            Continuation<? super ApiResponse<VulanResponse>> continuation
    );

    /**
     * Same request and response types as chatV3; only the endpoint differs.
     */
    @POST("/api/v6/chat")
    Object chatV6(
            @Body VulanChatRequest request,
            Continuation<? super ApiResponse<VulanResponse>> continuation
    );
}
