/*
 * Routes an equalizer band change to the matching write on the fragment's sync service: low,
 * middle or high. Each write goes to the selected HA with the fragment's current memory. Changes
 * are dropped while the fragment has no sync service, and a missing current memory throws instead
 * of writing.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import app.core.device.Memory;

public final class FrequencyController implements FrequencyListener {
    public final ControlFragment fragment;

    @Override
    public void onFrequencyChanged(FrequencyListener.Frequency frequency, int value) {
        Intrinsics.checkNotNullParameter(frequency, "frequency");
        // Switches on ordinal, so the cases follow the declaration order in
        // FrequencyListener.Frequency: 0 is low, 1 middle, 2 high. Reordering the enum would
        // change which write runs.
        switch (frequency.ordinal()) {
            default:
                return;
            // High band: the sync service and memory are read from the fragment now, so changes
            // made after the dialog was built are seen.
            case 2:
                HASyncService highService = this.fragment.syncService;
                if (highService != null) {
                    HA highHa = Application.getPairingManager().getSelectedHa();
                    Memory highMemory = this.fragment.currentMemory;
                    if (highMemory != null) {
                        highService.writeHighFrequency(highHa, value, highMemory);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                        throw null;
                    }
                }
                return;
            case 1:
                HASyncService middleService = this.fragment.syncService;
                if (middleService != null) {
                    HA middleHa = Application.getPairingManager().getSelectedHa();
                    Memory middleMemory = this.fragment.currentMemory;
                    if (middleMemory != null) {
                        middleService.writeMiddleFrequency(middleHa, value, middleMemory);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                        throw null;
                    }
                }
                return;
            // Low breaks out of the switch to the shared code below instead of returning. For
            // example, value 5 on the low band ends in writeLowFrequency(ha, 5, memory).
            case 0:
                break;
        }
        HASyncService lowService = this.fragment.syncService;
        if (lowService != null) {
            HA lowHa = Application.getPairingManager().getSelectedHa();
            Memory lowMemory = this.fragment.currentMemory;
            if (lowMemory != null) {
                lowService.writeLowFrequency(lowHa, value, lowMemory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }
    }

    public FrequencyController(ControlFragment fragment) {
        this.fragment = fragment;
    }
}
