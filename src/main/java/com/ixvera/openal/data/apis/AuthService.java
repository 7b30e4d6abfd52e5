/*
 * Posts a form-encoded signup request with key as a form field. The path has no leading slash, so
 * it resolves under the base URL's path.
 */
package com.ixvera.openal.data.apis;

import com.ixvera.openal.data.dto.AuthResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthService {
    @FormUrlEncoded
    @POST("identitytoolkit/v3/relyingparty/signupNewUser")
    public Object signupNewUser(@Field("key") String key, Continuation<? super AuthResponse> continuation);
}
