/*
 * Holds the state for the memory report. The LiveData queries give the selected ha's usage
 * durations and memories, and observers feed two mutable streams: memoryEvents with the chosen
 * memory and usageEvents with that memory's durations. The usage window runs from the retention
 * cutoff to the moment of construction, so it does not move forward while the view model lives.
 */
package app.reports.tabs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.ExecutorService;

import androidx.lifecycle.ViewModel;

import app.core.device.Memory;
import app.core.device.MemoryDao;
import app.core.device.MemoryUsageDuration;
import app.core.device.UsageDao;
import app.core.device.UsageDuration;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class MemoryReportViewModel extends ViewModel {

    /**
     * usageLive and memoriesLive are null when there is no ha. usageEvents and memoryEvents
     * are always created.
     */
    public final LiveData<List<UsageDuration>> usageLive;
    public final MutableLiveData<List<MemoryUsageDuration>> usageEvents;
    public final LiveData<List<Memory>> memoriesLive;
    public final MutableLiveData<Memory> memoryEvents;

    public final UsageDao usageDao;
    /**
     * Shared with UsageRecordTask, which runs the per-memory query on it.
     */
    public final ExecutorService executor;

    public MemoryReportViewModel(MemoryDao memoryDao, UsageDao usageDao, ExecutorService executorService) {
        this.usageDao = usageDao;
        executor = executorService;

        final HA ha = Application.getPairingManager().getSelectedHa();
        usageLive = ha == null ? null : usageDao.observeUsageDurations(ha.getId(), UsageDao.Cutoff.RETENTION_CUTOFF_MILLIS, Instant.now().toEpochMilli());
        usageEvents = new MutableLiveData<>();

        final HA currentHa = Application.getPairingManager().getSelectedHa();
        memoriesLive = currentHa == null ? null : memoryDao.observeAllByDevice(currentHa.getId());
        memoryEvents = new MutableLiveData<>();
    }
}
