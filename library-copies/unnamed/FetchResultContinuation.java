/*
 * Gathers small adapters for several callback interfaces plus static string and entry-list
 * helpers; most interface methods forward to another routine, and no state is kept between calls.
 */
package unnamed;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.List;

public final class FetchResultContinuation implements WindowInsetsHandler, g_2.a, com.applovin.exoplayer2.d.h.a, SuccessContinuation {

    /**
     * Appends the first and second entries to intent in that order and data to list, mutating both
     * arguments, then returns a new EntryList instead of any argument.
     */
    public static EntryList appendEntries(int firstId, Entry.Type firstType, EntryList intent, int secondId, Entry.Type secondType, ArrayList list, EntryList data) {
        intent.add(Entry.of(firstId, firstType));
        intent.add(Entry.of(secondId, secondType));
        list.add(data);
        return new EntryList();
    }

    public static String concatWithIndex(String text, int index, String source) {
        // Plain concatenation, e.g. ("a", 3, "b") gives "a3b".
        return text + index + source;
    }

    public static String concatStrings(String text, String prefix, String text1, String prefix1) {
        return text + prefix + text1 + prefix1;
    }

    @Override
    public Object apply(Object list) {
        List result = (List) list;
        ImageCapture.Defaults defaults = ImageCapture.DEFAULTS;
        return null;
    }

    @Override
    public Task then(Object fetchResponse) {
        // The argument must be a FetchResponse, or the cast throws ClassCastException.
        return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) fetchResponse);
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        return com.applovin.exoplayer2.an.e.b(bundle);
    }

    @Override
    public void release() {
        ReleaseHelper.releaseAll();
    }
}
