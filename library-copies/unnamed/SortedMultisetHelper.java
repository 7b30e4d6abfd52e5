/*
 * Static accessors returning a SortedMultiset's element set typed as Set or as SortedSet; both
 * call the same elementSet_3 method.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class SortedMultisetHelper<E> {
    public static Set elementSet(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet_3();
    }

    public static SortedSet sortedElementSet(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet_3();
    }
}
