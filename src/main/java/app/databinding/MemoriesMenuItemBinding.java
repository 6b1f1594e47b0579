/*
 * Binds one memories-menu item layout, which has no variables. mapBindings fills a 3-slot array:
 * slots 1 and 2, the icon ImageView and the name TextView, go to the base constructor, and slot 0
 * is the root LinearLayout. After the constructor tags the root and requests a rebind, the
 * instance only tracks mDirtyFlags, which executeBindings clears and invalidateAll resets to 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class MemoriesMenuItemBinding extends MemoriesMenuItemBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        viewIds.put(R.id.memories_menu_item_icon, 1);
        viewIds.put(R.id.memories_menu_item_name, 2);
    }

    public MemoriesMenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 slots are the root at 0, memories_menu_item_icon at 1 and memories_menu_item_name
        // at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private MemoriesMenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Keyed tag that DataBindingUtil.getBinding(root) reads to return this instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
