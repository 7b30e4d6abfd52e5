/*
 * Builds an asynchronous Handler for a looper, meaning its messages are not held back by
 * synchronization barriers. It also keeps one such handler, wrapped for the main looper, in
 * handlerOrNull.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built once when the object initializes; any failure leaves it null instead of breaking
     * initialization.
     */
    private val handlerOrNull: LooperDispatcher? =
        runCatching { LooperContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        return when {
            // API 28 has Handler.createAsync, reached here by reflection. Older versions look up
            // the three-argument constructor and pass true as its async flag. If that constructor
            // is absent they fall back to a plain synchronous Handler.
            Build.VERSION.SDK_INT >= 28 -> HandlerApi28.createAsync(looper)
            else -> {
                val ctor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException) {
                    return Handler(looper)
                }
                ctor.newInstance(looper, null, true)
            }
        }
    }

    private object HandlerApi28 {
        fun createAsync(looper: Looper): Handler {
            val factory = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return factory.invoke(null, looper) as Handler
        }
    }
}
