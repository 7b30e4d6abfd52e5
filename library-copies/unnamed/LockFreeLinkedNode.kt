/*
 * A doubly linked node whose links change only through atomic field updaters, so threads can
 * unlink nodes without a lock. remove skips back past removed predecessors and forward past
 * removed successors. It then joins the two live ends and retries while either end has since been
 * removed. A CLOSED marker in the next field reads as null.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeLinkedNode<N : LockFreeLinkedNode<N>>(
    prev: N?,
) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    /** The following node, or null when there is none or the list is closed. */
    val next: N?
        get() {
            val next = NEXT_UPDATER.get(this)
            if (next === ListSymbols.CLOSED) return null
            @Suppress("UNCHECKED_CAST")
            return next as N?
        }

    abstract fun isRemoved(): Boolean

    fun remove() {
        // A node with no successor, or a closed one, is left in place.
        if (next == null) return
        while (true) {
            var prev = PREV_UPDATER.get(this) as LockFreeLinkedNode<*>?
            while (prev != null && prev.isRemoved()) {
                prev = PREV_UPDATER.get(prev) as LockFreeLinkedNode<*>?
            }
            var next: LockFreeLinkedNode<*> = this.next!!
            while (next.isRemoved()) {
                // Stops at the last node even if that node is removed.
                next = next.next ?: break
            }
            // point the live successor back at the live predecessor, unless its back link was already cleared
            while (true) {
                val current = PREV_UPDATER.get(next)
                val update = if (current == null) null else prev
                if (PREV_UPDATER.compareAndSet(next, current, update)) break
            }
            // A null prev means there is no predecessor to relink.
            if (prev != null) NEXT_UPDATER.set(prev, next)
            // Another thread removed an end during the splice, so the walk restarts from fresh
            // links.
            if (next.isRemoved() && next.next != null || prev != null && prev.isRemoved()) continue
            return
        }
    }

    fun clearPrev() {
        // lazySet writes null without an immediate visibility fence. A null back link then stays
        // null in remove.
        PREV_UPDATER.lazySet(this, null)
    }

    companion object {
        @JvmField
        val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode::class.java, Any::class.java, "_next")

        @JvmField
        val PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode::class.java, Any::class.java, "_prev")
    }
}
