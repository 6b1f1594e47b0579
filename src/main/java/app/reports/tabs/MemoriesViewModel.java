/*
 * Exposes the memories of the selected ha as LiveData, looked up once at construction.
 */
package app.reports.tabs;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.lifecycle.ViewModel;

import app.core.device.Memory;
import app.core.device.MemoryDao;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class MemoriesViewModel extends ViewModel {

    public final LiveData<List<Memory>> memories;

    public MemoriesViewModel(MemoryDao memoryDao) {
        final HA ha = Application.getPairingManager().getSelectedHa();
        // memories stays null when no ha is selected, and it does not follow a later selection.
        memories = ha == null ? null : memoryDao.observeAllByDevice(ha.getId());
    }
}
