/*
 * Concrete binding for activity_bluetooth_settings. It maps configure_button to slot 1, fills a
 * two-slot array from the inflated tree, and passes that button to ConfigBinding. With no
 * variables, the dirty flag only marks a pending rebind: invalidateAll sets it and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Binds activity_bluetooth_settings: the root LinearLayout at index 0, the ids below at 1 to 1.
 */
public class ConfigBindingImpl extends ConfigBinding {
    /**
     * One entry, slot 1. Slot 0 is the root LinearLayout, read separately.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * All bits set at start, so the binding is pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout mboundView0;

    static {
        viewIds.put(R.id.configure_button, 1);
    }

    public ConfigBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root plus configure_button. The count must be one more than the highest
        // slot in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private ConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
        );
        // Slot 0 is always the root layout, kept as its own field apart from the button passed to
        // the parent class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single flag and schedules a rebind. There are no other bits, because
            // nothing is bound.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind writes no views and only clears the flag, so hasPendingBindings turns
            // false.
            mDirtyFlags = 0L;
        }
    }
}
