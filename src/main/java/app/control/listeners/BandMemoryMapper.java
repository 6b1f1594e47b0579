package app.control.listeners;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

import app.core.device.Memory;
import app.core.device.MemoryDao;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

/**
 * Maps the memory number to the memory of the current device using {@link MemoryDao}.
 */
public final class BandMemoryMapper implements Function1 {

    public final ControlViewModel viewModel;

    public BandMemoryMapper(final ControlViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * @param obj memory number to map
     * @return memory that corresponds to the specified number, or null without a current device
     */
    @Override
    public final Object invoke(Object obj) {
        Integer number = (Integer) obj;
        HA ha = Application.getPairingManager().getSelectedHa();
        LiveData<Memory> result = null;
        // Without a current device there is nothing to observe, and null is returned.
        if (ha == null) {
            result = null;
        } else {
            MemoryDao memoryDao = viewModel.memoryDao;
            String id = ha.getId();
            // The result follows the stored memory for this device and number while it is
            // observed.
            result = memoryDao.observeByDeviceAndNumber(id, number);
        }
        return result;
    }
}
