package unnamed

class SortKeyComparator(val mode: Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Mode 0 compares Int keys and any other mode compares TimedData. Items of other types
        // throw ClassCastException.
        return when (mode) {
            0 -> {
                val int1 = o1 as Int
                val int2 = o2 as Int
                com.applovin.exoplayer2.j.c.c(int1, int2)
            }
            else -> {
                val a = o1 as TimedData
                val b = o2 as TimedData
                val tsA = a.timestamp
                // Newest first; an entry without a timestamp goes in front
                if (tsA == null) -1 else (b.timestamp ?: return 1).compareTo(tsA)
            }
        }
    }
}
