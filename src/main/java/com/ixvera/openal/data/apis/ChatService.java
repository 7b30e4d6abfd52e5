/*
 * Two suspend Retrofit calls. chatArt posts a ChatArtRequest as the body and gets one
 * DrawArtResponseItem back. getResponse fetches a batch by the ids query and sends token verbatim
 * as the Authorization header, so any scheme prefix must already be in it.
 */
package com.ixvera.openal.data.apis;

import com.ixvera.openal.data.dto.ChatArtRequest;
import com.ixvera.openal.data.dto.DrawArtResponse;
import com.ixvera.openal.data.dto.DrawArtResponseItem;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatService {
    @POST("/api/v2/tasks/")
    Object chatArt(
            @Body ChatArtRequest request,
            Continuation<? super DrawArtResponseItem> continuation
    );

    @GET("/api/v2/tasks/batch/")
    Object getResponse(
            @Query("ids") String ids,
            @Header("Authorization") String token,
            Continuation<? super DrawArtResponse> continuation
    );
}
