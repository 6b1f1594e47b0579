/*
 * Each time the memories list changes, the list view gets a fresh adapter and the first memory is
 * posted to the view model's memoryEvents.
 */
package app.reports.tabs;

import androidx.lifecycle.Observer;

import app.core.device.Memory;

import java.util.List;

public final class MemoriesObserver implements Observer {
    public final MemoriesFragment fragment;

    public MemoriesObserver(MemoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object list) {
        fragment.binding.listMemories.setAdapter(new MemoryListAdapter(fragment.requireContext(), (List<Memory>) list));
        // On an empty list nothing is posted, so memoryEvents keeps its earlier value.
        if (!((List<Memory>) list).isEmpty()) {
            fragment.getViewModel().memoryEvents.postValue(((List<Memory>) list).get(0));
        }
    }
}
