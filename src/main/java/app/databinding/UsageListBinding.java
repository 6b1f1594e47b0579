/*
 * Binds the usage-list layout, which has no variables. mapBindings fills a 2-slot array; the
 * RecyclerView at slot 1 goes to UsageListBaseBinding and the root LinearLayout at slot 0 to
 * mboundView0. The constructor tags the root and requests a rebind. Afterwards only mDirtyFlags
 * changes, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class UsageListBinding extends UsageListBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        viewIds.put(R.id.list_usage, 1);
    }

    public UsageListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 slots are the root at 0 and list_usage at 1; a missing id leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private UsageListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Keyed tag that DataBindingUtil.getBinding(root) reads back.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }
}
