/*
 * Puts the app into demo mode from the welcome screen, using the activity as the source of DAOs,
 * strings and the location provider. The steps run in a fixed order: drop the current pairing,
 * connect the demo pair, then seed memories, position and usage for whichever HA ends up selected.
 * Each seeding step first checks for existing data, so running the task again adds no duplicates.
 * Usage seeding must come after memory seeding because it reads the device's first two memories.
 */
package app.pairing.ui;

import android.content.Intent;
import android.util.Log;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

import com.github.f4b6a3.ulid.UlidCreator;

import app.core.PairingManager;
import app.core.device.Memory;
import app.core.device.MemoryDao;
import app.core.device.Usage;
import app.core.device.UsageDao;
import app.util.AppUtils;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.MainActivity;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;

/**
 * Switches the app into demo mode. It disconnects any selected HA and its pair, connects both demo
 * HAs, seeds demo data for the selected HA, then opens MainActivity. Any Throwable goes to
 * AppUtils.reportError; if that happens before startActivity, MainActivity is not opened.
 */
public final class AppInitTask implements Runnable {
    /**
     * Supplies the DAOs, string resources and location provider, and is the context for the
     * MainActivity intent.
     */
    public final WelcomeActivity activity;

    public AppInitTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            PairingManager manager = Application.getPairingManager();
            HA selectedHa = manager.getSelectedHa();
            // With no HA selected, nothing is disconnected and the demo HAs are connected straight
            // away.
            if (selectedHa != null) {
                manager.disconnect(selectedHa.getSide());
                HA pair = selectedHa.getPair();
                if (pair != null) {
                    manager.disconnect(pair.getSide());
                }
            }
            PairingManager demoManager = Application.getPairingManager();
            // Both demo HAs are connected through the same PairingManager, with the same true
            // flag.
            demoManager.connect(PairingManager.demoPrimaryHa, true);
            Application.getPairingManager().connect(PairingManager.demoSecondaryHa, true);

            // The selected HA is read again after connecting. If it is null, all seeding is
            // skipped, but demo mode is still set and MainActivity still opens.
            HA demoHa = Application.getPairingManager().getSelectedHa();
            if (demoHa != null) {
                Log.d("ru.calretra.aurica.atlas", "App initialized with demo HA: " + demoHa);
                List<Memory> deviceMemories = activity.getMemoryDao().findAllByDevice(demoHa.getId());
                // Presets are written only when the device has no memories, so an existing set is
                // never overwritten or doubled.
                if (deviceMemories.isEmpty()) {
                    String id = demoHa.getId();
                    String universalName = activity.getString(R.string.common_memory_universal);
                    // The universal preset gets number 0 and later becomes the current memory.
                    Memory memory = new Memory(null, 0, id, universalName, "universal", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    MemoryDao memoryDao = activity.getMemoryDao();
                    // Nine presets are built, each with its array index as its number (0 to 8),
                    // and inserted in a single call.
                    Memory[] memoryArr = new Memory[9];
                    memoryArr[0] = memory;
                    String tinnitusName = activity.getString(R.string.common_memory_tinnitus);
                    // Differs from the common presets only by true as the thirteenth argument and
                    // a different last value.
                    memoryArr[1] = new Memory(null, 1, id, tinnitusName, "tinnitus", 0, 0, 0, 0, 0, false, false, true, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16773089);
                    String shopName = activity.getString(R.string.common_memory_shop);
                    memoryArr[2] = new Memory(null, 2, id, shopName, "shop", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    String homeName = activity.getString(R.string.common_memory_home);
                    memoryArr[3] = new Memory(null, 3, id, homeName, "home", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    String streetName = activity.getString(R.string.common_memory_street);
                    memoryArr[4] = new Memory(null, 4, id, streetName, "street", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    String crowdName = activity.getString(R.string.common_memory_crowd);
                    memoryArr[5] = new Memory(null, 5, id, crowdName, "crowd", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    String carName = activity.getString(R.string.common_memory_car);
                    memoryArr[6] = new Memory(null, 6, id, carName, "car", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    String wayName = activity.getString(R.string.common_memory_way);
                    memoryArr[7] = new Memory(null, 7, id, wayName, "way", 0, 0, 0, 0, 0, false, false, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777185);
                    String streamName = activity.getString(R.string.common_memory_stream);
                    // Differs from the common presets by true as the fifteenth argument and a
                    // different last value.
                    memoryArr[8] = new Memory(null, 8, id, streamName, "stream", 0, 0, 0, 0, 0, false, false, false, 0, true, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16760801);
                    memoryDao.insert(memoryArr);
                    Application.getProperties().setCurrentMemory(memory.number);
                } else {
                    // With existing memories, the current one comes from firstOrNull, or 0 if that
                    // returns null.
                    Memory firstMemory = kotlin.collections.CollectionsKt.firstOrNull(deviceMemories);
                    Application.getProperties().setCurrentMemory(firstMemory == null ? 0 : firstMemory.number);
                }

                // A location is requested only when no position is stored for this device.
                if (activity.positionDao.getValue().findByDevice(demoHa.getId()) == null) {
                    activity.locationProvider.getValue().requestCurrentLocation(new LocationReportAction(activity, demoHa));
                }

                // Usage is seeded only when the query returns nothing for this device with the
                // retention cutoff argument.
                if (activity.getUsageDao().getUsagesSince(demoHa.getId(), UsageDao.Cutoff.RETENTION_CUTOFF_MILLIS).isEmpty()) {
                    // Memories are read again so presets inserted above are included. get(0) and
                    // get(1) need at least two entries; with fewer, the exception goes to
                    // reportError and MainActivity is not opened.
                    List<Memory> memories = activity.getMemoryDao().findAllByDevice(demoHa.getId());
                    Instant now = Instant.now();
                    UsageDao usageDao = activity.getUsageDao();
                    Usage[] usages = new Usage[3];
                    String id = demoHa.getId();
                    String name = demoHa.getName();
                    String firstMemoryId = memories.get(0).id;
                    // Timestamps are epoch milliseconds relative to one captured now, T. This one
                    // is T minus 604,800,000; the next two are T minus 244,800,000 (68 h) and T
                    // minus 129,600,000 (36 h).
                    long sevenDaysAgo = Date.from(now.minus(7, ChronoUnit.DAYS)).getTime();
                    // A monotonic ULID keeps the three ids in creation order even when they are
                    // made in the same millisecond.
                    usages[0] = new Usage(UlidCreator.getMonotonicUlid().toString(), id, name, firstMemoryId, sevenDaysAgo);
                    String secondMemoryId = memories.get(1).id;
                    long sixtyEightHoursAgo = Date.from(now.minus(68, ChronoUnit.HOURS)).getTime();
                    usages[1] = new Usage(UlidCreator.getMonotonicUlid().toString(), id, name, secondMemoryId, sixtyEightHoursAgo);
                    long thirtySixHoursAgo = Date.from(now.minus(36, ChronoUnit.HOURS)).getTime();
                    // Reuses the first memory id, so the first memory gets two usage entries and
                    // the second gets one.
                    usages[2] = new Usage(UlidCreator.getMonotonicUlid().toString(), id, name, firstMemoryId, thirtySixHoursAgo);
                    usageDao.insert(usages);
                }
            }
            // isDemoMode, which this sets, is what BluetoothActivity checks before redirecting to
            // bluetooth settings.
            Application.getPairingManager().setDemoMode(true);
            activity.startActivity(new Intent(activity, MainActivity.class));
        } catch (Throwable th) {
            // Catching Throwable also catches Errors, so any step that fails skips the rest,
            // including startActivity.
            AppUtils.reportError(th);
        }
    }
}
