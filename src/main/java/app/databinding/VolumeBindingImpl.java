/*
 * Concrete binding for the volume bar layout: mapBindings fills two slots, the root and the
 * vertical seek bar, and the seek bar is cast and passed to a parent constructor that stores no
 * field for it. Only the root is kept here, as mboundView0. The dirty flags start at -1, become 1
 * in invalidateAll and are cleared by executeBindings, which binds nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Binds fragment_control_volumebar: the root RelativeLayout at index 0, the ids below at 1 to 1.
 */
public class VolumeBindingImpl extends VolumeBinding {
    /**
     * The seek bar is slot 1; slot 0 is the root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout mboundView0;

    static {
        viewIds.put(R.id.volumebar_seekbar, 1);
    }

    public VolumeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the one id'd view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private VolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast still checks that slot 1 is a VerticalSeekBar, even though the parent does not
        // keep the reference.
        super(bindingComponent, root, 0
                , (com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag lets setRootTag place this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Single dirty bit; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings after construction or invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to set, so each id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing changes here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags; the layout has no expressions.
            mDirtyFlags = 0L;
        }
    }
}
