package unnamed;

import com.ixvera.openal.component.setting.SettingActivity;

/** Injects the settings screen; the activity component implements it. */
public interface SettingActivityInjector {
    void inject(SettingActivity activity);
}
