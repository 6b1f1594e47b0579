/*
 * Kotlin one-argument function object that flips one group of the activity's expandable memories
 * list between expanded and collapsed and returns the new state as a Boolean. MemoriesObserver
 * creates a fresh one for each data change and hands it to the adapter, whose click handlers
 * invoke it.
 */
package app.settings.memories;

import ru.calretra.aurica.atlas.ui.settings.SettingsEditMemoriesActivity;

public final class GroupToggleFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final SettingsEditMemoriesActivity activity;

    public GroupToggleFunction(SettingsEditMemoriesActivity activity) {
        super(1);
        this.activity = activity;
    }

    // Expands or collapses the group and returns whether it is expanded afterwards
    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number holding the group position; any other type throws
        // ClassCastException.
        int groupPosition = ((Number) obj).intValue();
        boolean expanded;
        if (activity.binding.editMemoriesList.isGroupExpanded(groupPosition)) {
            activity.binding.editMemoriesList.collapseGroup(groupPosition);
            expanded = false;
        } else {
            activity.binding.editMemoriesList.expandGroup(groupPosition);
            expanded = true;
        }
        return Boolean.valueOf(expanded);
    }
}
