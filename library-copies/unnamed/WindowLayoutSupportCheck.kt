/*
 * Reports whether the WindowLayoutComponent class, loaded through the given loader, has add and
 * remove listener methods that both pass isValidListenerMethod. The lookups are reflective, and a
 * missing class or method throws rather than returning false.
 */
package unnamed

import android.app.Activity
import java.util.function.Consumer

class WindowLayoutSupportCheck(private val loader: ClassLoader) : () -> Boolean {
    override fun invoke(): Boolean {
        return WindowExtensionsProbe.run {
            val windowLayoutComponentClass = loader.loadClass(
                "androidx.window.extensions.layout.WindowLayoutComponent"
            )
            val addListenerMethod = windowLayoutComponentClass.getMethod(
                "addWindowLayoutInfoListener",
                Activity::class.java,
                Consumer::class.java
            )
            val removeListenerMethod = windowLayoutComponentClass.getMethod(
                "removeWindowLayoutInfoListener",
                Consumer::class.java
            )
            // Both methods must pass. When the add method fails, && skips the check on the remove
            // method.
            isValidListenerMethod(addListenerMethod) && isValidListenerMethod(removeListenerMethod)
        }
    }
}
