/*
 * Serves several roles, chosen by which interface method is called. It is a feature-flag callback
 * that starts auto logging and polling, an extractor factory, a bundle restorer and a
 * capture-result checker. type is fixed at construction and affects only fromBundle.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.i.a_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class MediaComponentHolder implements CapturePipeline.ResultListener.Checker, g_2.a, com.applovin.exoplayer2.e.l, FeatureFlags.Callback {
    public final int type;

    /**
     * The body runs under the AutoLogger class lock, so concurrent callbacks run one at a time;
     * the atomic flag then lets startup run at most once, even across instances.
     */
    @Override
    public final void onCompleted(boolean z) {
        if (z) {
            Class<AutoLogger> loggerClass = AutoLogger.class;
            synchronized (loggerClass) {
                if (!CrashShield.isCrashing(loggerClass)) {
                    try {
                        // only the first enabled callback starts logging and polling
                        if (!AutoLogger.started.getAndSet(true)) {
                            // Logging starts only in supported environments, but polling is
                            // scheduled either way.
                            if (EnvironmentCheck.isSupported()) {
                                AutoLogger.start();
                            }
                            if (!CrashShield.isCrashing(PollingScheduler.class)) {
                                try {
                                    // Polls every 500 ms starting at once; scheduling failures go
                                    // to CrashShield under PollingScheduler, separately from
                                    // AutoLogger.
                                    PollingScheduler.executor.scheduleAtFixedRate(PollingScheduler.task, 0L, 500, TimeUnit.MILLISECONDS);
                                } catch (Throwable t) {
                                    CrashShield.handleThrowable(PollingScheduler.class, t);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        CrashShield.handleThrowable(loggerClass, t);
                    }
                }
            }
        }
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        return ExtractorFactoryDefaults.create(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.e.d.i();
    }

    public MediaComponentHolder(int i) {
        this.type = i;
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // type 1 restores through one library parser; every other value, including 0, uses the
        // other.
        switch (type) {
            case 1:
                return com.applovin.exoplayer2.ba.c.b(bundle);
            default:
                return a_2.b(bundle);
        }
    }

    @Override
    public final boolean check(TotalCaptureResult totalCaptureResult) {
        // Passes true as the second argument to isConverged, which alone decides what that flag
        // selects.
        return CapturePipeline.isConverged(totalCaptureResult, true);
    }
}
