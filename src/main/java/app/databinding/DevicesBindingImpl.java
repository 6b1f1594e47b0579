/*
 * Concrete binding for the add-devices layout that finds its seven id'd views in one pass with
 * mapBindings and hands them to the parent's fields. After setting the root tag it schedules a
 * rebind, and executeBindings only clears the dirty flags. The flags move from all bits set, to
 * one bit after invalidateAll, to 0 once the rebind runs, and hasPendingBindings reports whether
 * they are nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.databinding.ActivityDevicesAddBinding;

/**
 * Binds activity_devices_add: the root LinearLayout at index 0, the ids below at 1 to 7.
 */
public class DevicesBindingImpl extends ActivityDevicesAddBinding {
    /**
     * Id-to-slot table read by mapBindings; slots 1 to 7 follow the order of the puts, and slot 0
     * is the root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout mboundView0;

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.device_left, 2);
        viewIds.put(R.id.device_right, 3);
        viewIds.put(R.id.searching, 4);
        viewIds.put(R.id.search_icon, 5);
        viewIds.put(R.id.found_devices_list, 6);
        viewIds.put(R.id.btn_done, 7);
    }

    public DevicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 8 covers the seven ids plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private DevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order: btn_done at slot 7 is passed second and searching
        // at slot 4 is passed last, so a change to viewIds must be matched here cast by cast.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.Button) bindings[7]
                , (ru.calretra.aurica.deviceview.DeviceView) bindings[2]
                , (ru.calretra.aurica.deviceview.DeviceView) bindings[3]
                , (android.widget.ListView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag before setRootTag lets the root carry this binding object instead of
        // its layout tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty with a single bit; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is clearing the flags, since no expressions are bound.
            mDirtyFlags = 0L;
        }
    }
}
