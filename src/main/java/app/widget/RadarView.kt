package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.calretra.aurica.atlas.R

/**
 * The microphone tab's picture: a circle seen from above, front at the top, with the sector the
 * microphone picks up filled in. The value is the null angle (0 to 180 degrees from the front):
 * the sector spans that angle to each side, so 180 fills the whole circle.
 */
class RadarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var angle = 180
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.gray)
    }
    private val sector = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
        alpha = 128
    }

    fun setValue(value: Int) {
        angle = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 2f - outline.strokeWidth
        val cx = width / 2f
        val cy = height / 2f
        // Canvas angles start at 3 o'clock and run clockwise, so the front (12 o'clock) is -90.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, -90f - angle, 2f * angle, true, sector)
        canvas.drawCircle(cx, cy, radius, outline)
    }
}
