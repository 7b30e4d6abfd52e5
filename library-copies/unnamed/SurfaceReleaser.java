/*
 * Releases a Surface and then its SurfaceTexture once a surface request result arrives. The value
 * is cast to SurfaceRequest.Result first, so a value of any other type throws before anything is
 * released.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser implements ValueConsumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(SurfaceTexture surfaceTexture, Surface surface) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object value) {
        SurfaceRequest.Result result = (SurfaceRequest.Result) value;
        this.surface.release();
        this.surfaceTexture.release();
    }
}
