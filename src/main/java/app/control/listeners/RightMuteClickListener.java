/*
 * Toggles the pressed button and copies its inverse into mutedRight of the fragment's current
 * memory, so an activated button means sound on. The mute is written only when a right-side device
 * is found and the fragment has a sync service. It passes false as the third argument where the
 * both-sides listener passes true. The button tint is refreshed in every case that does not throw.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import app.core.device.Memory;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Listens to the mute button click of a single side.
 */
public final class RightMuteClickListener implements View.OnClickListener {

    public final ControlFragment fragment;

    public RightMuteClickListener(final ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Flipped before the reads below, so they all see the new state.
        view.setActivated(!view.isActivated());
        Memory currentMemory = fragment.currentMemory;
        // A missing currentMemory throws after the button has flipped but before the memory or
        // device is touched.
        if (currentMemory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");

            throw null;
        }
        currentMemory.mutedRight = !view.isActivated();

        HA rightHa = Application.getPairingManager().findHa(Side.right);
        if (rightHa != null) {
            HASyncService service = fragment.syncService;
            if (service != null) {
                Memory controlMemory = fragment.currentMemory;
                if (controlMemory != null) {
                    service.writeMute(rightHa, !view.isActivated(), false, controlMemory);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentMemory");

                    throw null;
                }
            }
        }

        fragment.tintUpdater.invoke((ImageView) view);
    }
}
