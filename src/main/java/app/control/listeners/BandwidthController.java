/*
 * Forwards a bandwidth index chosen in the settings menu to the fragment's sync service, which
 * writes it for the selected HA together with the fragment's current memory.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import app.core.device.Memory;

public final class BandwidthController implements IndexListener {
    public final ControlFragment fragment;

    public BandwidthController(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int bandwidth) {
        // The value is read from the fragment at each change. While the fragment has no sync
        // service, the index is dropped and nothing is written.
        HASyncService syncService = this.fragment.syncService;
        if (syncService != null) {
            HA ha = Application.getPairingManager().getSelectedHa();
            Memory memory = this.fragment.currentMemory;
            // A missing current memory is not skipped: the Intrinsics call throws an
            // UninitializedPropertyAccessException.
            if (memory != null) {
                syncService.writeBandwidth(ha, bandwidth, memory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }
    }
}
