/*
 * Binds a TableLayout of three vertical seek bars, with no variables. mapBindings fills a 4-slot
 * array; the bars go to the base constructor and slot 0 is the root TableLayout. The constructor
 * tags the root and requests a rebind, and later only mDirtyFlags changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class SoundBarsBinding extends SoundBarsBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final TableLayout mboundView0;

    static {
        // Slots run settings_bar_lf, settings_bar_mf, settings_bar_hf as 1, 2, 3, while the base
        // constructor takes hfBar, lfBar, mfBar.
        viewIds.put(R.id.settings_bar_lf, 1);
	viewIds.put(R.id.settings_bar_mf, 2);
	viewIds.put(R.id.settings_bar_hf, 3);
    };

    public SoundBarsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private SoundBarsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hence the casts pass slot 3, then 1, then 2. All three are VerticalSeekBar, so a wrong
        // index would still compile.
        super(bindingComponent, root, 0
                , (com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar) bindings[3]
		, (com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar) bindings[1]
		, (com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar) bindings[2]
        );
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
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
        // No variables exist, so every id returns false.
        return false;
    }

    /**
     * No observable fields are registered, so nothing requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
