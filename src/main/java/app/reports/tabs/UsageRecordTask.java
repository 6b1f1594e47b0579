/*
 * Loads one memory's usage durations for the given ha, from the retention cutoff up to the time
 * the task runs, and posts them to the view model's usageEvents.
 */
package app.reports.tabs;

import java.time.Instant;
import java.util.List;

import app.core.device.Memory;
import app.core.device.MemoryUsageDuration;
import app.core.device.UsageDao;

import ru.calretra.aurica.atlas.service.ha.HA;

public final class UsageRecordTask implements Runnable {
    public final MemoryReportViewModel viewModel;
    public final HA ha;
    public final Memory memory;

    public UsageRecordTask(MemoryReportViewModel viewModel, HA ha, Memory memory) {
        this.viewModel = viewModel;
        this.ha = ha;
        this.memory = memory;
    }

    @Override
    public final void run() {
        final List<MemoryUsageDuration> events = viewModel.usageDao.getDurationsForMemory(ha.getId(), memory.id, UsageDao.Cutoff.RETENTION_CUTOFF_MILLIS, Instant.now().toEpochMilli());
        // postValue is used because run executes on the executor. If posts come in quickly,
        // observers may see only the last one.
        viewModel.usageEvents.postValue(events);
    }
}
