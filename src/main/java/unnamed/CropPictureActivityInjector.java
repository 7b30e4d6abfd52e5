package unnamed;

import com.ixvera.openal.component.scan.CropPictureActivity;

/** Injects the crop screen (it has nothing to inject). */
public interface CropPictureActivityInjector {
    void inject(CropPictureActivity activity);
}
