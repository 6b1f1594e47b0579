/*
 * Holds the memory DAO and the executor used for background writes, and exposes the stored
 * memories of the currently selected device as LiveData.
 */
package app.settings.memories;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;

import androidx.lifecycle.ViewModel;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

import app.core.device.Memory;
import app.core.device.MemoryDao;

public final class MemoriesViewModel extends ViewModel {

    public final MemoryDao dao;
    public final ExecutorService executorService;
    public final LiveData<List<Memory>> memories;

    public MemoriesViewModel(MemoryDao dao, ExecutorService executorService) {
        super();
        this.dao = dao;
        this.executorService = executorService;
        HA ha = Application.getPairingManager().getSelectedHa();
        // The device is read once, at construction. With no selected device, memories stays null,
        // and a later change of selection does not re-point this LiveData.
        memories = ha == null ? null : dao.observeAllByDevice(ha.getId());
    }
}
