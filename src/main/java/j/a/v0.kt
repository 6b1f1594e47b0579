package j.a

import j.a.a.i
import j.a.a.n_2

abstract class v0<J : t0>(
    @JvmField val i_2: J
) : r_2(), e0, o0 {
    override fun a(): Boolean = true

    override fun b(): a1? = null

    // Removes this node from the state of its job
    override fun d() {
        val job = i_2 as w0
        while (true) {
            val state = job.A()
            if (state is v0<*>) {
                // Another single node is installed, so this one has nothing to remove.
                if (state !== this) return
                // Clears the state only if it still is this node; on failure the state is read
                // again.
                if (w0.f_2.compareAndSet(job, state, x0.g)) return
            } else {
                // For states that hold a node list, this node is unlinked from that list instead.
                if (state is o0 && state.b() != null) {
                    var node: i
                    var removed: n_2?
                    do {
                        val next = h()
                        // A removed marker as next means this node is already unlinked.
                        if (next is n_2) {
                            next.a_4
                            return
                        }
                        if (next === this) {
                            next as i
                            return
                        }
                        node = next as i
                        removed = node._removedRef as n_2?
                        if (removed == null) {
                            // The marker is created once per node and cached for later attempts.
                            removed = n_2(node)
                            i.h.lazySet(node, removed)
                        }
                    } while (!i.f_2.compareAndSet(this, next, removed))
                    node.e(null)
                }
                return
            }
        }
    }
}
