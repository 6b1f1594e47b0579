package app.control.listeners;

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

/**
 * Lists the memories given at construction. Taps on items are handled by MemoryPickClickListener.
 */
public final class ProgramsMenuDialog extends AppDialogFragment {
    public MemoriesMenuBaseBinding binding;
    public final List<Memory> memories;
    public final d.w.c.l<Memory, d.r_2> onMemorySelected;

    /**
     * The list is kept by reference. The adapter built in onCreateView shows this same list
     * object.
     */
    public ProgramsMenuDialog(List<Memory> paramList, d.w.c.l<? super Memory, d.r_2> paramOnMemorySelected) {
        d.w.d.j_2.e(paramList, "memories");
        d.w.d.j_2.e(paramOnMemorySelected, "onMemorySelected");
        this.memories = paramList;
        this.onMemorySelected = (d.w.c.l<Memory, d.r_2>) paramOnMemorySelected;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The window is a MemoryDialog, and SheetShowListener runs once it is shown.
        Dialog dialog = new MemoryDialog(requireContext());
        dialog.setOnShowListener(new SheetShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        d.w.d.j_2.e(paramLayoutInflater, "inflater");
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        // Inflated without attaching to the container. DialogFragment places the returned root
        // into the dialog itself.
        ViewDataBinding viewDataBinding = n.k.d_2.b(paramLayoutInflater, R.layout.fragment_control_menu_memories, paramViewGroup, false, null);
        d.w.d.j_2.d(viewDataBinding, "inflate(inflater, R.layout.fragment_control_menu_memories, container, false)");
        MemoriesMenuBaseBinding memoriesMenuBaseBinding1 = this.binding = (MemoriesMenuBaseBinding) viewDataBinding;
        ListView listView = memoriesMenuBaseBinding1.memoriesList;
        // Each view creation builds a fresh adapter, so reopening the dialog reads the list again.
        listView.setOnItemClickListener(new MemoryPickClickListener(this, listView));
        Context context = requireContext();
        d.w.d.j_2.d(context, "requireContext()");
        List<Memory> list = this.memories;
        listView.setAdapter(new MemoryMenuAdapter(context, list));
        MemoriesMenuBaseBinding memoriesMenuBaseBinding2 = this.binding;
        if (memoriesMenuBaseBinding2 != null) {
            View view = memoriesMenuBaseBinding2.g;
            d.w.d.j_2.d(view, "binding.root");
            return view;
        }
        d.w.d.j_2.l("binding");
        throw null;
    }
}
