package unnamed

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

open class ApiCaller {

    suspend fun <T> safeApiCall(
        call: suspend () -> Response<T>
    ): ApiResult<T> {
        val response: Response<T> = try {
            call.invoke()
        } catch (e: Throwable) {
            // Any throw from the call, including network errors, becomes a Failure instead of
            // propagating; only a cancellation goes on, so the cancelled coroutine stops.
            if (e is CancellationException) throw e
            return ApiResult.Failure(parseNetworkErrorException(e))
        }
        return if (response.isSuccessful) {
            val body = response.body()
            body?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Failure(ApiError(200))
        } else {
            val msg = response.errorBody()?.string()
            ApiResult.Failure(parseError(response.message(), response.code(), msg ?: ""))
        }
    }

    fun parseNetworkErrorException(throwable: Throwable): NetworkError {
        return NetworkError()
    }

    fun parseError(errorMsg: String?, errorCode: Int, errorBody: String): ApiError {
        // Only the status code is kept; message and body are ignored.
        return ApiError(errorCode)
    }
}
