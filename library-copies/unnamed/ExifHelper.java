/*
 * Static helpers that map a capture result's flash state onto the EXIF Flash and LightSource
 * attributes, attach a tag property to a field descriptor, apply a function to one character, and
 * compose a log line with a bundle.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.os.Bundle;

import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.firebase.encoders.FieldDescriptor;

import kotlin.jvm.functions.Function1;

public final class ExifHelper {
    public static void writeFlashTags(CameraCaptureResult captureResult, ExifData.Builder exifBuilder) {
        int flashMode;
        int flashState = captureResult.getFlashState();
        // A raw flash state of 1 writes no tags at all.
        if (flashState == 1) {
            return;
        }
        // The raw state is first mapped to an index. Only indices 1, 2 and 3 produce a Flash
        // value; any other index logs a warning and writes nothing.
        int stateIndex = EnumSwitch.ordinal(flashState);
        if (stateIndex == 1) {
            flashMode = 32;
        } else if (stateIndex == 2) {
            flashMode = 0;
        } else if (stateIndex == 3) {
            flashMode = 1;
        } else {
            Logger.warn("ExifData", Strings.builder("Unknown flash state: ").append(FlashState.describe(flashState)).toString());
            return;
        }
        // Of the three values only 1 has its low bit set, so index 3 writes LightSource "4" before
        // Flash "1", while indices 1 and 2 write Flash alone.
        if ((flashMode & 1) == 1) {
            exifBuilder.setAttribute("LightSource", String.valueOf(4), exifBuilder.attributes);
        }
        exifBuilder.setAttribute("Flash", String.valueOf(flashMode), exifBuilder.attributes);
    }

    public static FieldDescriptor fieldWithTag(int tag, FieldDescriptor.Builder builder) {
        zzae property = new zzae();
        property.zza(tag);
        return builder.withProperty(property.zzb()).build();
    }

    public static Object applyToCharAt(CharSequence sequence, int index, Function1 function) {
        // Throws IndexOutOfBoundsException when index is outside the sequence, and the char is
        // boxed to a Character before the function receives it.
        return function.invoke(sequence.charAt(index));
    }

    public static void logWithBundle(com.applovin.impl.mediation.g adapter, StringBuilder builder, String message, Bundle bundle,
            com.applovin.impl.sdk.y logger, String tag) {
        // Appends to whatever the builder already holds, in the order adapter text, message, then
        // bundle, and passes the whole builder content to logger.c under tag.
        builder.append(com.applovin.impl.mediation.g.b(adapter));
        builder.append(message);
        builder.append(bundle);
        logger.c(tag, builder.toString());
    }

    // No capture result is available by default, so null is returned.
    public static CaptureResult getCaptureResult() {
        return null;
    }
}
