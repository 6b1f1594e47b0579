/*
 * Base binding for a table of three VerticalSeekBar views. Its constructor forwards the binding
 * component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SoundBarsBaseBinding extends ViewDataBinding {

    public SoundBarsBaseBinding(Object bindingComponent, View root, int localFieldCount, com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar hfBar, com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar lfBar, com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar mfBar) {
        super(bindingComponent, root, localFieldCount);

    }

}
