/*
 * Toggles the left side's mute from its button. The button's activated state flips and the current
 * memory's mutedLeft is set to the opposite. The mute is written to the left HA when one is found
 * and a sync service exists, and the button's tint is refreshed last.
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

public final class LeftMuteClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    public LeftMuteClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Activated means sound on. After the flip, an activated button stores mutedLeft false and
        // writes muted false; a deactivated one stores and writes true.
        view.setActivated(!view.isActivated());
        Memory memory = fragment.currentMemory;
        if (memory != null) {
            memory.mutedLeft = !view.isActivated();
            // The HA is looked up by side, not taken from the selected HA. With no left HA, only
            // the memory flag and the tint change.
            HA leftHa = Application.getPairingManager().findHa(Side.left);
            if (leftHa != null) {
                HASyncService syncService = fragment.syncService;
                if (syncService != null) {
                    boolean muted = !view.isActivated();
                    Memory controlMemory = fragment.currentMemory;
                    if (controlMemory != null) {
                        syncService.writeMute(leftHa, muted, false, controlMemory);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                        throw null;
                    }
                }
            }
            // The cast requires this listener to be set only on ImageViews; any other view throws
            // ClassCastException.
            fragment.tintUpdater.invoke((ImageView) view);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
            throw null;
        }
    }
}
