/*
 * Refreshes the volumes for the currently selected HA when run, so the refresh can be posted or
 * queued.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class UpdateVolumesRunnable implements Runnable {
    public final ControlFragment fragment;

    @Override
    public void run() {
        HA ha = Application.getPairingManager().getSelectedHa();
        // There is no guard here: with no selected HA, checkNotNull throws a NullPointerException
        // when the task runs.
        Intrinsics.checkNotNull(ha);
        fragment.updateVolumes(ha);
    }

    public UpdateVolumesRunnable(ControlFragment fragment) {
        this.fragment = fragment;
    }
}
