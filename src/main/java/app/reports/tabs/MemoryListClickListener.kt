package app.reports.tabs

import android.view.View
import android.widget.AdapterView
import app.core.device.Memory

class MemoryListClickListener(owner: MemoriesFragment) : AdapterView.OnItemClickListener {

    val owner: MemoriesFragment

    init {
        this.owner = owner
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // LiveData setValue notifies active observers at once, so the picked memory is bound
        // before the selector toggles.
        owner.viewModel.memoryEvents.value = owner.binding!!.listMemories.adapter.getItem(position) as Memory
        owner.binding!!.memorySelector.callOnClick()
    }

}
