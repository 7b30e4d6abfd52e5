package unnamed;

import com.ixvera.openal.component.splash.SplashActivity;

/** Injects the splash screen; the activity component implements it. */
public interface SplashActivityInjector {
    /**
     * ActivityComponentImpl implements this with an empty body, so the splash screen receives no
     * injected fields.
     */
    void inject(SplashActivity activity);
}
