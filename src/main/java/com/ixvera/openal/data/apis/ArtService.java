/*
 * Declares three Retrofit calls to an image service as Kotlin suspend functions, with the trailing
 * Continuation receiving each result. The paths start with "/", so Retrofit resolves them from the
 * host root and drops any path segment in the base URL.
 */
package com.ixvera.openal.data.apis;

import com.ixvera.openal.data.dto.ArtResponse;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArtService {
    /**
     * Each MultipartBody.Part carries its own part name, so the annotations give none.
     */
    @Multipart
    @POST("/text2img")
    Object initTextToImage(
            @Part MultipartBody.Part engineId,
            @Part MultipartBody.Part text_prompts,
            Continuation<? super ArtResponse> continuation
    );

    @GET("/api/gpt/texttoimage/{machineId}")
    Object drawArt(
            @Path("machineId") String machineId,
            @Query("token") String token,
            Continuation<? super ArtResponse> continuation
    );

    /**
     * Overloads drawArt by parameter list and returns the raw ResponseBody for the caller to
     * parse.
     */
    @GET("/api/search")
    Object drawArt(
            @Query("cursor") String cursor,
            @Query("type") String type,
            @Query("query") String query,
            @Query("source") String source,
            Continuation<? super ResponseBody> continuation
    );


}
