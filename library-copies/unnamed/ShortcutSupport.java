/*
 * Asks the given ShortcutManager whether the launcher accepts pin shortcut requests; manager must
 * be non-null.
 */
package unnamed;

import android.content.pm.ShortcutManager;

public final class ShortcutSupport {
    public static boolean isPinShortcutSupported(ShortcutManager manager) {
        return manager.isRequestPinShortcutSupported();
    }
}
