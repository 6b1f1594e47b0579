/*
 * Base binding for a report table row of four text views. The constructor forwards the binding
 * component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ReportRowBaseBinding extends ViewDataBinding {

    public ReportRowBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView action, android.widget.TextView date, android.widget.TextView device, android.widget.TextView time) {
        super(bindingComponent, root, localFieldCount);

    }

}
