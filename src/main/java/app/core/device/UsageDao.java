/*
 * Declares the usage store: a varargs insert, reads of a device's usages since a cutoff, once or
 * as LiveData, each paired with its Memory, and duration totals per memory or per usage start;
 * UsageDaoImpl implements it.
 */
package app.core.device;

import androidx.lifecycle.LiveData;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

public interface UsageDao {

    void insert(Usage... usages);

    List<MemoryUsage> getUsagesSince(String device, long cutoffMillis);

    LiveData<List<MemoryUsage>> observeUsagesSince(String device, long cutoffMillis);

    LiveData<List<UsageDuration>> observeUsageDurations(String device, long cutoffMillis, long endMillis);

    List<MemoryUsageDuration> getDurationsForMemory(String device, String memoryId, long cutoffMillis, long endMillis);

    /**
     * Being static final, the value never advances afterward, however long the process runs.
     */
    final class Cutoff {

        public static final Cutoff INSTANCE = new Cutoff();

        /**
         * 30 days before class initialization, in epoch millis.
         */
        public static final long RETENTION_CUTOFF_MILLIS = Instant.now().minus(30L, ChronoUnit.DAYS).toEpochMilli();

    }

}
