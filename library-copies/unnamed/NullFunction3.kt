/*
 * A three-argument function object that ignores its arguments and always returns null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class NullFunction3 : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun  invoke(p1: Any?, p2: Any?, p3: Any?) : Any? = null
}
