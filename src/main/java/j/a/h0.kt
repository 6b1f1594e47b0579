package j.a

import j.a.a.b

abstract class h0 : u() {
    /**
     * Two counts share one Long: working units add 1 shl 32, others add 1. Two working and three
     * others give 8589934595.
     */
    var g_2 = 0L

    var h = false

    /**
     * Queue of tasks scheduled on this loop.
     */
    var i: b<c0<*>>? = null

    /**
     * True once at least one working unit is counted.
     */
    fun u(): Boolean = g_2 >= r(true)

    fun q(working: Boolean) {
        g_2 -= r(working)
        if (g_2 > 0) return
        // Shutdown runs only when both counts reach zero and a non-working unit was ever added.
        if (h) shutdown()
    }

    open fun shutdown() {
        // do nothing
    }

    fun t(working: Boolean) {
        g_2 += r(working)
        if (!working) h = true
    }

    /**
     * Runs the next queued task, if any.
     */
    fun v(): Boolean {
        val queue = i ?: return false
        val head = queue.b
        var task: c0<*>? = null
        // Head equal to tail means the queue is empty.
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            elements[head] = null
            // The mask wraps correctly only while the capacity is a power of two.
            queue.b = (head + 1) and (elements.size - 1)
            task = element as c0<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    // 4294967296 is 1 shl 32
    fun r(working: Boolean): Long = if (working) 4294967296L else 1L

    fun s(task: c0<*>) {
        var queue = i
        if (queue == null) {
            queue = b()
            i = queue
        }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        val newTail = (tail + 1) and (elements.size - 1)
        queue.c = newTail
        val head = queue.b
        // the ring buffer is full: double its capacity
        if (newTail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // With size 8 and head 3, slots 3..7 move to 0..4 and slots 0..2 move to 5..7, leaving
            // head 0 and tail 8.
            elements.copyInto(newElements, startIndex = head)
            queue.a.copyInto(newElements, destinationOffset = queue.a.size - queue.b, endIndex = queue.b)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }
}
