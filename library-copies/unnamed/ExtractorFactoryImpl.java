/*
 * Groups small static string and byte helpers with three roles. It is a feature-flag callback that
 * queues a report task, an extractor factory, and a bundle restorer. The factory and restore
 * methods simply delegate to library code.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.g_2;

import java.util.Map;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.jvm.functions.Function1;

public final class ExtractorFactoryImpl implements com.applovin.exoplayer2.e.l, g_2.a, FeatureFlags.Callback {

    /**
     * Reads the byte at index as an unsigned byte, boxes it, passes it to block and returns
     * block's result; an index outside bytes throws.
     */
    public static Object invokeWithByte(byte[] bytes, int index, Function1 block) {
        return block.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(bytes, index)));
    }

    /**
     * The first argument only presizes the builder's capacity; the result is the four strings
     * joined, with any null appended as "null".
     */
    public static String concatStrings(
            int inlineArgumentsSurroundedWithLength,
            String argument0, String argument1, String argument2, String argument3
    ) {
        return new StringBuilder(inlineArgumentsSurroundedWithLength)
                .append(argument0)
                .append(argument1)
                .append(argument2)
                .append(argument3)
                .toString();
    }

    /**
     * Appends to the caller's builder, so the returned string also includes whatever it already
     * held.
     */
    public static String appendStringAndChar(StringBuilder stringBuilder, String appendString, char appendChar) {
        stringBuilder.append(appendString);
        stringBuilder.append(appendChar);
        return stringBuilder.toString();
    }

    public static String appendBooleanAndChar(StringBuilder stringBuilder, boolean appendBoolean, char appendChar) {
        stringBuilder.append(appendBoolean);
        stringBuilder.append(appendChar);
        return stringBuilder.toString();
    }

    /**
     * When disabled nothing happens; when enabled, the task is queued unless CrashShield marks
     * EventReporter as crashing.
     */
    @Override public void onCompleted(boolean enabled) {
        if (enabled) {
            if (!CrashShield.isCrashing(EventReporter.class)) {
                try {
                    ReportTask task = new ReportTask();
                    try {
                        // Exceptions from the executor are swallowed here; only Errors, or
                        // failures building the task, reach CrashShield.
                        SdkContext.getExecutor().execute(task);
                    } catch (Exception ignored) {
                    }
                } catch (Throwable t) {
                    CrashShield.handleThrowable(EventReporter.class, t);
                }
            }
        }
    }

    /**
     * Delegates to the shared default, passing this factory along with the uri and map.
     */
    @Override public h_2[] a(Uri uri, Map map) {
        return ExtractorFactoryDefaults.create(this, uri, map);
    }

    @Override public h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.j.a.d();
    }

    @Override public g_2 fromBundle(Bundle bundle) {
        return com.applovin.exoplayer2.h.a.a.a_2.b(bundle);
    }
}
