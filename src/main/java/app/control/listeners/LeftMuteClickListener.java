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
 * Toggles left-side mute from the mute button.
 */
public final class LeftMuteClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    public LeftMuteClickListener(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }

    @Override
    public void onClick(View paramView) {
        // The view state flips first, and everything below reads it. Activated means not muted, so
        // mutedLeft is its inverse.
        paramView.setActivated(!paramView.isActivated());
        Memory memory = fragment.currentMemory;
        if (memory != null) {
            memory.mutedLeft = !paramView.isActivated();
            // The memory flag changes even with no left HA or no bound service. Only the device
            // write is skipped, and the tint is still refreshed.
            HA hA = Application.getPairingManager().findHa(Side.left);
            if (hA != null) {
                HASyncService hASyncService = fragment.syncService;
                if (hASyncService != null) {
                    boolean bool = !paramView.isActivated();
                    Memory memory1 = fragment.currentMemory;
                    if (memory1 != null) {
                        hASyncService.writeMute(hA, bool, false, memory1);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                        throw null;
                    }
                }
            }
            fragment.tintUpdater.invoke((ImageView) paramView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
            throw null;
        }
    }
}
