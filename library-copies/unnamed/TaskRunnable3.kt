/*
 * Casts the same untyped target differently for each type code: 0 runs an activity executor's
 * pending runnable, 1 performs a pending action, 2 starts a font metadata load, and any other
 * value trims a file cache. The trim resets the cache's pending flag under its lock before
 * touching files, then signals the cache's condition in a finally block, so waiters wake even if
 * the trim throws.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import java.util.PriorityQueue

/** Runs one of several deferred actions on [target]; [type] selects which. */
class TaskRunnable3(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    override fun run() {
        // A type code that doesn't match the target's class makes the cast throw
        // ClassCastException.
        when (type) {
            0 -> {
                val executor = target as ComponentActivity.ReportFullyDrawnExecutorApi16Impl
                val runnable = executor.mRunnable
                if (runnable != null) {
                    runnable.run()
                    // Cleared only after run returns, so if run throws, the runnable stays set.
                    executor.mRunnable = null
                }
            }
            1 -> (target as PendingAction).perform()
            2 -> (target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader).loadInternal()
            else -> {
                // Deletes the oldest cache files until the cache holds at most 1 MiB and 1024 files
                val cache = target as FileLruCache
                val lock = cache.lock
                lock.lock()
                try {
                    cache.isTrimPending = false
                } finally {
                    lock.unlock()
                }
                try {
                    Logger.log(LoggingBehavior.CACHE, "na0", "trim started")
                    val queue = PriorityQueue<FileLruCache.ModifiedFile>()
                    val files = cache.directory.listFiles(FileLruCache.BufferFile.excludeBufferFiles)
                    var size = 0L
                    var count = 0L
                    // listFiles gives null when the directory can't be listed; size and count then
                    // stay 0 and nothing is deleted.
                    if (files != null) {
                        for (file in files) {
                            val modifiedFile = FileLruCache.ModifiedFile(file)
                            queue.add(modifiedFile)
                            Logger.log(LoggingBehavior.CACHE, "na0", "  trim considering time=" + modifiedFile.modified + " name=" + modifiedFile.file.name)
                            size += file.length()
                            count += 1L
                        }
                    }
                    // Example: 1200 files totalling 120,000 bytes are under the size limit but
                    // over the count, so 176 files are removed to bring the count to 1024.
                    while (size > 1048576 || count > 1024) {
                        val file = queue.remove().file
                        Logger.log(LoggingBehavior.CACHE, "na0", "  trim removing " + file.name)
                        // Length is read before delete, since a missing file reports length 0.
                        size -= file.length()
                        count -= 1L
                        file.delete()
                    }
                } finally {
                    val lock2 = cache.lock
                    lock2.lock()
                    try {
                        // Wakes every thread waiting on the condition, whether the trim completed
                        // or failed.
                        cache.condition.signalAll()
                    } finally {
                        lock2.unlock()
                    }
                }
            }
        }
    }
}
