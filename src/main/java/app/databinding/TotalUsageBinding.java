/*
 * Binds the total-usage layout, which has no variables. mapBindings fills an 8-slot array, and the
 * private constructor passes slots 1 to 7 to the ChartBinding constructor and keeps the root
 * LinearLayout from slot 0. It then tags the root and requests a rebind. After that only
 * mDirtyFlags changes: invalidateAll sets it to 0x1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class TotalUsageBinding extends ChartBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        viewIds.put(R.id.container_total_usage, 1);
        viewIds.put(R.id.list_memories_selector, 2);
        viewIds.put(R.id.text_current_memory_icon, 3);
        viewIds.put(R.id.text_current_memory_name, 4);
        viewIds.put(R.id.btn_current_memory_expand, 5);
        viewIds.put(R.id.list_memories, 6);
        viewIds.put(R.id.chart, 7);
    }

    public TotalUsageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8 slots are the root at 0 plus the seven ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private TotalUsageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: bindings[5] (the expand button) goes first, then
        // the LineChart at 7, the container at 1, the memories ListView at 6, the selector at 2,
        // the icon at 3 and the name text at 4.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (com.github.mikephil.charting.charts.LineChart) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ListView) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
