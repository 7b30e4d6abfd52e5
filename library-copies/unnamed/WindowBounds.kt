/*
 * Holds a copy of a Rect's four edges taken at construction, so later changes to that Rect leave
 * it unchanged. Equality, hashing and toString all use the four edges.
 */
package unnamed

import android.graphics.Rect

/**
 * Immutable copy of the edges of a [Rect].
 */
class WindowBounds(rect: Rect) {
    val left: Int
    val top: Int
    val right: Int
    val bottom: Int
    init {
        left = rect.left
        top = rect.top
        right = rect.right
        bottom = rect.bottom
    }

    /**
     * Returns these bounds as a new [Rect].
     */
    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        // Compares exact classes, so a subclass instance never equals a WindowBounds; a null other
        // gives false.
        if (WindowBounds::class.java != other?.javaClass) { return false }

        other as WindowBounds

        if (left != other.left) { return false }
        if (top != other.top) { return false }
        if (right != other.right) { return false }
        if (bottom != other.bottom) { return false }

        return true
    }

    override fun hashCode(): Int {
        // Example: edges 1,2,3,4 give ((1*31+2)*31+3)*31+4 = 31810.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    /**
     * Renders, for example, "WindowBounds { [0,0,1080,1920] }".
     */
    override fun toString(): String {
        return WindowBounds::class.java.getSimpleName() + " { " +
            "[" + left + "," + top + "," + right + "," + bottom + "]" + " }"
    }
}
