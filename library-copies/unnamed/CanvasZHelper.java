/*
 * Switches Z reordering on a Canvas on or off. API 29 and up use the public enableZ and disableZ,
 * and API 28 always throws IllegalStateException. Older versions call one of two Canvas barrier
 * methods, which are looked up once by reflection.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasZHelper {
    /**
     * Set after the first reflective lookup on a pre-28 device, whether or not the methods were
     * found, so the lookup is never retried in this process.
     */
    public static boolean initialized;
    public static Method insertReorderBarrier;
    public static Method insertInorderBarrier;

    @SuppressLint({"SoonBlockedPrivateApi"})
    public static void setZOrderEnabled(Canvas canvas, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (enabled) {
                canvas.enableZ();
            } else {
                canvas.disableZ();
            }
        } else {
            if (Build.VERSION.SDK_INT == 28) {
                throw new IllegalStateException("This method doesn't work on Pie!");
            }
            if (!initialized) {
                try {
                    insertReorderBarrier = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                    insertReorderBarrier.setAccessible(true);
                    insertInorderBarrier = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                    insertInorderBarrier.setAccessible(true);
                } catch (NoSuchMethodException e) {
                }
                initialized = true;
            }
            try {
                if (enabled) {
                    // A method whose lookup failed stays null and is skipped, so the call then has
                    // no effect.
                    if (insertReorderBarrier != null) {
                        insertReorderBarrier.invoke(canvas);
                    }
                }
                if (!enabled && insertInorderBarrier != null) {
                    insertInorderBarrier.invoke(canvas);
                }
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
                // Anything thrown inside the invoked Canvas method is rethrown as a
                // RuntimeException that carries the original cause.
                throw new RuntimeException(e3.getCause());
            }
        }
    }
}
