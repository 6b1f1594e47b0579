package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import app.core.device.Memory;

/**
 * Routes an equalizer band change to the matching write on the current HA for the current memory.
 */
public final class FrequencyController implements FrequencyListener {
    public final ControlFragment fragment;

    @Override
    public void onFrequencyChanged(FrequencyListener.Frequency paramFrequency, int paramInt) {
        Intrinsics.checkNotNullParameter(paramFrequency, "frequency");
        // Dispatch is by ordinal: 0 is low, 1 middle and 2 high. Reordering Frequency changes
        // which band gets written. Any other ordinal returns without writing.
        switch (paramFrequency.ordinal()) {
            default:
                return;
            case 2:
                HASyncService hASyncService1 = this.fragment.syncService;
                if (hASyncService1 != null) {
                    HA hA1 = Application.getPairingManager().getSelectedHa();
                    Memory memory1 = this.fragment.currentMemory;
                    if (memory1 != null) {
                        hASyncService1.writeHighFrequency(hA1, paramInt, memory1);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                        throw null;
                    }
                }
                return;
            case 1:
                HASyncService hASyncService2 = this.fragment.syncService;
                if (hASyncService2 != null) {
                    HA hA2 = Application.getPairingManager().getSelectedHa();
                    Memory memory2 = this.fragment.currentMemory;
                    if (memory2 != null) {
                        hASyncService2.writeMiddleFrequency(hA2, paramInt, memory2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                        throw null;
                    }
                }
                return;
            case 0:
                // Low leaves the switch and is written below.
                break;
        }
        // As for the other bands, nothing is written while no sync service is bound. A null
        // currentMemory throws NullPointerException.
        HASyncService hASyncService = this.fragment.syncService;
        if (hASyncService != null) {
            HA hA = Application.getPairingManager().getSelectedHa();
            Memory memory = this.fragment.currentMemory;
            if (memory != null) {
                hASyncService.writeLowFrequency(hA, paramInt, memory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }
    }

    public FrequencyController(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }
}
