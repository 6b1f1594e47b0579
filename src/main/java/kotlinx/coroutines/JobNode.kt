/*
 * Lets a handler node that a job keeps in its state remove itself again. dispose() reads the job's
 * state: a lone node is swapped for EMPTY_ACTIVE, while a node in a list is unlinked by setting
 * its next link to a Removed marker and then fixing the back links.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Removed

abstract class JobNode<J : Job>(
    @JvmField val job: J
) : CompletionHandlerBase(), DisposableHandle, Incomplete {
    override fun isActive(): Boolean = true

    override fun getList(): NodeList? = null

    // Removes this node from the state of its job
    override fun dispose() {
        val jobSupport = job as JobSupport
        while (true) {
            val state = jobSupport.getState()
            if (state is JobNode<*>) {
                // Another lone node holds the state, so this one is no longer there.
                if (state !== this) return
                // A failed CAS means the state changed, so the loop reads it again.
                if (JobSupport._state.compareAndSet(jobSupport, state, JobSupportKt.EMPTY_ACTIVE)) return
            } else {
                if (state is Incomplete && state.getList() != null) {
                    var node: LockFreeLinkedListNode
                    var removed: Removed?
                    do {
                        val next = getNext()
                        if (next is Removed) {
                            next.ref
                            return
                        }
                        if (next === this) {
                            next as LockFreeLinkedListNode
                            return
                        }
                        node = next as LockFreeLinkedListNode
                        removed = node._removedRef as Removed?
                        if (removed == null) {
                            removed = Removed(node)
                            LockFreeLinkedListNode._removedRef.lazySet(node, removed)
                        }
                    } while (!LockFreeLinkedListNode._next.compareAndSet(this, next, removed))
                    node.correctPrev(null)
                }
                return
            }
        }
    }
}
