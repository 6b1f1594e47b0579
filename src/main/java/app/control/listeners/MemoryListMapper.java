package app.control.listeners;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

import java.util.List;

import app.core.device.Memory;
import app.core.device.MemoryDao;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

/**
 * Maps the current device to the list of its {@link Memory} objects.
 */
public final class MemoryListMapper implements Function1 {

    public final ControlViewModel viewModel;

    public MemoryListMapper(final ControlViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * @param obj flag passed to the memory list query
     * @return memories of the current device, or null without a current device
     */
    @Override
    public final Object invoke(Object obj) {
        Boolean includeStream = (Boolean) obj;

        HA ha = Application.getPairingManager().getSelectedHa();
        LiveData<List<Memory>> result = null;

        // Without a current device there is nothing to observe, and null is returned.
        if (ha == null) {
            result = null;
        } else {
            final MemoryDao memoryDao = viewModel.memoryDao;
            // The flag is passed through unchanged to the list query.
            result = memoryDao.observeListByDevice(ha.getId(), includeStream);
        }

        return result;
    }
}
