/*
 * Base binding for a menu item row. Its constructor forwards the binding component, root and field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MemoriesMenuItemBaseBinding extends ViewDataBinding {

    public MemoriesMenuItemBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView icon, android.widget.TextView name) {
        super(bindingComponent, root, localFieldCount);

    }

}
