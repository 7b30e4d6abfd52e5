/*
 * Forwards characteristics queries and camera opening to the platform camera manager held by the
 * base class, turning each CameraAccessException into a CameraAccessExceptionCompat so callers
 * handle one exception type.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

public class Camera2CameraManager extends CameraManagerCompatBase {
    public Camera2CameraManager(Context context) {
        super(context);
    }

    @Override
    public final CameraCharacteristics getCameraCharacteristics(String str) throws CameraAccessExceptionCompat {
        try {
            return this.cameraManager.getCameraCharacteristics(str);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.from(e);
        }
    }

    @Override
    public final void openCamera(String str, CameraExecutor executor, CameraDevice.StateCallback stateCallback) throws CameraAccessExceptionCompat {
        try {
            // Uses the executor-taking openCamera overload, so stateCallback events are delivered
            // through the given executor.
            this.cameraManager.openCamera(str, executor, stateCallback);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }
}
