/*
 * Binds the sound-generator layout, which has no variables. mapBindings fills an 8-slot array, and
 * the private constructor casts slots 1 to 7 into SoundGeneratorBaseBinding and keeps the root
 * LinearLayout from slot 0. It then tags the root and requests a rebind. mDirtyFlags is the only
 * state afterwards, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public class SoundGeneratorBinding extends SoundGeneratorBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        viewIds.put(R.id.layout_sound_generator, 1);
	viewIds.put(R.id.btn_bandwidth_1, 2);
	viewIds.put(R.id.btn_bandwidth_2, 3);
	viewIds.put(R.id.btn_bandwidth_3, 4);
	viewIds.put(R.id.btn_bandwidth_4, 5);
	viewIds.put(R.id.btn_bandwidth_5, 6);
	viewIds.put(R.id.equalizer, 7);
    };

    public SoundGeneratorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8 slots are the root at 0, layout_sound_generator at 1, the five bandwidth buttons
        // at 2 to 6 and the equalizer at 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private SoundGeneratorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Button slots 2 to 6 map to bandwidth1 to bandwidth5. layout_sound_generator at slot 1 is
        // passed last, because the base constructor takes it after the equalizer.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[2]
		, (android.widget.ImageButton) bindings[3]
		, (android.widget.ImageButton) bindings[4]
		, (android.widget.ImageButton) bindings[5]
		, (android.widget.ImageButton) bindings[6]
		, (ru.calretra.aurica.atlas.ui.control.Equalizer) bindings[7]
		, (android.widget.LinearLayout) bindings[1]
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
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
