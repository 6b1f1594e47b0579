/*
 * Supplies Equalizer's lazies with a pixel size chosen by index: 0 gives 4dp and 1 gives 14dp,
 * scaled by display density, so 14dp is 42px at density 3.
 */
package ru.calretra.aurica.atlas.ui.control

import android.util.TypedValue

class DimensionProvider(private val index: Int, private val equalizer: Equalizer) : () -> Float {
    override fun invoke(): Float {
        return when (index) {
            0 -> TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f, equalizer.resources.displayMetrics
            )
            1 -> TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14f, equalizer.resources.displayMetrics
            )
            else -> throw NullPointerException()
        }
    }
}
