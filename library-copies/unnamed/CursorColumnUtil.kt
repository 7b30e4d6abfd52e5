/*
 * Looks up a column's index in a Cursor. It tries the plain name first, then the backtick-quoted
 * name, and on API 25 and lower a table-qualified name. If none matches, it throws
 * IllegalArgumentException listing the available columns. As a ScaledValueParser it only hands
 * parsing on to ValueReaders.read.
 */
package unnamed

import android.database.Cursor
import android.os.Build
import android.util.Log

import java.io.IOException

object CursorColumnUtil : ScaledValueParser<Any> {

    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        val index = c.getColumnIndex(name)
        if (index >= 0) {
            return index
        }
        // The same name wrapped in backticks is tried second, so a column reported with its quotes
        // kept is still found.
        val indexRaw = c.getColumnIndex("`$name`")
        if (indexRaw >= 0) {
            return indexRaw
        }
        // On API 25 and lower, also look for the column qualified with a table prefix
        // (optionally quoted), ignoring case.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.isNotEmpty()) {
            val columnNames = c.columnNames
            val dotToTarget = ".$name"
            val indexQualified = columnNames.indexOfFirst {
                // The length check leaves room for at least a dot and a one-character prefix. For
                // example, name "id" matches "t.id" (length 4 ≥ 2 + 2) or "`t.id`", ignoring case.
                it.length >= name.length + 2 &&
                    (
                        it.endsWith(dotToTarget, ignoreCase = true) ||
                            (
                                it[0] == '`' &&
                                    it.endsWith(".$name`", ignoreCase = true)
                                )
                        )
            }
            if (indexQualified >= 0) {
                return indexQualified
            }
        }
        // The column list is only for the error message, so a failure while reading it gives
        // "unknown" instead of hiding the real error.
        val columnNames = try {
            c.columnNames.joinToString()
        } catch (e: Exception) {
            // it is just for debugging, so a failure here should not crash the call
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }
        throw IllegalArgumentException(
            "column '$name' does not exist. Available columns: $columnNames"
        )
    }

    @Throws(IOException::class)
    override fun parse(reader: ValueReader, scale: Float): Any {
        return ValueReaders.read(reader, scale)
    }
}
