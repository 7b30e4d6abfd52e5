/*
 * Reads typed options from an OutputConfig, passing getOption a fallback value for the format,
 * output-count, rotation and resolution-list getters, and checks that target-size settings do not
 * conflict.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CameraConfigUtils {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static int getMaxImages(OutputConfig config) {
        return (Integer) config.getOption(OutputConfig.OPTION_MAX_IMAGES);
    }

    public static void validateTargetConfig(OutputConfig config) {
        boolean hasAspectRatio = config.hasTargetAspectRatio();
        boolean hasResolution = config.getTargetResolution() != null;
        // Allowed combinations are aspect ratio alone, resolution alone, or a selector with
        // neither; e.g. selector plus resolution reaches the second throw, and all three together
        // reach the first.
        if (hasAspectRatio && hasResolution) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        } else if (config.getResolutionSelector() == null || !(hasAspectRatio || hasResolution)) {
        } else {
            throw new IllegalArgumentException("Cannot use setTargetResolution or setTargetAspectRatio with setResolutionSelector on the same config.");
        }
    }

    public static int getTargetFormat(OutputConfig config) {
        return (Integer) config.getOption(OutputConfig.OPTION_TARGET_FORMAT, 0);
    }

    public static ArrayList getSupportedResolutions(OutputConfig config) {
        // A missing list yields null rather than an empty list; otherwise the caller gets its own
        // ArrayList copy to modify.
        List resolutions = config.getOption(OutputConfig.OPTION_SUPPORTED_RESOLUTIONS, (List) null);
        return resolutions != null ? new ArrayList(resolutions) : null;
    }

    public static int getOutputCount(OutputConfig config) {
        return (Integer) config.getOption(OutputConfig.OPTION_OUTPUT_COUNT, 0);
    }

    public static int getTargetRotation(OutputConfig config) {
        return (Integer) config.getOption(OutputConfig.OPTION_TARGET_ROTATION, -1);
    }
}
