/*
 * Performs dependency injection for the history activity the first time its context becomes
 * available.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvera.openal.component.history.Hilt_HistoryActivity;
import com.ixvera.openal.component.history.HistoryActivity;

public final class HistoryActivityCallback implements OnContextAvailableListener {
    public final Hilt_HistoryActivity activity;

    public HistoryActivityCallback(Hilt_HistoryActivity hiltActivity) {
        this.activity = hiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_HistoryActivity hiltActivity = this.activity;
        if (hiltActivity.injected) {
            return;
        }
        // The flag is set before injecting, so any later context callback returns early. The
        // activity must be a HistoryActivity, or the cast throws.
        hiltActivity.injected = true;
        HistoryActivityInjector injector = (HistoryActivityInjector) hiltActivity.generatedComponent();
        HistoryActivity historyActivity = (HistoryActivity) hiltActivity;
        injector.inject(historyActivity);
    }
}
