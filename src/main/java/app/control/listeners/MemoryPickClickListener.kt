/*
 * Turns a tap on a memory row into a selection: the tapped Memory goes to the owning dialog, which
 * is then closed.
 */
package app.control.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.core.device.Memory

class MemoryPickClickListener(owner: ProgramsMenuDialog, listView: ListView) : AdapterView.OnItemClickListener {

    val owner: ProgramsMenuDialog

    val listView: ListView

    init {
        this.owner = owner
        this.listView = listView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val memory = listView.adapter.getItem(position) as Memory
        owner.onMemorySelected(memory)
        // The dialog may be absent, in which case the dismiss is skipped.
        owner.dialog?.dismiss()
    }
}
