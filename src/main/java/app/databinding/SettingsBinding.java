/*
 * Binds the settings layout, which has no variables. mapBindings fills an 8-slot array, and the
 * private constructor casts slots 1 to 7 into SettingsBaseBinding and keeps the root
 * RelativeLayout from slot 0. It then tags the root and requests a rebind. From then on
 * mDirtyFlags is the only state: invalidateAll sets it to 0x1 and executeBindings clears it under
 * the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class SettingsBinding extends SettingsBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final RelativeLayout mboundView0;

    static {
        viewIds.put(R.id.settings_title, 1);
	viewIds.put(R.id.settings_switch_notify_battery, 2);
	viewIds.put(R.id.settings_switch_narrate, 3);
	viewIds.put(R.id.settings_switch_stream, 4);
	viewIds.put(R.id.settings_btn_edit_memories, 5);
	viewIds.put(R.id.settings_version, 6);
	viewIds.put(R.id.settings_btn_exit_demo, 7);
    };

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8 slots are the root at 0 and the seven settings ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: bindings[5] (edit memories) goes first, and
        // bindings[3] (narrate) comes before bindings[2] (notify battery). A swap between the
        // three Switch slots still compiles, so they must be kept apart by index.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
		, (android.widget.Button) bindings[7]
		, (android.widget.Switch) bindings[3]
		, (android.widget.Switch) bindings[2]
		, (android.widget.Switch) bindings[4]
		, (android.widget.TextView) bindings[1]
		, (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Both the read and the clear hold this instance's lock, so hasPendingBindings() sees the whole latest long
        // value, which plain access does not guarantee.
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
