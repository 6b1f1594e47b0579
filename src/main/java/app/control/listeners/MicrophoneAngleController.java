/*
 * Forwards a microphone angle chosen in the settings menu to the fragment's sync service, which
 * writes it for the selected HA with the fragment's current memory.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import app.core.device.Memory;

public final class MicrophoneAngleController implements MicrophoneAngleListener {
    public final ControlFragment fragment;

    public MicrophoneAngleController(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMicrophoneAngleChanged(int angle) {
        // Read from the fragment at each change. While there is no sync service, the angle is
        // dropped.
        HASyncService syncService = this.fragment.syncService;
        if (syncService != null) {
            HA ha = Application.getPairingManager().getSelectedHa();
            Memory memory = this.fragment.currentMemory;
            // A missing current memory throws an UninitializedPropertyAccessException instead of
            // skipping the write.
            if (memory != null) {
                syncService.writeMicrophoneAngle(ha, angle, memory);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
        }
    }
}
