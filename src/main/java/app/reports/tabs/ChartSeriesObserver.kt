/*
 * Rebuilds the chart legend each time the usage list changes. It sums all durations, then adds one
 * legend entry per usage with its memory icon and a bar filled to that usage's share of the total
 * hours. It reads the fragment's binding with !!, so it must run only while the fragment's view
 * exists.
 */
package app.reports.tabs

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.core.device.UsageDuration
import app.widget.ChartLegendView
import app.util.AppUtils
import ru.calretra.aurica.atlas.R

class ChartSeriesObserver(fragment: MemoriesFragment, context: Context) : Observer<List<UsageDuration?>> {

    val context: Context

    val fragment: MemoriesFragment

    init { this.context = context; this.fragment = fragment }

    override fun onChanged(usages: List<UsageDuration?>) {

        val container = fragment.binding!!.legendContainer
        container.removeAllViews()
        var total = 0L
        // Every entry must be non-null; a null one throws here before any legend entry is added.
        for (usage in usages) total += usage!!.duration
        val totalHours = AppUtils.hours(total)

        for (usage in usages) {
            val item = ChartLegendView(context)
            item.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            item.icon = AppUtils.memoryIcon(context, usage!!.memory.icon)
            item.setIconColor(context.getColor(R.color.gray))
            val hours = AppUtils.hours(usage.duration)
            var percent = 0L
            // With zero total hours the share stays 0, which avoids dividing by zero.
            if (totalHours > 0) percent = hours * 100 / totalHours
            // Shrink the bar's fill layer to this usage's share of the total
            val currentHeight = item.bar.layoutParams.height
            val newHeight = currentHeight * percent / 100
            val layers = item.bar.background as LayerDrawable
            // Example: a bar 200 px tall with a 25% share gives newHeight 50, so layer 1 is inset
            // 150 px from the top and only the lower 50 px show fill.
            layers.setLayerInsetTop(1, currentHeight - newHeight.toInt())
            val shape = layers.getDrawable(1) as GradientDrawable
            val rPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, item.context.resources.displayMetrics).toInt()
            val r = rPx.toFloat()
            // Eight values set both radii of all four corners to 4 dp converted to pixels.
            shape.cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
            fragment.binding!!.legendContainer.addView(item)
        }

    }
}
