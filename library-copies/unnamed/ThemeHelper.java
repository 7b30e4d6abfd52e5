/*
 * Forwards to Resources.Theme.rebase, which exists from API level 29.
 */
package unnamed;

import android.content.res.Resources;

public final class ThemeHelper {
    public static void rebase(Resources.Theme theme) {
        theme.rebase();
    }
}
