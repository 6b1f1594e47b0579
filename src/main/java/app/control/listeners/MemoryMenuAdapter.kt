/*
 * Renders each Memory as a list row with its name and icon, reusing recycled rows and reporting to
 * Sentry any position that yields no item instead of failing.
 */
package app.control.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import io.sentry.Sentry
import app.core.device.Memory
import app.util.AppUtils
import ru.calretra.aurica.atlas.R

class MemoryMenuAdapter(context: Context, data: List<Memory>) : ArrayAdapter<Memory>(context, 0, data) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the row the list recycles when there is one; otherwise inflates a new row without
        // attaching it to the parent.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.fragment_control_menu_memories_item, parent, false)
        val item = getItem(position)
        // A missing item is only reported, so a recycled row keeps whatever it showed before.
        if (item == null) Sentry.captureMessage("Could not get item at position: $position")
        else {
            view.findViewById<TextView>(R.id.memories_menu_item_name).text = item.name
            val icon = view.findViewById<ImageView>(R.id.memories_menu_item_icon)
            icon.contentDescription = item.name
            icon.background =  AppUtils.memoryIcon(context, item.icon)
        }

        return view
    }
}
