package unnamed

import java.util.Comparator

class SafeComparator : Comparator<SortableItem> {
    override fun compare(a: SortableItem, b: SortableItem): Int {
        // Once the shield has flagged the sender, every pair compares equal, leaving the sort order
        // unchanged.
        if (CrashShield.isCrashing(AnrReportSender::class.java)) return 0
        return try {
            a.compareWith(b)
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(AnrReportSender::class.java, throwable)
            0
        }
    }
}
