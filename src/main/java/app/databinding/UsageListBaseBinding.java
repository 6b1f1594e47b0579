/*
 * Holds the usage RecyclerView as a public final field, set after the binding component, root and
 * field count reach ViewDataBinding. inflate builds a binding from the fragment_reports_tab_table
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public abstract class UsageListBaseBinding extends ViewDataBinding {

    public UsageListBaseBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView listUsage) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = listUsage;
    }

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The generic result of inflateInternal is cast to this type on return.
     */
    public static UsageListBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reports_tab_table, root, attachToRoot, null);
    }

}
