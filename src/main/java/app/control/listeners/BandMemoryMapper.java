package app.control.listeners;

import androidx.lifecycle.LiveData;

import app.core.device.Memory;
import app.core.device.MemoryDao;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

/**
 * Maps the memory number to the memory of the current device using {@link MemoryDao}.
 */
public final class BandMemoryMapper implements n.c.a.c.a {

    public final ControlViewModel viewModel;

    public BandMemoryMapper(final ControlViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * @param obj memory number to map
     * @return memory that corresponds to the specified number, or null without a current device
     */
    @Override
    public final Object a(Object obj) {
        final ControlViewModel controlViewModel = viewModel;
        Integer i = (Integer) obj;
        d.w.d.j_2.e(controlViewModel, "this$0");
        HA ha = Application.getDeviceManager().currentDevice;
        LiveData<Memory> result = null;
        // Without a current device there is nothing to observe, and null is returned.
        if (ha == null) {
            result = null;
        } else {
            MemoryDao memoryDao = controlViewModel.memoryDao;
            String id = ha.getId();
            d.w.d.j_2.d(i, "it");
            // The result follows the stored memory for this device and number while it is
            // observed.
            result = memoryDao.observeByDeviceAndNumber(id, i);
        }
        return result;
    }
}
