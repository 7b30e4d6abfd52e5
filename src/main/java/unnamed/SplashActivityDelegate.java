/*
 * Performs Hilt member injection for the splash activity the first time a Context becomes
 * available to it.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvera.openal.component.splash.Hilt_SplashActivity;
import com.ixvera.openal.component.splash.SplashActivity;

public final class SplashActivityDelegate implements OnContextAvailableListener {
    public final Hilt_SplashActivity activity;

    public SplashActivityDelegate(Hilt_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SplashActivity activity = this.activity;
        // The injected flag is set before injecting so repeated context callbacks inject only
        // once.
        if (!activity.injected) {
            activity.injected = true;
            SplashActivityInjector injector = (SplashActivityInjector) activity.generatedComponent();
            // The cast requires the Hilt base instance to be a SplashActivity at runtime.
            SplashActivity splashActivity = (SplashActivity) activity;
            injector.inject(splashActivity);
        }
    }
}
