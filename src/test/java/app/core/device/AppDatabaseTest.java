/*
 * Robolectric tests of the app's Room database through its memory, usage and device-position DAOs.
 * Each test builds the database before it runs, and afterwards closes it and stops the executor.
 * Blocking DAO calls go through off() on one background thread. LiveData queries go through
 * await(), which pumps the main looper until an emitted value passes a check. The usage test
 * traces how each memory's durations are derived from the creation times of consecutive usages.
 */
package app.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.calretra.aurica.atlas.dao.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * One thread, so DAO calls made through off() run one after another in the order the test
     * submits them.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private AppDatabase db;

    @Before
    public void open() {
        // Built again before every test. Room's builder rejects queries on the main thread by
        // default, which is why the DAO calls below go through off().
        db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase.class, "test.db").build();
    }

    @After
    public void close() {
        db.close();
        io.shutdownNow();
    }

    /** DAO calls run off the main thread, as in the app. */
    private <T> T off(Callable<T> call) throws Exception {
        // Waits at most 10 seconds. An exception thrown in the call comes back wrapped in an
        // ExecutionException, and a hang fails with a TimeoutException.
        return io.submit(call).get(10, TimeUnit.SECONDS);
    }

    private static Memory memory(String device, int number, String name, boolean stream) {
        // The first argument is null and every argument other than device, number, name and stream
        // is a fixed value, so the memories built here differ only in those four.
        return new Memory(null, number, device, name, "icon", 0, 0, 0, 0, 0, false, false, false, 0, stream, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 | 32 | 64 | 128 | 512);
    }

    private static <T> T await(LiveData<T> live, java.util.function.Predicate<T> until) throws InterruptedException {
        List<T> seen = new ArrayList<>();
        // The observer is added before the looper is pumped, so every emission is recorded; the
        // list also feeds the failure message.
        live.observeForever(seen::add);
        // Up to 200 rounds with a 10 ms sleep each, so a query gets roughly two seconds to emit a
        // matching value.
        for (int i = 0; i < 200; i++) {
            // Room delivers LiveData values on the main thread, which Robolectric runs only when
            // its looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest emission is checked, so a value that matched earlier does not count
            // once a newer one has arrived.
            if (!seen.isEmpty() && until.test(seen.get(seen.size() - 1))) {
                return seen.get(seen.size() - 1);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("LiveData did not emit the expected value; saw " + seen);
    }

    @Test
    public void memoriesAreInsertedFoundAndUpdated() throws Exception {
        MemoryDao dao = db.memoryDao();
        Memory first = memory("L", 1, "Home", false);
        // Two memories on device L and one on R, inserted in one call.
        off(() -> { dao.insert(first, memory("L", 2, "Music", true), memory("R", 1, "Other", false)); return null; });
        // A memory with the same device and number is ignored, not replaced.
        off(() -> { dao.insert(memory("L", 1, "Duplicate", false)); return null; });

        // Only L's two rows come back; the test expects Home (number 1) first and equal to the
        // inserted object.
        List<Memory> left = off(() -> dao.findAllByDevice("L"));
        assertEquals(2, left.size());
        assertEquals("Home", left.get(0).name);
        assertEquals(first, left.get(0));
        // None of memory()'s arguments is 100, so this value comes from Memory itself.
        assertEquals(100, left.get(0).volumeLeft);

        first.name = "Street";
        first.volumeLeft = 40;
        first.mutedRight = true;
        // The find after the update reads the changed fields back from the database, not from the
        // first object.
        off(() -> { dao.update(first); return null; });
        Memory found = off(() -> dao.findByDeviceAndNumber("L", 1));
        assertEquals("Street", found.name);
        assertEquals(40, found.volumeLeft);
        assertTrue(found.mutedRight);
        // A device and number with no row gives null rather than an exception.
        assertNull(off(() -> dao.findByDeviceAndNumber("L", 3)));
    }

    @Test
    public void streamFilterHidesStreamMemoriesUnlessAsked() throws Exception {
        MemoryDao dao = db.memoryDao();
        off(() -> { dao.insert(memory("L", 1, "Home", false), memory("L", 2, "Music", true)); return null; });
        // The flag decides whether stream memories are included. Music is the stream memory, so L
        // has 1 row without the flag and 2 with it; l -> true takes the first emission.
        assertEquals(1, await(dao.observeListByDevice("L", false), l -> true).size());
        assertEquals(2, await(dao.observeListByDevice("L", true), l -> true).size());
    }

    @Test
    public void liveListEmitsAgainAfterWrite() throws Exception {
        MemoryDao dao = db.memoryDao();
        LiveData<List<Memory>> live = dao.observeAllByDevice("L");
        // Waiting for the empty first emission means the next wait can only pass on a value
        // emitted after the insert.
        await(live, List::isEmpty);
        off(() -> { dao.insert(memory("L", 1, "Home", false)); return null; });
        assertEquals("Home", await(live, l -> l.size() == 1).get(0).name);
    }

    @Test
    public void usagesSinceCutoffCarryTheirMemoryAndDurationsAddUp() throws Exception {
        Memory a = memory("L", 1, "A", false);
        Memory b = memory("L", 2, "B", false);
        off(() -> { db.memoryDao().insert(a, b); return null; });
        UsageDao usages = db.usageDao();
        // Ids rise with creation, as the app's generated ids do; the old row is before the cutoff.
        Usage old = new Usage("L", "Left", a.id);
        Usage u1 = new Usage("L", "Left", a.id);
        Usage u2 = new Usage("L", "Left", b.id);
        Usage u3 = new Usage("L", "Left", a.id);
        off(() -> {
            // Rebuilds each usage with its own id and a fixed creation time: old at 500, u1 at
            // 1000, u2 at 4000 and u3 at 6000. The R row keeps the three-argument form.
            usages.insert(new Usage(old.id, "L", "Left", a.id, 500), new Usage(u1.id, "L", "Left", a.id, 1000),
                    new Usage(u2.id, "L", "Left", b.id, 4000), new Usage(u3.id, "L", "Left", a.id, 6000),
                    new Usage("R", "Right", b.id));
            return null;
        });

        // The cutoff is inclusive, so u1 at exactly 1000 is returned. Old at 500 and the R row are
        // not, which leaves 3 rows, oldest first.
        List<MemoryUsage> since = off(() -> usages.getUsagesSince("L", 1000));
        assertEquals(3, since.size());
        assertEquals(u1.id, since.get(0).usage.id);
        assertEquals("A", since.get(0).memory.name);
        assertEquals("B", since.get(1).memory.name);
        List<MemoryUsage> live = await(usages.observeUsagesSince("L", 1000), l -> l.size() == 3);
        // The observed form orders rows newest first, the reverse of getUsagesSince.
        assertTrue(live.get(0).usage.creationTime > live.get(1).usage.creationTime);

        // Each usage lasts until the next usage of another memory, the last one until the end.
        List<UsageDuration> sums = await(usages.observeUsageDurations("L", 1000, 10000), l -> !l.isEmpty());
        assertEquals("A", sums.get(0).memory.name);
        // A runs from 1000 until B starts at 4000, then from 6000 to the end at 10000, giving 3000
        // + 4000. B runs from 4000 to 6000, giving 2000.
        assertEquals(3000 + 4000, sums.get(0).duration);
        assertEquals(2000, sums.get(1).duration);

        // The durations of A's usages alone: u1 at 1000 lasting 3000, then u3 lasting 4000 up to
        // 10000.
        List<MemoryUsageDuration> forA = off(() -> usages.getDurationsForMemory("L", a.id, 1000, 10000));
        assertEquals(2, forA.size());
        assertEquals(1000, forA.get(0).creationTime);
        assertEquals(3000, forA.get(0).duration);
        assertEquals(4000, forA.get(1).duration);
    }

    @Test
    public void positionsAreInsertedReplacedAndFound() throws Exception {
        DevicePositionDao dao = db.devicePositionDao();
        // A second insert for the same device replaces the first row instead of being ignored as a
        // duplicate memory is.
        off(() -> { dao.insert(new DevicePosition("L", 1, 2, 3, 4)); return null; });
        off(() -> { dao.insert(new DevicePosition("L", 5, 6, 7, 8)); return null; });
        DevicePosition found = off(() -> dao.findByDevice("L"));
        assertNotNull(found);
        // The values come from the second insert (5 and 8), not the first. The trailing 0 is the
        // allowed difference for the double comparison.
        assertEquals(5, found.leftLat, 0);
        assertEquals(8, found.rightLong, 0);
        // A device with no row gives null.
        assertNull(off(() -> dao.findByDevice("R")));
        assertEquals(7, await(dao.observeByDevice("L"), p -> p != null).rightLat, 0);
    }
}
