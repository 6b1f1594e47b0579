/*
 * Binds the current-program layout, which has no variables or expressions. The public constructor
 * maps the inflated tree to a 24-slot array using viewIds, and the private one casts each slot
 * into CurrentProgramBaseBinding, tags the root and requests a rebind. After that the class only
 * tracks mDirtyFlags, which executeBindings, hasPendingBindings and invalidateAll share under the
 * instance lock; executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class CurrentProgramBinding extends CurrentProgramBaseBinding {
    /**
     * Id-to-slot table read by mapBindings; slot 0 is not listed and is taken below as the root
     * RelativeLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final RelativeLayout mboundView0;

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.btn_location, 2);
        viewIds.put(R.id.swiper_current_program, 3);
        viewIds.put(R.id.icon_current_program, 4);
        viewIds.put(R.id.text_current_program, 5);
        viewIds.put(R.id.btn_settings, 6);
        viewIds.put(R.id.swiper, 7);
        viewIds.put(R.id.layout_volume_single, 8);
        viewIds.put(R.id.control_volume_single_left, 9);
        viewIds.put(R.id.btn_mute, 10);
        viewIds.put(R.id.volume, 11);
        viewIds.put(R.id.control_volume_single_right, 12);
        viewIds.put(R.id.layout_volume_double, 13);
        viewIds.put(R.id.layout_volume_double_left, 14);
        viewIds.put(R.id.txt_volume_left, 15);
        viewIds.put(R.id.btn_mute_left, 16);
        viewIds.put(R.id.volume_left, 17);
        viewIds.put(R.id.volume_right, 18);
        viewIds.put(R.id.layout_volume_double_right, 19);
        viewIds.put(R.id.txt_volume_right, 20);
        viewIds.put(R.id.btn_mute_right, 21);
        viewIds.put(R.id.layout_side, 22);
        viewIds.put(R.id.switch_side, 23);
    }

    public CurrentProgramBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 24 slots are the root at 0 plus the 23 ids in viewIds; an id absent from the
        // inflated tree leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIds));
    }

    private CurrentProgramBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewIds, not parameter order: bindings[2] is btn_location and fills the
        // first ImageView parameter, and bindings[10] is btn_mute and fills the second. A view of
        // another type at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.Switch) bindings[23]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[20]
                , (ru.calretra.aurica.atlas.ui.control.VolumeBar) bindings[11]
                , (ru.calretra.aurica.atlas.ui.control.VolumeBar) bindings[17]
                , (ru.calretra.aurica.atlas.ui.control.VolumeBar) bindings[18]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The keyed tag is what DataBindingUtil.getBinding(root) reads, and it does not clash with
        // the plain tag cleared just above.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Both the root tag and the flags are set before requestRebind() is called.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions there is nothing to apply, so running the pending rebind only
            // clears the flag.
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
        // The layout declares no variables, so every id is refused and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is ever registered and this never asks for a
        // rebind.
        return false;
    }
}
