package kotlinx.coroutines

import kotlinx.coroutines.internal.ArrayQueue

abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Two counts share one Long: unconfined units add 1 shl 32, others add 1. Two unconfined and three
     * others give 8589934595.
     */
    var useCount = 0L

    var shared = false

    /**
     * Queue of tasks scheduled on this loop.
     */
    var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    /**
     * True once at least one unconfined unit is counted.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= delta(true)

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        // Shutdown runs only when both counts reach zero and a unit not unconfined was ever added.
        if (shared) shutdown()
    }

    open fun shutdown() {
        // do nothing
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shared = true
    }

    /**
     * Runs the next queued task, if any.
     */
    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        var task: DispatchedTask<*>? = null
        // Head equal to tail means the queue is empty.
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            // The mask wraps correctly only while the capacity is a power of two.
            queue.head = (head + 1) and (elements.size - 1)
            task = element as DispatchedTask<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    // 4294967296 is 1 shl 32
    fun delta(unconfined: Boolean): Long = if (unconfined) 4294967296L else 1L

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        var queue = unconfinedQueue
        if (queue == null) {
            queue = ArrayQueue()
            unconfinedQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        val newTail = (tail + 1) and (elements.size - 1)
        queue.tail = newTail
        val head = queue.head
        // the ring buffer is full: double its capacity
        if (newTail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // With size 8 and head 3, slots 3..7 move to 0..4 and slots 0..2 move to 5..7, leaving
            // head 0 and tail 8.
            elements.copyInto(newElements, startIndex = head)
            queue.elements.copyInto(newElements, destinationOffset = queue.elements.size - queue.head, endIndex = queue.head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }
}
