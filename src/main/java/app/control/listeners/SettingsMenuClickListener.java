package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Opens the settings menu. The dialog is created once per fragment and reused on later clicks.
 */
public final class SettingsMenuClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    @Override
    public final void onClick(View paramView) {
        ControlFragment controlFragment1 = this.fragment;
        int i = ControlFragment.INITIAL_VOLUME;
        Intrinsics.checkNotNullParameter(controlFragment1, "this$0");
        try {
            if (controlFragment1.settingsMenuDialog == null) {
                // The memory is passed as a provider, so the dialog reads the current one each
                // time its view is built rather than a fixed value.
                controlFragment1.settingsMenuDialog = new SettingsMenuDialog(new CurrentMemoryProvider(controlFragment1),
                        new BandwidthController(controlFragment1), new FrequencyController(controlFragment1),
                        new MicrophoneAngleController(controlFragment1));
            }
            SettingsMenuDialog settingsMenuDialog = controlFragment1.settingsMenuDialog;
            Intrinsics.checkNotNull(settingsMenuDialog);
            FragmentManager parentFragmentManager = controlFragment1.getParentFragmentManager();
            Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
            Intrinsics.checkNotNullParameter(parentFragmentManager, "fragmentManager");
            // Skipping an added dialog prevents a double show. Failures go to the catch and are
            // not rethrown.
            if (!settingsMenuDialog.isAdded())
                settingsMenuDialog.show(parentFragmentManager, "settingsMenu");
        } catch (Throwable throwable) {
            AppUtils.reportError(throwable);
        }
    }

    public SettingsMenuClickListener(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }
}
