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

/**
 * Lists the memories given at construction. Taps on items are handled by MemoryPickClickListener.
 */
public final class ProgramsMenuDialog extends AppDialogFragment {
    public MemoriesMenuBaseBinding binding;
    public final List<Memory> memories;
    public final Function1<Memory, Unit> onMemorySelected;

    /**
     * The list is kept by reference. The adapter built in onCreateView shows this same list
     * object.
     */
    public ProgramsMenuDialog(List<Memory> paramList, Function1<? super Memory, Unit> paramOnMemorySelected) {
        Intrinsics.checkNotNullParameter(paramList, "memories");
        Intrinsics.checkNotNullParameter(paramOnMemorySelected, "onMemorySelected");
        this.memories = paramList;
        this.onMemorySelected = (Function1<Memory, Unit>) paramOnMemorySelected;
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
        Intrinsics.checkNotNullParameter(paramLayoutInflater, "inflater");
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        // Inflated without attaching to the container. DialogFragment places the returned root
        // into the dialog itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(paramLayoutInflater, R.layout.fragment_control_menu_memories, paramViewGroup, false, null);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(inflater, R.layout.fragment_control_menu_memories, container, false)");
        MemoriesMenuBaseBinding memoriesMenuBaseBinding1 = this.binding = (MemoriesMenuBaseBinding) viewDataBinding;
        ListView listView = memoriesMenuBaseBinding1.memoriesList;
        // Each view creation builds a fresh adapter, so reopening the dialog reads the list again.
        listView.setOnItemClickListener(new MemoryPickClickListener(this, listView));
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        List<Memory> list = this.memories;
        listView.setAdapter(new MemoryMenuAdapter(context, list));
        MemoriesMenuBaseBinding memoriesMenuBaseBinding2 = this.binding;
        if (memoriesMenuBaseBinding2 != null) {
            View view = memoriesMenuBaseBinding2.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
