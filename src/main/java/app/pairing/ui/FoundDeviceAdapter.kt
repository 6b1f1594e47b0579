/*
 * Lists discovered devices by name, one recycled row per entry, inflating rows from the activity
 * it was built with.
 */
package app.pairing.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.calretra.aurica.atlas.R

class FoundDeviceAdapter(context: Activity, data: List<FoundDevice>) : ArrayAdapter<FoundDevice>(context, 0, data) {

    val activity: Activity

    init {activity = context}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.fragment_welcome_found_devices_list_item, parent, false)
        val item = getItem(position)
        // A null item leaves the row untouched and is not reported.
        if (item != null) {
            view.findViewById<TextView>(R.id.welcome_list_devices_name).text = item.name
        }
        return view
    }

}
