/*
 * Toggles the pressed mute button and copies the result to both sides of the fragment's current
 * memory. Activated means sound on, so each muted flag becomes the inverse of the new activated
 * state. When the fragment has a sync service, the same muted value is written for the selected
 * device with true as the third argument. The button tint is refreshed last, and a missing
 * currentMemory throws an uninitialized-property exception.
 */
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
        // Flipped first, so every later isActivated read sees the new state: a button that was off
        // becomes activated and both sides end up unmuted.
        view.setActivated(!view.isActivated());
        Memory currentMemory = fragment.currentMemory;
        if (currentMemory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
            throw null;
        }
        currentMemory.mutedRight = !view.isActivated();
        currentMemory.mutedLeft = !view.isActivated();

        HASyncService syncService = fragment.syncService;
        if (syncService != null) {
            HA ha = Application.getPairingManager().getSelectedHa();
            boolean muted = !view.isActivated();
            Memory memory = fragment.currentMemory;
            if (memory != null) {
                syncService.writeMute(ha, muted, true, memory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }

        fragment.tintUpdater.invoke((ImageView) view);
    }
}
