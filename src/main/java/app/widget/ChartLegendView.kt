package app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.calretra.aurica.atlas.R

/**
 * One entry of the usage legend: a vertical bar over the memory's icon. The bar has a fixed pixel
 * height; its background is a track (layer 0) and a fill (layer 1) whose top inset the caller sets
 * to show the memory's share.
 */
class ChartLegendView(context: Context) : LinearLayout(context) {

    val bar: View
    private val iconView: ImageView

    var icon: Drawable?
        get() = iconView.drawable
        set(value) = iconView.setImageDrawable(value)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val dp = resources.displayMetrics.density
        val track = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.gray))
            alpha = 64
            cornerRadius = 4 * dp
        }
        val fill = GradientDrawable().apply { setColor(ContextCompat.getColor(context, R.color.primary)) }
        bar = View(context).apply {
            layoutParams = LayoutParams((12 * dp).toInt(), (80 * dp).toInt())
            background = LayerDrawable(arrayOf(track, fill))
        }
        iconView = ImageView(context).apply {
            layoutParams = LayoutParams((24 * dp).toInt(), (24 * dp).toInt()).apply { topMargin = (4 * dp).toInt() }
        }
        addView(bar)
        addView(iconView)
    }

    fun setIconColor(@ColorInt color: Int) {
        iconView.imageTintList = ColorStateList.valueOf(color)
    }
}
