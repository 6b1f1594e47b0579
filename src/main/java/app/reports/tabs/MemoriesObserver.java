package app.reports.tabs;

import app.core.device.Memory;

import java.util.List;

public final class MemoriesObserver implements n.n.u {
    public final MemoriesFragment fragment;

    public MemoriesObserver(MemoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object list) {
        fragment.binding.listMemories.setAdapter(new MemoryListAdapter(fragment.requireContext(), (List<Memory>) list));
        // Only a non-empty list posts to memoryEvents. An empty list just gets an empty adapter.
        if (!((List<Memory>) list).isEmpty()) {
            fragment.getViewModel().memoryEvents.j(d.t.g.l(((List<Memory>) list)));
        }
    }
}
