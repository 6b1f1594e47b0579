/*
 * Observes the memories list and rebuilds the expandable list's adapter each time a new list
 * arrives, wiring in a toggle function and a save function bound to the same activity.
 */
package app.settings.memories;

import android.widget.ExpandableListView;

import java.util.List;

import androidx.lifecycle.Observer;

import ru.calretra.aurica.atlas.ui.settings.SettingsEditMemoriesActivity;

import app.databinding.MemoriesBinding;

public final class MemoriesObserver implements Observer {

    public final SettingsEditMemoriesActivity activity;

    public MemoriesObserver(SettingsEditMemoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List memories = (List) obj;
        MemoriesBinding binding = activity.binding;
        ExpandableListView list = binding.editMemoriesList;
        GroupToggleFunction toggleGroup = new GroupToggleFunction(activity);
        MemorySaveFunction saveMemory = new MemorySaveFunction(activity);
        // Each emission installs a fresh adapter holding the new list, so the adapter never keeps
        // a stale list; expansion state from the previous adapter is not carried over.
        list.setAdapter(new MemoriesExpandableAdapter(activity, memories, toggleGroup, saveMemory));
    }
}
