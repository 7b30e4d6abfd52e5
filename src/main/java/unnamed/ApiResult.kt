package unnamed

/** The outcome of a remote call made through [ApiCaller]. */
sealed class ApiResult<out T> {
    class Success<T>(val data: T) : ApiResult<T>()
    class Failure(val error: ApiError) : ApiResult<Nothing>()
}

/** A failed remote call; [code] is its HTTP status. */
open class ApiError(val code: Int)

/** A remote call that got no answer (no network). */
class NetworkError : ApiError(0)
