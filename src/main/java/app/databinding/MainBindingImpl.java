/*
 * Concrete binding for the main activity layout: it gathers the root and three id'd views with
 * mapBindings, passes them to the parent in its own argument order, and tags the root with itself.
 * Then it schedules a rebind whose only effect is to clear the dirty flags, which start at all
 * bits set and fall to 0 once executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Binds activity_main: the root RelativeLayout at index 0, the ids below at 1 to 3.
 */
public class MainBindingImpl extends MainBinding {
    /**
     * Maps the pager to 1, the bottom navigation to 2 and the demo label to 3; the root takes slot
     * 0.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout mboundView0;

    static {
        viewIds.put(R.id.navigation_view, 1);
        viewIds.put(R.id.bottom_nav_menu, 2);
        viewIds.put(R.id.demo_label, 3);
    }

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array length 4 is three id'd views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is slot 2, 3, then 1, not slot order, so each cast is tied to its viewIds
        // entry rather than to its position.
        super(bindingComponent, root, 0
                , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removing the layout tag before setRootTag leaves the binding itself as the root's
        // marker.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks pending work; one bit is set because no variables need
            // separate bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, each id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags; nothing else is bound.
            mDirtyFlags = 0L;
        }
    }
}
