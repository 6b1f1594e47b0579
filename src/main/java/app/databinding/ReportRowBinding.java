/*
 * Binds one report row layout, which has no variables. mapBindings fills a 5-slot array; the four
 * TextViews go to the base constructor and slot 0 is the root LinearLayout. The constructor tags
 * the root and requests a rebind, after which only mDirtyFlags changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class ReportRowBinding extends ReportRowBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        // Slots are numbered date, time, device, action, while the base constructor takes action,
        // date, device, time.
        viewIds.put(R.id.report_table_text_date, 1);
        viewIds.put(R.id.report_table_text_time, 2);
        viewIds.put(R.id.report_table_text_device, 3);
        viewIds.put(R.id.report_table_text_action, 4);
    }

    public ReportRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private ReportRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // So the casts cross over: bindings[4] (action) goes first, then 1 (date), 3 (device) and
        // 2 (time). Swapping two of them still compiles, because all four are TextView.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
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
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
