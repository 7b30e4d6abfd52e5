package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvera.openal.component.setting.Hilt_SettingActivity;
import com.ixvera.openal.component.setting.SettingActivity;

/** Injects the settings screen once its context is available, as Hilt's generated base does. */
public final class SettingContextListener implements OnContextAvailableListener {
    public final Hilt_SettingActivity activity;

    public SettingContextListener(Hilt_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SettingActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((SettingActivityInjector) activity.generatedComponent()).inject((SettingActivity) activity);
        }
    }
}
