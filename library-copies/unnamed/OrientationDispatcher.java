/*
 * Holds one target whose meaning depends on the method called. It is a session controller for
 * updateSessionConfig, a map of output specs to surfaces for onTransformUpdate, and an analytics
 * proxy for logEvent. Each method casts target to the type it needs, so an instance works only
 * through the interface matching its target.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import java.util.Map;
import java.util.Set;

public final class OrientationDispatcher implements FutureAdapter.Resolver, FrameRequest.TransformListener, AnalyticsEventLogger {
    public final Object target;

    @Override
    public final Object updateSessionConfig(FutureAdapter.Completer completer) {
        SessionController sessionController = (SessionController) this.target;
        sessionController.executor.execute(new SessionTask(0, sessionController, completer));
        return "updateSessionConfigAsync";
    }

    @Override
    public final void onTransformUpdate(FrameRequest.TransformInfo info) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.target).entrySet()) {
            // Rotation of each output relative to the frame; a mirrored output turns the opposite
            // way.
            int rotation = info.getRotationDegrees() - ((SurfaceOutputs.OutputSpec) entry.getKey()).getRotationDegrees();
            if (((SurfaceOutputs.OutputSpec) entry.getKey()).isMirrored()) {
                rotation = -rotation;
            }
            ((OutputSurface) entry.getValue()).updateRotation(((rotation % 360) + 360) % 360, -1);
        }
    }

    public OrientationDispatcher(Object obj) {
        this.target = obj;
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, str, bundle);
    }
}
