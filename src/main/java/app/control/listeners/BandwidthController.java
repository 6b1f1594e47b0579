package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import app.core.device.Memory;

/**
 * Sends a new bandwidth index to the current HA for the current memory.
 */
public final class BandwidthController implements IndexListener {
    public final ControlFragment fragment;

    public BandwidthController(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }

    @Override
    public void onIndexChanged(int paramInt) {
        HASyncService hASyncService = this.fragment.syncService;
        // Nothing is written while no sync service is bound. A null currentMemory ends in a
        // NullPointerException instead.
        if (hASyncService != null) {
            HA hA = Application.getPairingManager().getSelectedHa();
            Memory memory = this.fragment.currentMemory;
            if (memory != null) {
                hASyncService.writeBandwidth(hA, paramInt, memory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }
    }
}
