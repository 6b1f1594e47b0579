package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import app.core.device.Memory;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Processes mute button click for both sides.
 */
public final class BothSidesMuteClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    public BothSidesMuteClickListener(final ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final ControlFragment controlFragment = fragment;
        int INITIAL_VOLUME = ControlFragment.INITIAL_VOLUME;

        Intrinsics.checkNotNullParameter(controlFragment, "this$0");
        // Flips the activated state first; both flags and the device write use the new state, so
        // activated means not muted.
        view.setActivated(!view.isActivated());
        Memory currentMemory = controlFragment.currentMemory;
        if (currentMemory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
            throw null;
        }
        // Both sides always get the same value.
        currentMemory.mutedRight = !view.isActivated();
        currentMemory.mutedLeft = !view.isActivated();

        HASyncService hASyncService = controlFragment.syncService;
        // Without a sync service only the memory flags change.
        if (hASyncService != null) {
            HA ha = Application.getPairingManager().getSelectedHa();
            boolean z = !view.isActivated();
            Memory memory = controlFragment.currentMemory;
            if (memory != null) {
                hASyncService.writeMute(ha, z, true, memory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }

        // Tints after the toggle so the icon shows the new state.
        controlFragment.tintUpdater.invoke((ImageView) view);
    }
}
