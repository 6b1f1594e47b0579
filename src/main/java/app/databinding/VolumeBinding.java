package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Volume bar; keeps no field, VolumeBar looks its seek bar up by id.
 */
public abstract class VolumeBinding extends ViewDataBinding {

    public VolumeBinding(Object bindingComponent, View root, int localFieldCount, com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar volumebarSeekbar) {
        super(bindingComponent, root, localFieldCount);
    }
}
