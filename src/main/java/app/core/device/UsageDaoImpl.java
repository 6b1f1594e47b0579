/*
 * Implements UsageDao over a Room database: each method binds its arguments into fixed SQL, runs
 * it and maps cursor rows into Usage, MemoryUsage, UsageDuration or MemoryUsageDuration objects.
 * Inserts go through one EntityInsertionAdapter inside a transaction. Both usage-list reads walk
 * their cursor twice: the first pass gathers memory ids into a map, loadMemories fills that map
 * from the Memory table in batches, and the second pass pairs each row with its Memory. The two
 * duration queries end each usage at the creationTime of a later row on the same device for
 * another memory, or at endMillis when there is none.
 */
package app.core.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

public final class UsageDaoImpl implements UsageDao {

    /**
     * Every query, transaction and LiveData in this class runs against this one database.
     */
    public final androidx.room.RoomDatabase database;

    /**
     * Built once per DAO around the SQL and binding below; insert reuses it for every call.
     */
    public final androidx.room.EntityInsertionAdapter<Usage> insertionAdapter;

    public UsageDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // The bind positions 1 to 5 in bind() follow the column order in createQuery(). Both must change
        // together.
        insertionAdapter = new androidx.room.EntityInsertionAdapter<Usage>(database) {

            @Override
            public String createQuery() {
                // If a row breaks a table constraint, OR ABORT fails the statement and the adapter
                // throws; insert then never marks its transaction successful, so rows inserted
                // earlier in the same call are undone too.
                return "INSERT OR ABORT INTO `Usage` (`id`,`device`,`deviceName`,`memoryId`,`creationTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Usage value) {
                // Null strings are bound as SQL NULL rather than passed to bindString;
                // creationTime is a primitive long, so slot 5 always gets a number.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.device == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.device);
                }
                if (value.deviceName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.deviceName);
                }
                if (value.memoryId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.memoryId);
                }
                statement.bindLong(5, value.creationTime);
            }

        };
    }

    /**
     * setTransactionSuccessful() is reached only if the adapter call returns without throwing. endTransaction() runs in finally on
     * every path.
     */
    @Override
    public void insert(Usage... usages) {
        // Room's guard against running this blocking insert inside a suspending transaction; it
        // throws before any transaction is begun.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All usages of one call share the transaction begun above, so a varargs call commits
            // either every row or none.
            insertionAdapter.insert(usages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<MemoryUsage> getUsagesSince(String device, long cutoffMillis) {
        // Keeps rows for one device whose creationTime is at or after cutoffMillis (the bound is
        // inclusive) and sorts them by the id string, not by creationTime. A null device binds
        // NULL, and device = NULL is never true in SQL, so that call returns an empty list.
        final String _sql = "SELECT * FROM Usage WHERE device = ? AND creationTime >= ? ORDER BY id ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (device == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, device);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, cutoffMillis);
        database.assertNotSuspendingTransaction();
        // The transaction spans both this query and the Memory query made by loadMemories, so the
        // usages and the memories they point to are read within one transaction.
        database.beginTransaction();
        try {
            // The cursor must stay open through both passes below; it is closed only in the inner
            // finally.
            Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
            try {
                List<MemoryUsage> _result = null;
                // Columns are looked up by name, so the column order of SELECT * does not matter,
                // but a missing column throws before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
                final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
                final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
                final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");

                // Collect the ids of the referenced memories
                final androidx.collection.ArrayMap<String, Memory> childrenMemories = new androidx.collection.ArrayMap<>();
                // First pass: only the keys matter here. Duplicate memory ids collapse into one
                // key, so rows with memoryIds m1, m2, m1 give the map {m1: null, m2: null} and
                // loadMemories queries two ids, not three.
                while (_cursor.moveToNext()) {
                    final String _key = _cursor.getString(_cursorIndexOfMemoryId);
                    childrenMemories.put(_key, null);
                }
                // The second loop advances with moveToNext, which from position -1 lands on the
                // first row; without this rewind the cursor would still sit after the last row and
                // the result would be empty.
                _cursor.moveToPosition(-1);
                // Load children
                loadMemories(childrenMemories);

                // Sized to the row count, which equals the number of MemoryUsage items since every
                // row adds exactly one, even rows whose usage or memory is null.
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MemoryUsage _item;
                    Usage _tmpUsage = null;
                    // A Usage is built unless every column of the row is NULL; in that case the
                    // MemoryUsage gets a null usage but still looks up its memory.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDevice)
                            && _cursor.isNull(_cursorIndexOfDeviceName) && _cursor
                            .isNull(_cursorIndexOfMemoryId) && _cursor
                            .isNull(_cursorIndexOfCreationTime))) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpDevice;
                        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                        final String _tmpDeviceName;
                        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                        final String _tmpMemoryId;
                        _tmpMemoryId = _cursor.getString(_cursorIndexOfMemoryId);
                        final long _tmpCreationTime;
                        _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                        // The fields go to the five-argument constructor in declared order,
                        // keeping the stored id and creationTime rather than making new ones.
                        _tmpUsage = new Usage(_tmpId, _tmpDevice, _tmpDeviceName, _tmpMemoryId, _tmpCreationTime);
                    }
                    // The memoryId is read again from the current row to find the Memory loaded
                    // above; a memory id absent from the Memory table yields a null Memory in the
                    // pair.
                    final Memory _tmpMemories = childrenMemories.get(_cursor.getString(_cursorIndexOfMemoryId));
                    _item = new MemoryUsage(_tmpUsage, _tmpMemories);
                    _result.add(_item);
                }
                // setTransactionSuccessful() is reached only after the whole list is built. An exception in either pass
                // skips it, and endTransaction() still runs below.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement returned with release() before the outer
                // finally ends the transaction; the statement must not be used after release().
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<MemoryUsage>> observeUsagesSince(String device, long cutoffMillis) {
        // Same filter as getUsagesSince but newest first, so the list order differs between the
        // one-shot and the observed reads.
        final String _sql = "SELECT * FROM Usage WHERE device = ? AND creationTime >= ? ORDER BY creationTime DESC";
        // acquire sizes the statement for two parameters, matching the two ? in the SQL; a
        // different count would misalign the binds.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (device == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, device);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, cutoffMillis);
        // The statement is bound once, here; Room's invalidation tracker re-runs call() whenever
        // the Memory or Usage table changes, each time with the same device and cutoff, so a
        // cutoff taken from the clock does not advance between re-runs. The true flag asks Room to
        // run the query in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Memory","Usage"}, true, new Callable<List<MemoryUsage>>() {
            @Override
            public List<MemoryUsage> call() throws Exception {
                // call() opens its own transaction around the Usage query and the Memory query
                // made by loadMemories.
                database.beginTransaction();
                try {
                    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
                        final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
                        final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
                        final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");

                        // Collect the ids of the referenced memories
                        final androidx.collection.ArrayMap<String, Memory> childrenMemories = new androidx.collection.ArrayMap<>();
                        // Same two passes as in getUsagesSince: collect distinct memory ids,
                        // rewind, load them, then build one MemoryUsage per row.
                        while (_cursor.moveToNext()) {
                            final String _key = _cursor.getString(_cursorIndexOfMemoryId);
                            childrenMemories.put(_key, null);
                        }
                        _cursor.moveToPosition(-1);
                        // Load children
                        loadMemories(childrenMemories);

                        // Here _result is final and built in one step, but the content rules match
                        // getUsagesSince: one item per row, null usage only for an all-NULL row,
                        // null memory when its id is not found.
                        final List<MemoryUsage> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final MemoryUsage _item;
                            Usage _tmpUsage = null;
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDevice)
                                    && _cursor.isNull(_cursorIndexOfDeviceName) && _cursor
                                    .isNull(_cursorIndexOfMemoryId) && _cursor
                                    .isNull(_cursorIndexOfCreationTime))) {
                                final String _tmpId;
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                                final String _tmpDevice;
                                _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                                final String _tmpDeviceName;
                                _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                                final String _tmpMemoryId;
                                _tmpMemoryId = _cursor.getString(_cursorIndexOfMemoryId);
                                final long _tmpCreationTime;
                                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                                _tmpUsage = new Usage(_tmpId, _tmpDevice, _tmpDeviceName, _tmpMemoryId, _tmpCreationTime);
                            }
                            final Memory _tmpMemories = childrenMemories.get(_cursor.getString(_cursorIndexOfMemoryId));
                            _item = new MemoryUsage(_tmpUsage, _tmpMemories);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Only the cursor is closed here; the statement stays bound because the
                        // next re-run of call() reuses it.
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // Releases the shared statement only when the callable itself is finalized, since
            // every re-run needs it until then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<UsageDuration>> observeUsageDurations(String device, long cutoffMillis, long endMillis) {
        // Inner query t: each usage u1 gets an endTime, the creationTime of a row u2 on the same
        // device whose id sorts after u1's and whose memoryId differs, or the bound endMillis when
        // no such row exists. The outer query keeps the device's rows starting at or after
        // cutoffMillis, drops rows with no matching memory through the INNER JOIN, and sums the
        // absolute spans per memory. Example: m1 at 1000, then m2 at 4000, endMillis 10000: m1
        // ends at 4000 for 3000, m2 ends at 10000 for 6000.
        final String _sql = "\n"
                + "SELECT p.*, SUM(ABS(t.endTime - t.creationTime)) AS duration\n"
                + "FROM ( \n"
                + "    SELECT u1.device, u1.memoryId, u1.creationTime AS creationTime, IFNULL(u2.creationTime, ?) AS endTime\n"
                + "    FROM usage u1\n"
                + "    LEFT JOIN usage u2 ON u2.id = (\n"
                + "        SELECT id FROM usage WHERE id > u1.id AND memoryId != u1.memoryId AND device = u1.device LIMIT 1\n"
                + "    )\n"
                + ") t\n"
                + "INNER JOIN memory p ON p.id =  t.memoryId\n"
                + "WHERE t.device = ? AND t.creationTime >= ?\n"
                + "GROUP BY t.memoryId\n"
                + "ORDER BY p.number ASC\n"
                + "    ";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Placeholders are numbered by their position in the SQL text, so endMillis, inside the
        // inner IFNULL, is parameter 1, ahead of device and cutoffMillis; moving text in the query
        // means renumbering these binds.
        _statement.bindLong(_argIndex, endMillis);
        _argIndex = 2;
        if (device == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, device);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, cutoffMillis);
        // Room re-runs call() when usage or memory changes. The false flag and the absence of
        // beginTransaction in call() mean this aggregate runs as one statement outside any
        // explicit transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"usage","memory"}, false, new Callable<List<UsageDuration>>() {
            @Override
            public List<UsageDuration> call() throws Exception {
                // Each re-run opens a fresh cursor on the statement bound above.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // The columns are the Memory columns from p.* plus the computed duration; each
                    // is required by name, so a Memory column missing from the result throws here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfVolumeLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeLeft");
                    final int _cursorIndexOfVolumeRight = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRight");
                    final int _cursorIndexOfMicrophoneAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "microphoneAngle");
                    final int _cursorIndexOfMicrophoneAngleMin = CursorUtil.getColumnIndexOrThrow(_cursor, "microphoneAngleMin");
                    final int _cursorIndexOfMicrophoneAngleMax = CursorUtil.getColumnIndexOrThrow(_cursor, "microphoneAngleMax");
                    final int _cursorIndexOfMutedLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "mutedLeft");
                    final int _cursorIndexOfMutedRight = CursorUtil.getColumnIndexOrThrow(_cursor, "mutedRight");
                    final int _cursorIndexOfTinnitus = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitus");
                    final int _cursorIndexOfTinnitusBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusBandwidth");
                    final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
                    final int _cursorIndexOfFrequencyLow = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyLow");
                    final int _cursorIndexOfFrequencyLowMin = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyLowMin");
                    final int _cursorIndexOfFrequencyLowMax = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyLowMax");
                    final int _cursorIndexOfFrequencyMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyMiddle");
                    final int _cursorIndexOfFrequencyMiddleMin = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyMiddleMin");
                    final int _cursorIndexOfFrequencyMiddleMax = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyMiddleMax");
                    final int _cursorIndexOfFrequencyHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyHigh");
                    final int _cursorIndexOfFrequencyHighMin = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyHighMin");
                    final int _cursorIndexOfFrequencyHighMax = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyHighMax");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    // One UsageDuration per grouped row, that is one per memory with at least one
                    // qualifying usage, in ascending memory number.
                    final List<UsageDuration> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UsageDuration _item;
                        final Memory _tmpMemory;
                        // A Memory is built unless all 24 Memory columns of the row are NULL, in
                        // which case the UsageDuration carries a null memory; duration is not part
                        // of that test.
                        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber)
                                && _cursor.isNull(_cursorIndexOfDevice) && _cursor
                                .isNull(_cursorIndexOfName) && _cursor
                                .isNull(_cursorIndexOfIcon) && _cursor
                                .isNull(_cursorIndexOfVolumeLeft) && _cursor
                                .isNull(_cursorIndexOfVolumeRight) && _cursor
                                .isNull(_cursorIndexOfMicrophoneAngle) && _cursor
                                .isNull(_cursorIndexOfMicrophoneAngleMin) && _cursor
                                .isNull(_cursorIndexOfMicrophoneAngleMax) && _cursor
                                .isNull(_cursorIndexOfMutedLeft) && _cursor
                                .isNull(_cursorIndexOfMutedRight) && _cursor
                                .isNull(_cursorIndexOfTinnitus) && _cursor
                                .isNull(_cursorIndexOfTinnitusBandwidth) && _cursor
                                .isNull(_cursorIndexOfStream) && _cursor
                                .isNull(_cursorIndexOfFrequencyLow) && _cursor
                                .isNull(_cursorIndexOfFrequencyLowMin) && _cursor
                                .isNull(_cursorIndexOfFrequencyLowMax) && _cursor
                                .isNull(_cursorIndexOfFrequencyMiddle) && _cursor
                                .isNull(_cursorIndexOfFrequencyMiddleMin) && _cursor
                                .isNull(_cursorIndexOfFrequencyMiddleMax) && _cursor
                                .isNull(_cursorIndexOfFrequencyHigh) && _cursor
                                .isNull(_cursorIndexOfFrequencyHighMin) && _cursor
                                .isNull(_cursorIndexOfFrequencyHighMax))) {
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpNumber;
                            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                            final String _tmpDevice;
                            _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpIcon;
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                            final int _tmpVolumeLeft;
                            _tmpVolumeLeft = _cursor.getInt(_cursorIndexOfVolumeLeft);
                            final int _tmpVolumeRight;
                            _tmpVolumeRight = _cursor.getInt(_cursorIndexOfVolumeRight);
                            final int _tmpMicrophoneAngle;
                            _tmpMicrophoneAngle = _cursor.getInt(_cursorIndexOfMicrophoneAngle);
                            final int _tmpMicrophoneAngleMin;
                            _tmpMicrophoneAngleMin = _cursor.getInt(_cursorIndexOfMicrophoneAngleMin);
                            final int _tmpMicrophoneAngleMax;
                            _tmpMicrophoneAngleMax = _cursor.getInt(_cursorIndexOfMicrophoneAngleMax);
                            final boolean _tmpMutedLeft;
                            // SQLite stores these flags as integers: any nonzero value reads as
                            // true, so 1 and 2 both give true and only 0 gives false.
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfMutedLeft);
                            _tmpMutedLeft = _tmp != 0;
                            final boolean _tmpMutedRight;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfMutedRight);
                            _tmpMutedRight = _tmp_1 != 0;
                            final boolean _tmpTinnitus;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfTinnitus);
                            _tmpTinnitus = _tmp_2 != 0;
                            final int _tmpTinnitusBandwidth;
                            _tmpTinnitusBandwidth = _cursor.getInt(_cursorIndexOfTinnitusBandwidth);
                            final boolean _tmpStream;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfStream);
                            _tmpStream = _tmp_3 != 0;
                            final int _tmpFrequencyLow;
                            _tmpFrequencyLow = _cursor.getInt(_cursorIndexOfFrequencyLow);
                            final int _tmpFrequencyLowMin;
                            _tmpFrequencyLowMin = _cursor.getInt(_cursorIndexOfFrequencyLowMin);
                            final int _tmpFrequencyLowMax;
                            _tmpFrequencyLowMax = _cursor.getInt(_cursorIndexOfFrequencyLowMax);
                            final int _tmpFrequencyMiddle;
                            _tmpFrequencyMiddle = _cursor.getInt(_cursorIndexOfFrequencyMiddle);
                            final int _tmpFrequencyMiddleMin;
                            _tmpFrequencyMiddleMin = _cursor.getInt(_cursorIndexOfFrequencyMiddleMin);
                            final int _tmpFrequencyMiddleMax;
                            _tmpFrequencyMiddleMax = _cursor.getInt(_cursorIndexOfFrequencyMiddleMax);
                            final int _tmpFrequencyHigh;
                            _tmpFrequencyHigh = _cursor.getInt(_cursorIndexOfFrequencyHigh);
                            final int _tmpFrequencyHighMin;
                            _tmpFrequencyHighMin = _cursor.getInt(_cursorIndexOfFrequencyHighMin);
                            final int _tmpFrequencyHighMax;
                            _tmpFrequencyHighMax = _cursor.getInt(_cursorIndexOfFrequencyHighMax);
                            // Arguments follow the Memory constructor's parameter order; since
                            // they are positional, a reordered constructor would mix fields of the
                            // same type without a compile error.
                            _tmpMemory = new Memory(_tmpId, _tmpNumber, _tmpDevice, _tmpName, _tmpIcon, _tmpVolumeLeft, _tmpVolumeRight, _tmpMicrophoneAngle, _tmpMicrophoneAngleMin, _tmpMicrophoneAngleMax, _tmpMutedLeft, _tmpMutedRight, _tmpTinnitus, _tmpTinnitusBandwidth, _tmpStream, _tmpFrequencyLow, _tmpFrequencyLowMin, _tmpFrequencyLowMax, _tmpFrequencyMiddle, _tmpFrequencyMiddleMin, _tmpFrequencyMiddleMax, _tmpFrequencyHigh, _tmpFrequencyHighMin, _tmpFrequencyHighMax);
                        } else {
                            _tmpMemory = null;
                        }
                        final long _tmpDuration;
                        // duration is the per-memory sum from the query, in the same millisecond
                        // unit as creationTime and endMillis; spans of 3000 and 2000 for one
                        // memory give 5000.
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item = new UsageDuration(_tmpMemory, _tmpDuration);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<MemoryUsageDuration> getDurationsForMemory(String device, String memoryId, long cutoffMillis, long endMillis) {
        // Same span rule as observeUsageDurations, but for one memory and without summing: each
        // row is one usage start and the absolute span to its endTime. GROUP BY creationTime
        // yields one output row per distinct start time, so two usages of this memory starting in
        // the same millisecond produce a single row.
        final String _sql = "\n"
                + "SELECT creationTime, ABS(t.endTime - t.creationTime) AS duration\n"
                + "FROM ( \n"
                + "    SELECT u1.device, u1.memoryId, u1.creationTime AS creationTime, IFNULL(u2.creationTime, ?) AS endTime\n"
                + "    FROM usage u1\n"
                + "    LEFT JOIN usage u2 ON u2.id = (\n"
                + "        SELECT id FROM usage WHERE id > u1.id AND memoryId != u1.memoryId AND device = u1.device LIMIT 1\n"
                + "    )\n"
                + ") t\n"
                + "WHERE t.device = ? AND t.creationTime >= ? AND t.memoryId = ?\n"
                + "GROUP BY t.creationTime\n"
                + "    ";
        // Four parameters, one per ? in the text.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Bind order follows the placeholders in the text: endMillis, device, cutoffMillis,
        // memoryId. A null device or memoryId binds NULL, and an equality test with NULL never
        // holds, so the list is then empty.
        _statement.bindLong(_argIndex, endMillis);
        _argIndex = 2;
        if (device == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, device);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, cutoffMillis);
        _argIndex = 4;
        if (memoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, memoryId);
        }
        // Unlike the list reads this runs a single statement with no explicit transaction,
        // directly on the calling thread.
        database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // One MemoryUsageDuration per distinct start time, in whatever order SQLite returns
            // the groups, since the query sets no ORDER BY.
            final List<MemoryUsageDuration> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MemoryUsageDuration _item;
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item = new MemoryUsageDuration(_tmpCreationTime, _tmpDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Closing and releasing in finally holds even when a missing column makes
            // getColumnIndexOrThrow throw.
            _statement.release();
        }
    }

    /**
     * Fills the values of _map in place: each key that matches a Memory id gets that Memory, other
     * keys keep their value, which is null when called from the list reads. Callers must put the
     * ids in as keys beforehand; the method never adds or removes keys.
     */
    public final void loadMemories(androidx.collection.ArrayMap<String, Memory> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys there is nothing to look up, so no query is built.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Load in batches of at most 999 ids
        if (_map.size() > 999) {
            // Example: 2500 keys are split into chunks of 999, 999 and 502 by key order; each
            // chunk goes through the non-batched path below in its own recursive call, so no
            // single query binds more than 999 parameters.
            androidx.collection.ArrayMap<String, Memory> _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
            final int _mapSize_ = _map.size();
            int _idx_ = 0;
            int _i_ = 0;
            // _idx_ walks every key of _map by position while _i_ counts keys in the current chunk
            // and resets at 999.
            while (_idx_ < _mapSize_) {
                _tmpInnerMap.put(_map.keyAt(_idx_), null);
                _idx_++;
                _i_++;
                if (_i_ == 999) {
                    loadMemories(_tmpInnerMap);
                    // The recursive call fills only the chunk map, so its results are copied back
                    // into _map; putAll overwrites the null placeholders for the chunk's keys.
                    _map.putAll((java.util.Map<String, Memory>) _tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
                    _i_ = 0;
                }
            }
            // Picks up the final partial chunk, such as the last 502 of 2500 keys; when the count
            // is an exact multiple of 999, _i_ is 0 here and nothing is left over.
            if (_i_ > 0) {
                loadMemories(_tmpInnerMap);
                _map.putAll((java.util.Map<String, Memory>) _tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The columns are read back by name below, so their order in this list need not match the
        // Memory constructor.
        _stringBuilder.append("SELECT `id`,`number`,`device`,`name`,`icon`,`volumeLeft`,`volumeRight`,`microphoneAngle`,`microphoneAngleMin`,`microphoneAngleMax`,`mutedLeft`,`mutedRight`,`tinnitus`,`tinnitusBandwidth`,`stream`,`frequencyLow`,`frequencyLowMin`,`frequencyLowMax`,`frequencyMiddle`,`frequencyMiddleMin`,`frequencyMiddleMax`,`frequencyHigh`,`frequencyHighMin`,`frequencyHighMax` FROM `Memory` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Writes one ? per key with commas only between them: 3 keys give (?,?,?), so the
        // placeholder count equals _argCount.
        for (int _i = 0; _i < _inputSize; _i++) {
            _stringBuilder.append("?");
            if (_i < _inputSize - 1) {
                _stringBuilder.append(",");
            }
        }
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key; the 0 stands for no parameters outside the IN list.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Parameters are bound in key-set order; the IN list does not depend on order, so rows are
        // matched back to keys by id below, not by position.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _stmt, false, null);
        try {
            // Without an id column no row can be matched to a key, so the method returns and every
            // value stays as it was.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // getColumnIndex returns -1 for an absent column, and each field below then falls back
            // to null, 0 or false instead of throwing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "number");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndex(_cursor, "device");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
            final int _cursorIndexOfVolumeLeft = CursorUtil.getColumnIndex(_cursor, "volumeLeft");
            final int _cursorIndexOfVolumeRight = CursorUtil.getColumnIndex(_cursor, "volumeRight");
            final int _cursorIndexOfMicrophoneAngle = CursorUtil.getColumnIndex(_cursor, "microphoneAngle");
            final int _cursorIndexOfMicrophoneAngleMin = CursorUtil.getColumnIndex(_cursor, "microphoneAngleMin");
            final int _cursorIndexOfMicrophoneAngleMax = CursorUtil.getColumnIndex(_cursor, "microphoneAngleMax");
            final int _cursorIndexOfMutedLeft = CursorUtil.getColumnIndex(_cursor, "mutedLeft");
            final int _cursorIndexOfMutedRight = CursorUtil.getColumnIndex(_cursor, "mutedRight");
            final int _cursorIndexOfTinnitus = CursorUtil.getColumnIndex(_cursor, "tinnitus");
            final int _cursorIndexOfTinnitusBandwidth = CursorUtil.getColumnIndex(_cursor, "tinnitusBandwidth");
            final int _cursorIndexOfStream = CursorUtil.getColumnIndex(_cursor, "stream");
            final int _cursorIndexOfFrequencyLow = CursorUtil.getColumnIndex(_cursor, "frequencyLow");
            final int _cursorIndexOfFrequencyLowMin = CursorUtil.getColumnIndex(_cursor, "frequencyLowMin");
            final int _cursorIndexOfFrequencyLowMax = CursorUtil.getColumnIndex(_cursor, "frequencyLowMax");
            final int _cursorIndexOfFrequencyMiddle = CursorUtil.getColumnIndex(_cursor, "frequencyMiddle");
            final int _cursorIndexOfFrequencyMiddleMin = CursorUtil.getColumnIndex(_cursor, "frequencyMiddleMin");
            final int _cursorIndexOfFrequencyMiddleMax = CursorUtil.getColumnIndex(_cursor, "frequencyMiddleMax");
            final int _cursorIndexOfFrequencyHigh = CursorUtil.getColumnIndex(_cursor, "frequencyHigh");
            final int _cursorIndexOfFrequencyHighMin = CursorUtil.getColumnIndex(_cursor, "frequencyHighMin");
            final int _cursorIndexOfFrequencyHighMax = CursorUtil.getColumnIndex(_cursor, "frequencyHighMax");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only rows whose id is a requested key are stored; put then replaces that key's
                // null placeholder with the Memory.
                if (_map.containsKey(_tmpKey)) {
                    final Memory _item_1;
                    final String _tmpId;
                    if (_cursorIndexOfId == -1) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final int _tmpNumber;
                    if (_cursorIndexOfNumber == -1) {
                        _tmpNumber = 0;
                    } else {
                        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                    }
                    final String _tmpDevice;
                    if (_cursorIndexOfDevice == -1) {
                        _tmpDevice = null;
                    } else {
                        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                    }
                    final String _tmpName;
                    if (_cursorIndexOfName == -1) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpIcon;
                    if (_cursorIndexOfIcon == -1) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                    }
                    final int _tmpVolumeLeft;
                    if (_cursorIndexOfVolumeLeft == -1) {
                        _tmpVolumeLeft = 0;
                    } else {
                        _tmpVolumeLeft = _cursor.getInt(_cursorIndexOfVolumeLeft);
                    }
                    final int _tmpVolumeRight;
                    if (_cursorIndexOfVolumeRight == -1) {
                        _tmpVolumeRight = 0;
                    } else {
                        _tmpVolumeRight = _cursor.getInt(_cursorIndexOfVolumeRight);
                    }
                    final int _tmpMicrophoneAngle;
                    if (_cursorIndexOfMicrophoneAngle == -1) {
                        _tmpMicrophoneAngle = 0;
                    } else {
                        _tmpMicrophoneAngle = _cursor.getInt(_cursorIndexOfMicrophoneAngle);
                    }
                    final int _tmpMicrophoneAngleMin;
                    if (_cursorIndexOfMicrophoneAngleMin == -1) {
                        _tmpMicrophoneAngleMin = 0;
                    } else {
                        _tmpMicrophoneAngleMin = _cursor.getInt(_cursorIndexOfMicrophoneAngleMin);
                    }
                    final int _tmpMicrophoneAngleMax;
                    if (_cursorIndexOfMicrophoneAngleMax == -1) {
                        _tmpMicrophoneAngleMax = 0;
                    } else {
                        _tmpMicrophoneAngleMax = _cursor.getInt(_cursorIndexOfMicrophoneAngleMax);
                    }
                    final boolean _tmpMutedLeft;
                    if (_cursorIndexOfMutedLeft == -1) {
                        _tmpMutedLeft = false;
                    } else {
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfMutedLeft);
                        _tmpMutedLeft = _tmp_4 != 0;
                    }
                    final boolean _tmpMutedRight;
                    if (_cursorIndexOfMutedRight == -1) {
                        _tmpMutedRight = false;
                    } else {
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfMutedRight);
                        _tmpMutedRight = _tmp_5 != 0;
                    }
                    final boolean _tmpTinnitus;
                    if (_cursorIndexOfTinnitus == -1) {
                        _tmpTinnitus = false;
                    } else {
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfTinnitus);
                        _tmpTinnitus = _tmp_6 != 0;
                    }
                    final int _tmpTinnitusBandwidth;
                    if (_cursorIndexOfTinnitusBandwidth == -1) {
                        _tmpTinnitusBandwidth = 0;
                    } else {
                        _tmpTinnitusBandwidth = _cursor.getInt(_cursorIndexOfTinnitusBandwidth);
                    }
                    final boolean _tmpStream;
                    if (_cursorIndexOfStream == -1) {
                        _tmpStream = false;
                    } else {
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfStream);
                        _tmpStream = _tmp_7 != 0;
                    }
                    final int _tmpFrequencyLow;
                    if (_cursorIndexOfFrequencyLow == -1) {
                        _tmpFrequencyLow = 0;
                    } else {
                        _tmpFrequencyLow = _cursor.getInt(_cursorIndexOfFrequencyLow);
                    }
                    final int _tmpFrequencyLowMin;
                    if (_cursorIndexOfFrequencyLowMin == -1) {
                        _tmpFrequencyLowMin = 0;
                    } else {
                        _tmpFrequencyLowMin = _cursor.getInt(_cursorIndexOfFrequencyLowMin);
                    }
                    final int _tmpFrequencyLowMax;
                    if (_cursorIndexOfFrequencyLowMax == -1) {
                        _tmpFrequencyLowMax = 0;
                    } else {
                        _tmpFrequencyLowMax = _cursor.getInt(_cursorIndexOfFrequencyLowMax);
                    }
                    final int _tmpFrequencyMiddle;
                    if (_cursorIndexOfFrequencyMiddle == -1) {
                        _tmpFrequencyMiddle = 0;
                    } else {
                        _tmpFrequencyMiddle = _cursor.getInt(_cursorIndexOfFrequencyMiddle);
                    }
                    final int _tmpFrequencyMiddleMin;
                    if (_cursorIndexOfFrequencyMiddleMin == -1) {
                        _tmpFrequencyMiddleMin = 0;
                    } else {
                        _tmpFrequencyMiddleMin = _cursor.getInt(_cursorIndexOfFrequencyMiddleMin);
                    }
                    final int _tmpFrequencyMiddleMax;
                    if (_cursorIndexOfFrequencyMiddleMax == -1) {
                        _tmpFrequencyMiddleMax = 0;
                    } else {
                        _tmpFrequencyMiddleMax = _cursor.getInt(_cursorIndexOfFrequencyMiddleMax);
                    }
                    final int _tmpFrequencyHigh;
                    if (_cursorIndexOfFrequencyHigh == -1) {
                        _tmpFrequencyHigh = 0;
                    } else {
                        _tmpFrequencyHigh = _cursor.getInt(_cursorIndexOfFrequencyHigh);
                    }
                    final int _tmpFrequencyHighMin;
                    if (_cursorIndexOfFrequencyHighMin == -1) {
                        _tmpFrequencyHighMin = 0;
                    } else {
                        _tmpFrequencyHighMin = _cursor.getInt(_cursorIndexOfFrequencyHighMin);
                    }
                    final int _tmpFrequencyHighMax;
                    if (_cursorIndexOfFrequencyHighMax == -1) {
                        _tmpFrequencyHighMax = 0;
                    } else {
                        _tmpFrequencyHighMax = _cursor.getInt(_cursorIndexOfFrequencyHighMax);
                    }
                    _item_1 = new Memory(_tmpId, _tmpNumber, _tmpDevice, _tmpName, _tmpIcon, _tmpVolumeLeft, _tmpVolumeRight, _tmpMicrophoneAngle, _tmpMicrophoneAngleMin, _tmpMicrophoneAngleMax, _tmpMutedLeft, _tmpMutedRight, _tmpTinnitus, _tmpTinnitusBandwidth, _tmpStream, _tmpFrequencyLow, _tmpFrequencyLowMin, _tmpFrequencyLowMax, _tmpFrequencyMiddle, _tmpFrequencyMiddleMin, _tmpFrequencyMiddleMax, _tmpFrequencyHigh, _tmpFrequencyHighMin, _tmpFrequencyHighMax);
                    // Writing into the caller's map is how results reach getUsagesSince,
                    // observeUsagesSince and the batching loop above.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

}
