package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the single RecyclerView of the usage list layout as a final field set once here.
 */
public abstract class UsageListBaseBinding extends ViewDataBinding {

    public final static int defaultFlags = 0;

    public UsageListBaseBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView listUsage) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = listUsage;
    }

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

}
