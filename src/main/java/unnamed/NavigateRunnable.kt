package unnamed

import com.ixvera.openal.component.splash.SplashActivity

/** A posted step; [kind] picks it (3: the splash screen goes on to the next screen). */
class NavigateRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Other kinds do nothing; kind 3 needs a SplashActivity target.
            3 -> SplashActivity.NavigateNextAction(target as SplashActivity).invoke()
        }
    }
}
