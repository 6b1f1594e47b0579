/*
 * Opens the programs menu on click, building the dialog once from the fragment's memory list and
 * reusing it on later clicks.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class ProgramsMenuClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    @Override
    public void onClick(View view) {
        try {
            // Created lazily and cached on the fragment, so the dialog keeps the list object it
            // was first given.
            if (fragment.programsMenuDialog == null) {
                fragment.programsMenuDialog = new ProgramsMenuDialog(fragment
                        .memories, new MemoryUpdateHandler(fragment));
            }
            ProgramsMenuDialog programsMenuDialog = fragment.programsMenuDialog;
            Intrinsics.checkNotNull(programsMenuDialog);
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            // isAdded stops a second show while the dialog is already attached, for example after
            // a double tap.
            if (!programsMenuDialog.isAdded())
                programsMenuDialog.show(parentFragmentManager, "programsMenu");
        } catch (Throwable throwable) {
            // Any failure while building or showing the menu is reported instead of propagating
            // out of the click.
            AppUtils.reportError(throwable);
        }
    }

    public ProgramsMenuClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }
}
