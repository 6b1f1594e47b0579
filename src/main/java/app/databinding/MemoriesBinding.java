/*
 * Abstract binding for the edit memories layout that exposes the back button, demo label and
 * ExpandableListView as final fields filled by a subclass. The activity obtains it through inflate
 * and wires the list and button itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Edit memories screen: the expandable list of memories, back button and demo label.
 */
public abstract class MemoriesBinding extends ViewDataBinding {

    public MemoriesBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView backButton, android.widget.TextView demoLabel, android.widget.ExpandableListView editMemoriesList) {
        super(bindingComponent, root, localFieldCount);

        this.backButton = backButton;
        this.demoLabel = demoLabel;
        this.editMemoriesList = editMemoriesList;
    }

    public final android.widget.ImageView backButton;

    public final android.widget.TextView demoLabel;

    public final android.widget.ExpandableListView editMemoriesList;

    /**
     * Inflated without a parent and not attached, so the activity sets the root as its content;
     * the null component selects the library default.
     */
    public static MemoriesBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings_edit_memories, null, false, null);
    }
}
