/*
 * Concrete binding for the edit memories layout: mapBindings fills a four-slot array from the
 * viewIds table, the three id'd views go to the parent in slot order, and the root is tagged with
 * this binding. A rebind is scheduled at once, and executeBindings only resets the dirty flags to
 * 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Binds activity_settings_edit_memories: the root LinearLayout at index 0, the ids below at 1 to 3.
 */
public class MemoriesBindingImpl extends MemoriesBinding {
    /**
     * Slots 1 to 3 for the id'd views; slot 0 is the root, which has no entry.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout mboundView0;

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.demo_label, 2);
        viewIds.put(R.id.edit_memories_list, 3);
    }

    public MemoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root and three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private MemoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slots 1, 2 and 3 in order, so each cast lines up with its put above.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ExpandableListView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag lets setRootTag attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set to one bit so hasPendingBindings is true until the scheduled rebind runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout, so false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No registered observables, so nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags; the layout binds no expressions.
            mDirtyFlags = 0L;
        }
    }
}
