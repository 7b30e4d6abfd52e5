package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvera.openal.component.scan.CropPictureActivity;
import com.ixvera.openal.component.scan.Hilt_CropPictureActivity;

/**
 * Injects the crop screen once, when its context becomes available.
 */
public final class CropPictureContextListener implements OnContextAvailableListener {
    public final Hilt_CropPictureActivity activity;

    public CropPictureContextListener(Hilt_CropPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            CropPictureActivityInjector injector = (CropPictureActivityInjector) activity.generatedComponent();
            injector.inject((CropPictureActivity) activity);
        }
    }
}
