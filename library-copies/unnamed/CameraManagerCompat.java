/*
 * Wraps a camera manager implementation chosen by SDK level and caches camera characteristics per
 * camera id. from() picks the implementation, and getCameraInfo reads through a cache guarded by
 * that cache's own lock. The nested proxy forwards system availability events onto an executor,
 * checking a closed flag under a lock each time. The inner interface lists the operations every
 * version-specific implementation must supply.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;

import java.util.Set;
import java.util.concurrent.Executor;

public final class CameraManagerCompat {
    public final CameraManagerCompatImpl impl;
    /**
     * Maps camera id to CameraCharacteristicsWrapper; entries are added on first lookup, none are
     * removed in this class, and every access is synchronized on the map itself.
     */
    public final ArrayMap characteristicsCache = new ArrayMap(4);

    public interface CameraManagerCompatImpl {
        CameraCharacteristics getCameraCharacteristics(String str) throws CameraAccessFailure;

        Set<Set<String>> getConcurrentCameraIds() throws CameraAccessFailure;

        void openCamera(String str, CameraExecutor executor, CameraDevice.StateCallback stateCallback) throws CameraAccessFailure;

        void registerAvailabilityCallback(CameraExecutor executor, CameraTracker.AvailabilityCallback callback);

        void unregisterAvailabilityCallback(CameraTracker.AvailabilityCallback callback);
    }

    /**
     * Relays CameraManager availability events to the wrapped callback on the given executor; any
     * event that arrives while closed is true is dropped rather than queued.
     */
    public static final class AvailabilityCallbackProxy extends CameraManager.AvailabilityCallback {
        public final CameraManager.AvailabilityCallback callback;
        public final Executor executor;
        /**
         * Guards closed so that reading it and queuing the task happen as one step.
         */
        public final Object lock = new Object();
        public boolean closed = false;

        public AvailabilityCallbackProxy(CameraExecutor executor, CameraTracker.AvailabilityCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override // android.hardware.camera2.CameraManager.AvailabilityCallback
        public final void onCameraAccessPrioritiesChanged() {
            synchronized (this.lock) {
                if (!this.closed) {
                    this.executor.execute(new DispatchTask(this, 1));
                }
            }
        }

        @Override // android.hardware.camera2.CameraManager.AvailabilityCallback
        public final void onCameraAvailable(String str) {
            synchronized (this.lock) {
                if (!this.closed) {
                    this.executor.execute(new CameraAvailableTask(0, this, str));
                }
            }
        }

        @Override // android.hardware.camera2.CameraManager.AvailabilityCallback
        public final void onCameraUnavailable(String str) {
            synchronized (this.lock) {
                if (!this.closed) {
                    this.executor.execute(new CameraUnavailableTask(0, this, str));
                }
            }
        }
    }

    public CameraManagerCompat(CameraManagerImplBase cameraManagerImpl) {
        this.impl = cameraManagerImpl;
    }

    /**
     * Picks the newest implementation whose minimum SDK level is met: SDK 29 gets the Api29
     * implementation, while SDK 27 falls through to the base one, the only one that receives the
     * Handler.
     */
    public static CameraManagerCompat from(Context context, Handler handler) {
        int i = Build.VERSION.SDK_INT;
        return new CameraManagerCompat(i >= 30 ? new CameraManagerImplApi30(context) : i >= 29 ? new CameraManagerImplApi29(context) : i >= 28 ? new CameraManagerImplApi28(context) : new CameraManagerImplBase(context, new CameraManagerImplBase.HandlerHolder(handler)));
    }

    /**
     * Holds the cache lock across the system query, so two first lookups of the same id query once
     * and share one wrapper; lookups of other ids wait meanwhile.
     */
    public final CameraCharacteristicsWrapper getCameraInfo(String str) throws CameraAccessFailure {
        CameraCharacteristicsWrapper cameraInfoExt;
        synchronized (this.characteristicsCache) {
            cameraInfoExt = (CameraCharacteristicsWrapper) this.characteristicsCache.get(str);
            if (cameraInfoExt == null) {
                try {
                    cameraInfoExt = new CameraCharacteristicsWrapper(this.impl.getCameraCharacteristics(str), str);
                    this.characteristicsCache.put(str, cameraInfoExt);
                } catch (AssertionError e) {
                    throw new CameraAccessFailure(e.getMessage(), e);
                }
            }
        }
        return cameraInfoExt;
    }
}
