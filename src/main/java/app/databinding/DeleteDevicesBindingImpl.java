/*
 * Concrete binding for fragment_devices. It maps eight view ids to slots 1 to 8, fills a nine-slot
 * array with mapBindings and hands the slots to DeleteDevicesBinding reordered to its parameters.
 * Nothing is bound to variables, so the single dirty flag just marks a pending rebind:
 * invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Binds fragment_devices: the root LinearLayout at index 0, the ids below at 1 to 8.
 */
public class DeleteDevicesBindingImpl extends DeleteDevicesBinding {
    /**
     * The icons use slots 1 and 2, the device views 3 and 4, and the buttons 5 to 8. Slot 0 is the
     * root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts with all bits set, so the binding counts as pending before invalidateAll narrows it
     * to one bit.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout mboundView0;

    static {
        viewIds.put(R.id.icon_device_left, 1);
        viewIds.put(R.id.icon_device_right, 2);
        viewIds.put(R.id.device_left, 3);
        viewIds.put(R.id.device_right, 4);
        viewIds.put(R.id.btn_search, 5);
        viewIds.put(R.id.btn_delete_mode, 6);
        viewIds.put(R.id.btn_cancel_delete, 7);
        viewIds.put(R.id.btn_delete, 8);
    }

    public DeleteDevicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight ids. This must stay one more than the highest slot in
        // viewIds, or that view has no place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private DeleteDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The reorder follows the parameters, not the slots: 7 (cancel), 8 (delete), 6 (delete
        // mode) and 5 (search) come first, then 3 and 4 (devices), then 1 and 2 (icons).
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[5]
                , (ru.calretra.aurica.deviceview.DeviceView) bindings[3]
                , (ru.calretra.aurica.deviceview.DeviceView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        // The root comes from slot 0 and is kept here, not in the parent class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so later lookups from the view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One flag, meaning a rebind is pending. No variables exist to give other bits.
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
        // The layout has no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, which matches the localFieldCount of 0 given to the parent
        // class.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind writes nothing to the views. Clearing the flag is its whole effect, and it
            // makes hasPendingBindings false.
            mDirtyFlags = 0L;
        }
    }
}
