package app.reports.tabs;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.lifecycle.ViewModel;

import app.core.device.MemoryUsage;
import app.core.device.UsageDao;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class UsageViewModel extends ViewModel {

    public final LiveData<List<MemoryUsage>> usages;

    public UsageViewModel(UsageDao dao) {
        final HA ha = Application.getPairingManager().getSelectedHa();
        // Null when there is no ha at construction. Otherwise it covers usages since the
        // retention cutoff.
        usages = ha == null ? null : dao.observeUsagesSince(ha.getId(), UsageDao.Cutoff.RETENTION_CUTOFF_MILLIS);
    }
}
