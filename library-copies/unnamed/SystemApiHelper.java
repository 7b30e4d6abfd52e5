/*
 * Static wrappers around single platform calls: reading an Icon's Uri, which throws for icons not
 * of URI type, and marking a job as important while the app is in the foreground.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.drawable.Icon;
import android.net.Uri;

public final class SystemApiHelper {
    public static Uri getIconUri(Icon icon) {
        return icon.getUri();
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
