/*
 * Opens the settings menu on click. The SettingsMenuDialog is built once with a current-memory
 * provider and controllers for bandwidth, equalizer bands and microphone angle, all bound to the
 * fragment.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class SettingsMenuClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    @Override
    public final void onClick(View view) {
        try {
            if (fragment.settingsMenuDialog == null) {
                // Built once and cached on the fragment. The controllers read syncService and
                // currentMemory from the fragment at each change, so the cached dialog still
                // writes with the memory current at that time.
                fragment.settingsMenuDialog = new SettingsMenuDialog(new CurrentMemoryProvider(fragment),
                        new BandwidthController(fragment), new FrequencyController(fragment),
                        new MicrophoneAngleController(fragment));
            }
            SettingsMenuDialog settingsMenuDialog = fragment.settingsMenuDialog;
            Intrinsics.checkNotNull(settingsMenuDialog);
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            // The sheet is not shown again while it is already added, so repeated clicks open at
            // most one.
            if (!settingsMenuDialog.isAdded())
                settingsMenuDialog.show(parentFragmentManager, "settingsMenu");
        } catch (Throwable throwable) {
            // Failures while building or showing the sheet are reported instead of escaping the
            // click.
            AppUtils.reportError(throwable);
        }
    }

    public SettingsMenuClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }
}
