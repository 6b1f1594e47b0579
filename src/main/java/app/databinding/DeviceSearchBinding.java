/*
 * Binds the device-search layout, which has no variables. It maps the view tree to a 10-slot array
 * with viewIds, passes the cast views to DeviceSearchBaseBinding, tags the root and requests a
 * rebind. After that it only keeps mDirtyFlags, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class DeviceSearchBinding extends DeviceSearchBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        viewIds.put(R.id.header, 1);
	viewIds.put(R.id.layout_devices, 2);
	viewIds.put(R.id.device_left, 3);
	viewIds.put(R.id.device_right, 4);
	viewIds.put(R.id.searching, 5);
	viewIds.put(R.id.icon_search, 6);
	viewIds.put(R.id.found_devices_list, 7);
	viewIds.put(R.id.btn_done, 8);
	viewIds.put(R.id.btn_demo, 9);
    };

    public DeviceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 10 slots are the root at 0 and the nine ids 1 to 9 listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private DeviceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the base class as rootLayout rather than to a local field, so its tag is
        // cleared through that field below.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
		, (android.widget.Button) bindings[9]
		, (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[8]
		, (ru.calretra.aurica.deviceview.DeviceView) bindings[3]
		, (ru.calretra.aurica.deviceview.DeviceView) bindings[4]
		, (android.widget.ListView) bindings[7]
		, (android.widget.RelativeLayout) bindings[1]
		, (android.widget.ImageView) bindings[6]
		, (android.widget.LinearLayout) bindings[2]
		, (android.widget.LinearLayout) bindings[5]
        );
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding later.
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
            // Nonzero from construction or invalidateAll until executeBindings clears it.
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
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
