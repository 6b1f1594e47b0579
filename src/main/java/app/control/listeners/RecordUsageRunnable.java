/*
 * Looks up the memory with the given number for one device and stores a usage row with the device
 * id, the device name and that memory's id. Both DAO calls happen inside run, so whichever thread
 * runs it does the database work.
 */
package app.control.listeners;

import app.core.device.Memory;
import app.core.device.Usage;
import app.util.AppUtils;
import ru.calretra.aurica.atlas.service.ha.HA;

/**
 * Records the usage of the memory with the given number on the device.
 */
public final class RecordUsageRunnable implements Runnable {

    public final ControlViewModel viewModel;

    public final HA device;

    public final int slot;

    public RecordUsageRunnable(final ControlViewModel viewModel, final HA device, final int slot) {
        this.viewModel = viewModel;
        this.device = device;
        this.slot = slot;
    }

    @Override
    public final void run() {
        try {
            // If the lookup returns null, reading memory.id throws and is reported like any other
            // failure.
            final Memory memory = viewModel.memoryDao.findByDeviceAndNumber(device.getId(), slot);
            viewModel.usageDao.insert(new Usage(device.getId(), device.getName(), memory.id));

        } catch (Throwable th) {
            AppUtils.reportError(th);
        }
    }
}
