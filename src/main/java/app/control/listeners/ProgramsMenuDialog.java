/*
 * Shows the given memories as a list in a dialog and reports the picked one through a callback.
 * onCreateDialog supplies a MemoryDialog with a show listener. onCreateView inflates the list
 * layout, fills it through MemoryMenuAdapter and routes item clicks to MemoryPickClickListener.
 */
package app.control.listeners;

import androidx.databinding.DataBindingUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.core.device.Memory;
import app.databinding.MemoriesMenuBaseBinding;
import dialogs.AppDialogFragment;
import dialogs.MemoryDialog;
import ru.calretra.aurica.atlas.R;

public final class ProgramsMenuDialog extends AppDialogFragment {
    /**
     * Assigned in onCreateView from the inflated layout and null before that.
     */
    public MemoriesMenuBaseBinding binding;
    public final List<Memory> memories;
    public final Function1<Memory, Unit> onMemorySelected;

    public ProgramsMenuDialog(List<Memory> memories, Function1<? super Memory, Unit> onMemorySelected) {
        Intrinsics.checkNotNullParameter(memories, "memories");
        Intrinsics.checkNotNullParameter(onMemorySelected, "onMemorySelected");
        this.memories = memories;
        // The cast narrows the wildcard so the callback can be stored with the exact Memory type.
        // Any consumer of Memory or a supertype is accepted.
        this.onMemorySelected = (Function1<Memory, Unit>) onMemorySelected;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new MemoryDialog(requireContext());
        dialog.setOnShowListener(new SheetShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view returned by super is discarded; the inflated binding's root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_control_menu_memories, container, false, null);
        MemoriesMenuBaseBinding inflatedBinding = this.binding = (MemoriesMenuBaseBinding) viewDataBinding;
        ListView listView = inflatedBinding.memoriesList;
        listView.setOnItemClickListener(new MemoryPickClickListener(this, listView));
        Context context = requireContext();
        List<Memory> list = this.memories;
        // The adapter works over the same list object passed to the constructor, not a copy made
        // here.
        listView.setAdapter(new MemoryMenuAdapter(context, list));
        MemoriesMenuBaseBinding rootBinding = this.binding;
        if (rootBinding != null) {
            View view = rootBinding.getRoot();
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
