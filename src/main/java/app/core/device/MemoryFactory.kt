@file:JvmName("MemoryFactory")

package app.core.device

import com.github.f4b6a3.ulid.UlidCreator

/**
 * A Memory under the names HA reads a hearing aid's memory with; the id defaults to a new
 * monotonic ULID, as the defaults constructor gives it.
 */
fun Memory(
    index: Int, haId: String, label: String, icon: String, volumeL: Int, volumeR: Int,
    microphoneAngle: Int, microphoneAngleMin: Int, microphoneAngleMax: Int, mutedL: Boolean, mutedR: Boolean,
    tinnitus: Boolean, tinnitusBandwidth: Int, stream: Boolean,
    frequencyLow: Int, frequencyLowMin: Int, frequencyLowMax: Int,
    frequencyMiddle: Int, frequencyMiddleMin: Int, frequencyMiddleMax: Int,
    frequencyHigh: Int, frequencyHighMin: Int, frequencyHighMax: Int,
    id: String = UlidCreator.getMonotonicUlid().toString()
): Memory = Memory(
    id, index, haId, label, icon, volumeL, volumeR, microphoneAngle, microphoneAngleMin, microphoneAngleMax,
    mutedL, mutedR, tinnitus, tinnitusBandwidth, stream, frequencyLow, frequencyLowMin, frequencyLowMax,
    frequencyMiddle, frequencyMiddleMin, frequencyMiddleMax, frequencyHigh, frequencyHighMin, frequencyHighMax
)
