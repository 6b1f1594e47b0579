/*
 * Holds the memories-menu list view as a public final field, set once the binding component, root
 * and field count have gone to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MemoriesMenuBaseBinding extends ViewDataBinding {

    public MemoriesMenuBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ListView memoriesMenuList) {
        super(bindingComponent, root, localFieldCount);

        this.memoriesList = memoriesMenuList;
    }

    public final android.widget.ListView memoriesList;

}
