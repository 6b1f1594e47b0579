package app.control.listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import app.core.device.Memory;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Listens to changes in memory list.
 */
public final class MemoryListObserver implements Observer {
    public final ControlFragment fragment;

    public MemoryListObserver(final ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Holds the order of the observed list, which the swipe selection depends on.
        List<Memory> list = (List<Memory>) obj;

        // Refills the existing list in place, so code already holding fragment.memories
        // sees the new contents.
        fragment.memories.clear();

        List<Memory> memories = fragment.memories;
        memories.addAll(list);
    }
}
