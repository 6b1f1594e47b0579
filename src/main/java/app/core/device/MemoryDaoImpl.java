/*
 * Stores and reads Memory rows in the SQLite table Memory through Room, looking them up by device
 * and number. Writes go through two adapters built in the constructor. insert runs INSERT OR
 * IGNORE, and update runs UPDATE OR ABORT matched on device and number, with each batch inside one
 * transaction. Reads come in two forms. One-shot lookups run on the calling thread and return a
 * list, or a single Memory or null. Observed lookups hand Room a Callable, so the returned
 * LiveData refreshes after changes to the Memory table. Every read maps the 24 columns by name
 * into the Memory constructor and turns stored integers back into booleans.
 */
package app.core.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

public final class MemoryDaoImpl implements MemoryDao {
    /**
     * Every query, transaction and LiveData in this class goes through this one database, and both
     * adapters are bound to it.
     */
    public final androidx.room.RoomDatabase database;

    /**
     * Holds the INSERT OR IGNORE statement from createQuery() and calls bind() once per Memory;
     * insert() is its only user here.
     */
    public final androidx.room.EntityInsertionAdapter<Memory> insertionAdapter;

    /**
     * Runs the UPDATE OR ABORT statement through bind() once per Memory; only update() uses it.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<Memory> updateAdapter;

    /**
     * Both adapters are built once here. Every insert and update call on this instance
     * reuses them.
     */
    public MemoryDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // createQuery() and bind() together define one prepared INSERT: Room compiles the text
        // once and rebinds the placeholders for each Memory.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Memory>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that would break a constraint, such as a
                // unique key, instead of failing. A memory that collides with an existing row
                // therefore leaves the stored row unchanged and raises no error.
                return "INSERT OR IGNORE INTO `Memory` (`id`,`number`,`device`,`name`,`icon`,`volumeLeft`,`volumeRight`,`microphoneAngle`,`microphoneAngleMin`,`microphoneAngleMax`,`mutedLeft`,`mutedRight`,`tinnitus`,`tinnitusBandwidth`,`stream`,`frequencyLow`,`frequencyLowMin`,`frequencyLowMax`,`frequencyMiddle`,`frequencyMiddleMin`,`frequencyMiddleMax`,`frequencyHigh`,`frequencyHighMin`,`frequencyHighMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Memory memory) {
                // Bind indices 1 to 24 follow the column list in createQuery(). Moving a column there
                // without renumbering here writes values into the wrong columns.
                String id = memory.id;
                // A null id binds SQL NULL. The other nullable strings (device, name and icon)
                // follow the same pattern at indices 3 to 5.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }

                // Numeric fields are widened to long for bindLong and stored as SQLite INTEGER.
                long number = memory.number;
                statement.bindLong(2, number);

                String device = memory.device;
                if (device == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, device);
                }

                String name = memory.name;
                if (name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, name);
                }

                String icon = memory.icon;
                if (icon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, icon);
                }

                long volumeLeft = memory.volumeLeft;
                statement.bindLong(6, volumeLeft);

                long volumeRight = memory.volumeRight;
                statement.bindLong(7, volumeRight);

                long microphoneAngle = memory.microphoneAngle;
                statement.bindLong(8, microphoneAngle);

                long microphoneAngleMin = memory.microphoneAngleMin;
                statement.bindLong(9, microphoneAngleMin);

                long microphoneAngleMax = memory.microphoneAngleMax;
                statement.bindLong(10, microphoneAngleMax);

                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false. The readers turn any non-zero value back into true.
                long mutedLeft = memory.mutedLeft ? 1 : 0;
                statement.bindLong(11, mutedLeft);

                long mutedRight = memory.mutedRight ? 1 : 0;
                statement.bindLong(12, mutedRight);

                long tinnitus = memory.tinnitus ? 1 : 0;
                statement.bindLong(13, tinnitus);

                long tinnitusBandwidth = memory.tinnitusBandwidth;
                statement.bindLong(14, tinnitusBandwidth);

                long stream = memory.stream ? 1 : 0;
                statement.bindLong(15, stream);

                long frequencyLow = memory.frequencyLow;
                statement.bindLong(16, frequencyLow);

                long frequencyLowMin = memory.frequencyLowMin;
                statement.bindLong(17, frequencyLowMin);

                long frequencyLowMax = memory.frequencyLowMax;
                statement.bindLong(18, frequencyLowMax);

                long frequencyMiddle = memory.frequencyMiddle;
                statement.bindLong(19, frequencyMiddle);

                long frequencyMiddleMin = memory.frequencyMiddleMin;
                statement.bindLong(20, frequencyMiddleMin);

                long frequencyMiddleMax = memory.frequencyMiddleMax;
                statement.bindLong(21, frequencyMiddleMax);

                long frequencyHigh = memory.frequencyHigh;
                statement.bindLong(22, frequencyHigh);

                long frequencyHighMin = memory.frequencyHighMin;
                statement.bindLong(23, frequencyHighMin);

                long frequencyHighMax = memory.frequencyHighMax;
                statement.bindLong(24, frequencyHighMax);

            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Memory>(database) {
            @Override
            public String createQuery() {
                // The SET list covers all 24 columns, including device and number, while the WHERE
                // clause matches on device and number alone. The row is found by those two values,
                // and its id is overwritten with memory.id. OR ABORT makes a constraint violation
                // throw and undo the current statement.
                return "UPDATE OR ABORT `Memory` SET `id` = ?,`number` = ?,`device` = ?,`name` = ?,`icon` = ?,`volumeLeft` = ?,`volumeRight` = ?,`microphoneAngle` = ?,`microphoneAngleMin` = ?,`microphoneAngleMax` = ?,`mutedLeft` = ?,`mutedRight` = ?,`tinnitus` = ?,`tinnitusBandwidth` = ?,`stream` = ?,`frequencyLow` = ?,`frequencyLowMin` = ?,`frequencyLowMax` = ?,`frequencyMiddle` = ?,`frequencyMiddleMin` = ?,`frequencyMiddleMax` = ?,`frequencyHigh` = ?,`frequencyHighMin` = ?,`frequencyHighMax` = ? WHERE `device` = ? AND `number` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Memory memory) {
                // Indices 1 to 24 must follow the SET list in the same order as the insert
                // binding; 25 and 26 belong to the WHERE clause.
                String id = memory.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }

                long number = memory.number;
                statement.bindLong(2, number);

                String device = memory.device;
                if (device == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, device);
                }

                String name = memory.name;
                if (name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, name);
                }

                String icon = memory.icon;
                if (icon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, icon);
                }

                long volumeLeft = memory.volumeLeft;
                statement.bindLong(6, volumeLeft);

                long volumeRight = memory.volumeRight;
                statement.bindLong(7, volumeRight);

                long microphoneAngle = memory.microphoneAngle;
                statement.bindLong(8, microphoneAngle);

                long microphoneAngleMin = memory.microphoneAngleMin;
                statement.bindLong(9, microphoneAngleMin);

                long microphoneAngleMax = memory.microphoneAngleMax;
                statement.bindLong(10, microphoneAngleMax);

                long mutedLeft = memory.mutedLeft ? 1 : 0;
                statement.bindLong(11, mutedLeft);

                long mutedRight = memory.mutedRight ? 1 : 0;
                statement.bindLong(12, mutedRight);

                long tinnitus = memory.tinnitus ? 1 : 0;
                statement.bindLong(13, tinnitus);

                long tinnitusBandwidth = memory.tinnitusBandwidth;
                statement.bindLong(14, tinnitusBandwidth);

                long stream = memory.stream ? 1 : 0;
                statement.bindLong(15, stream);

                long frequencyLow = memory.frequencyLow;
                statement.bindLong(16, frequencyLow);

                long frequencyLowMin = memory.frequencyLowMin;
                statement.bindLong(17, frequencyLowMin);

                long frequencyLowMax = memory.frequencyLowMax;
                statement.bindLong(18, frequencyLowMax);

                long frequencyMiddle = memory.frequencyMiddle;
                statement.bindLong(19, frequencyMiddle);

                long frequencyMiddleMin = memory.frequencyMiddleMin;
                statement.bindLong(20, frequencyMiddleMin);

                long frequencyMiddleMax = memory.frequencyMiddleMax;
                statement.bindLong(21, frequencyMiddleMax);

                long frequencyHigh = memory.frequencyHigh;
                statement.bindLong(22, frequencyHigh);

                long frequencyHighMin = memory.frequencyHighMin;
                statement.bindLong(23, frequencyHighMin);

                long frequencyHighMax = memory.frequencyHighMax;
                statement.bindLong(24, frequencyHighMax);

                // WHERE clause: device and number identify the row
                String whereDevice = memory.device;
                // A null device binds NULL, and device = NULL is never true in SQL, so such a
                // memory updates no row.
                if (whereDevice == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, whereDevice);
                }

                // number is bound a second time, at 26, because each placeholder needs its own
                // value even when two hold the same field. Example: a memory with device d and
                // number 3 binds d at 3 and 25, and 3 at 2 and 26.
                long whereNumber = memory.number;
                statement.bindLong(26, whereNumber);

            }
        };
    }

    @Override
    public void insert(Memory... memories) {
        // assertNotSuspendingTransaction() runs before beginTransaction(). setTransactionSuccessful() is reached only when every memory went through the adapter
        // without an exception. endTransaction() runs in the finally on every path. An empty array goes through
        // the same steps and inserts nothing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter runs the INSERT once per element in array order. With OR IGNORE a
            // colliding element is skipped and the rest are still inserted. An exception from any
            // element skips setTransactionSuccessful, so the whole batch rolls back.
            this.insertionAdapter.insert(memories);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. Otherwise it rolls
            // back, and the exception continues to the caller.
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Memory... memories) {
        // Same transaction pattern as insert(): an OR ABORT failure on any memory throws before
        // setTransactionSuccessful, so endTransaction rolls back the memories already updated in
        // this batch.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple returns the total number of rows changed. That count is dropped here,
            // so a memory that matches no row passes without error.
            this.updateAdapter.handleMultiple(memories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Memory> findAllByDevice(String device) {
        // acquire takes a pooled query object sized for one argument. It must be released once the
        // cursor is done, which the finally block below does.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Memory WHERE device = ? ORDER BY number ASC", 1);
        // device = NULL matches no row in SQL, so a null device yields an empty list.
        if (device == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, device);
        }
        // Room's guard, which throws if this blocking read is made inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // Runs the query on the calling thread with no cancellation signal and returns a cursor
        // positioned before the first row.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name, so their order in SELECT * does not matter, and each
            // lookup throws if the column is missing.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int volumeLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeLeft");
            int volumeRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeRight");
            int microphoneAngleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngle");
            int microphoneAngleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMin");
            int microphoneAngleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMax");
            int mutedLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedLeft");
            int mutedRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedRight");
            int tinnitusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitus");
            int tinnitusBandwidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitusBandwidth");
            int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream");
            int frequencyLowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLow");
            int frequencyLowMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMin");
            int frequencyLowMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMax");
            int frequencyMiddleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddle");
            int frequencyMiddleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMin");
            int frequencyMiddleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMax");
            int frequencyHighIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHigh");
            int frequencyHighMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMin");
            int frequencyHighMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMax");
            // Presized to the row count. The result is a new list on each call, empty when no row
            // matches.
            ArrayList memories = new ArrayList(cursor.getCount());
            // moveToNext starts from before the first row, so the loop reads every row once and
            // runs zero times for an empty result.
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                int memoryNumber = cursor.getInt(numberIndex);
                String memoryDevice = cursor.getString(deviceIndex);
                String name = cursor.getString(nameIndex);
                String icon = cursor.getString(iconIndex);
                int volumeLeft = cursor.getInt(volumeLeftIndex);
                int volumeRight = cursor.getInt(volumeRightIndex);
                int microphoneAngle = cursor.getInt(microphoneAngleIndex);
                int microphoneAngleMin = cursor.getInt(microphoneAngleMinIndex);
                int microphoneAngleMax = cursor.getInt(microphoneAngleMaxIndex);
                // The flag starts true and is cleared only when the stored value is 0, so any
                // non-zero value, not just 1, reads as true. This is the same result as the != 0
                // checks in the observed queries.
                boolean mutedLeft = true;
                if (cursor.getInt(mutedLeftIndex) != 0) {
                } else {
                    mutedLeft = false;
                }
                boolean mutedRight = true;
                if (cursor.getInt(mutedRightIndex) != 0) {
                } else {
                    mutedRight = false;
                }
                boolean tinnitus = true;
                if (cursor.getInt(tinnitusIndex) != 0) {
                } else {
                    tinnitus = false;
                }
                int tinnitusBandwidth = cursor.getInt(tinnitusBandwidthIndex);
                boolean stream = true;
                if (cursor.getInt(streamIndex) != 0) {
                } else {
                    stream = false;
                }
                int frequencyLow = cursor.getInt(frequencyLowIndex);
                int frequencyLowMin = cursor.getInt(frequencyLowMinIndex);
                int frequencyLowMax = cursor.getInt(frequencyLowMaxIndex);
                int frequencyMiddle = cursor.getInt(frequencyMiddleIndex);
                int frequencyMiddleMin = cursor.getInt(frequencyMiddleMinIndex);
                int frequencyMiddleMax = cursor.getInt(frequencyMiddleMaxIndex);
                int frequencyHigh = cursor.getInt(frequencyHighIndex);
                int frequencyHighMin = cursor.getInt(frequencyHighMinIndex);
                int frequencyHighMax = cursor.getInt(frequencyHighMaxIndex);
                memories.add(new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, frequencyLow, frequencyLowMin, frequencyLowMax, frequencyMiddle, frequencyMiddleMin, frequencyMiddleMax, frequencyHigh, frequencyHighMin, frequencyHighMax));
            }
            // Rows come out in ascending number order from the ORDER BY.
            return memories;
        } finally {
            // The cursor is closed and query.release() runs in the finally, so both happen even when
            // reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Memory findByDeviceAndNumber(String device, int number) {
        Memory memory;
        // Same lookup key as the WHERE clause of the update statement, so this reads the row that
        // update() would write.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Memory WHERE device = ? AND number = ?", 2);
        if (device == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, device);
        }
        // The int number is bound as a long and compared with the stored INTEGER.
        query.bindLong(2, number);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int volumeLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeLeft");
            int volumeRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeRight");
            int microphoneAngleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngle");
            int microphoneAngleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMin");
            int microphoneAngleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMax");
            int mutedLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedLeft");
            int mutedRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedRight");
            int tinnitusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitus");
            int tinnitusBandwidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitusBandwidth");
            int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream");
            int frequencyLowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLow");
            int frequencyLowMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMin");
            int frequencyLowMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMax");
            int frequencyMiddleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddle");
            int frequencyMiddleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMin");
            int frequencyMiddleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMax");
            int frequencyHighIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHigh");
            int frequencyHighMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMin");
            int frequencyHighMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMax");
            // moveToFirst is false when no row matched. If several rows match, only the first is
            // read, and without ORDER BY which one comes first is not fixed.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                int memoryNumber = cursor.getInt(numberIndex);
                String memoryDevice = cursor.getString(deviceIndex);
                String name = cursor.getString(nameIndex);
                String icon = cursor.getString(iconIndex);
                int volumeLeft = cursor.getInt(volumeLeftIndex);
                int volumeRight = cursor.getInt(volumeRightIndex);
                int microphoneAngle = cursor.getInt(microphoneAngleIndex);
                int microphoneAngleMin = cursor.getInt(microphoneAngleMinIndex);
                int microphoneAngleMax = cursor.getInt(microphoneAngleMaxIndex);
                boolean mutedLeft = true;
                if (cursor.getInt(mutedLeftIndex) != 0) {
                } else {
                    mutedLeft = false;
                }
                boolean mutedRight = true;
                if (cursor.getInt(mutedRightIndex) != 0) {
                } else {
                    mutedRight = false;
                }
                // Same rule as the muted flags above, written as one expression: 0 is false,
                // anything else is true.
                boolean tinnitus = cursor.getInt(tinnitusIndex) != 0;
                int tinnitusBandwidth = cursor.getInt(tinnitusBandwidthIndex);
                // Starts false and is set only for a non-zero value, giving the same mapping the
                // other flags use.
                boolean stream = false;
                if (cursor.getInt(streamIndex) != 0) {
                    stream = true;
                }
                // The nine frequency values are read straight into the constructor call rather
                // than into locals. The argument order must still match the constructor's
                // parameters.
                memory = new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, cursor.getInt(frequencyLowIndex), cursor.getInt(frequencyLowMinIndex), cursor.getInt(frequencyLowMaxIndex), cursor.getInt(frequencyMiddleIndex), cursor.getInt(frequencyMiddleMinIndex), cursor.getInt(frequencyMiddleMaxIndex), cursor.getInt(frequencyHighIndex), cursor.getInt(frequencyHighMinIndex), cursor.getInt(frequencyHighMaxIndex));
            } else {
                // No matching row gives null, not an exception, so callers must check the result.
                memory = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Returned after the finally, so the cursor and the query are already released.
        return memory;
    }

    @Override
    public LiveData<Memory> observeByDeviceAndNumber(String device, int number) {
        // Unlike the one-shot lookups, this query is bound once here and kept for the LiveData's
        // lifetime. Every refresh reuses these same arguments, so a new device or number needs a
        // new call.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Memory WHERE device = ? AND number = ?", 2);
        if (device == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, device);
        }
        query.bindLong(2, number);
        // Room runs the Callable when the LiveData becomes active and again after writes that
        // touch the Memory table. false means each run is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Memory"}, false, new Callable<Memory>() {
            @Override
            public Memory call() {
                // Each run opens a fresh cursor on Room's query executor rather than on the
                // caller's thread.
                Cursor cursor = androidx.room.util.DBUtil.query(MemoryDaoImpl.this.database, query, false, null);
                Memory memory;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                    int volumeLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeLeft");
                    int volumeRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeRight");
                    int microphoneAngleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngle");
                    int microphoneAngleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMin");
                    int microphoneAngleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMax");
                    int mutedLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedLeft");
                    int mutedRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedRight");
                    int tinnitusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitus");
                    int tinnitusBandwidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitusBandwidth");
                    int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream");
                    int frequencyLowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLow");
                    int frequencyLowMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMin");
                    int frequencyLowMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMax");
                    int frequencyMiddleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddle");
                    int frequencyMiddleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMin");
                    int frequencyMiddleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMax");
                    int frequencyHighIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHigh");
                    int frequencyHighMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMin");
                    int frequencyHighMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMax");
                    // Same single-row rule as the one-shot lookup: only the first matching row is
                    // mapped.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        int memoryNumber = cursor.getInt(numberIndex);
                        String memoryDevice = cursor.getString(deviceIndex);
                        String name = cursor.getString(nameIndex);
                        String icon = cursor.getString(iconIndex);
                        int volumeLeft = cursor.getInt(volumeLeftIndex);
                        int volumeRight = cursor.getInt(volumeRightIndex);
                        int microphoneAngle = cursor.getInt(microphoneAngleIndex);
                        int microphoneAngleMin = cursor.getInt(microphoneAngleMinIndex);
                        int microphoneAngleMax = cursor.getInt(microphoneAngleMaxIndex);
                        boolean mutedLeft = cursor.getInt(mutedLeftIndex) != 0;
                        boolean mutedRight = cursor.getInt(mutedRightIndex) != 0;
                        boolean tinnitus = cursor.getInt(tinnitusIndex) != 0;
                        int tinnitusBandwidth = cursor.getInt(tinnitusBandwidthIndex);
                        boolean stream = cursor.getInt(streamIndex) != 0;
                        int frequencyLow = cursor.getInt(frequencyLowIndex);
                        int frequencyLowMin = cursor.getInt(frequencyLowMinIndex);
                        int frequencyLowMax = cursor.getInt(frequencyLowMaxIndex);
                        int frequencyMiddle = cursor.getInt(frequencyMiddleIndex);
                        int frequencyMiddleMin = cursor.getInt(frequencyMiddleMinIndex);
                        int frequencyMiddleMax = cursor.getInt(frequencyMiddleMaxIndex);
                        int frequencyHigh = cursor.getInt(frequencyHighIndex);
                        int frequencyHighMin = cursor.getInt(frequencyHighMinIndex);
                        int frequencyHighMax = cursor.getInt(frequencyHighMaxIndex);
                        memory = new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, frequencyLow, frequencyLowMin, frequencyLowMax, frequencyMiddle, frequencyMiddleMin, frequencyMiddleMax, frequencyHigh, frequencyHighMin, frequencyHighMax);
                    } else {
                        // Emitted as a null value, for example after the watched row is deleted or
                        // before it exists.
                        memory = null;
                    }
                } finally {
                    // Only the cursor closes on each run; the query stays acquired because the
                    // next refresh needs it.
                    cursor.close();
                }
                return memory;
            }

            @Override
            public void finalize() {
                // Runs when the garbage collector reclaims this Callable, at which point no
                // LiveData can call it again.
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<Memory>> observeListByDevice(String device, boolean includeStream) {
        // When includeStream is false, only memories with stream = 0 are returned
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Memory WHERE device = ? AND CASE WHEN ? THEN 1 = 1 ELSE stream = 0 END ORDER BY number ASC", 2);
        if (device == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, device);
        }
        // SQLite has no boolean parameter, so the flag is passed as 1 or 0 for the CASE test.
        query.bindLong(2, includeStream ? 1 : 0);
        // The LiveData and this Callable share the query acquired above. A run does not release
        // it, because Room calls the Callable again on each change.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Memory"}, false, new Callable<List<Memory>>() {
            @Override
            public List<Memory> call() {
                Cursor cursor = androidx.room.util.DBUtil.query(MemoryDaoImpl.this.database, query, false, null);
                ArrayList<Memory> memories;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                    int volumeLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeLeft");
                    int volumeRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volumeRight");
                    int microphoneAngleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngle");
                    int microphoneAngleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMin");
                    int microphoneAngleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "microphoneAngleMax");
                    int mutedLeftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedLeft");
                    int mutedRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mutedRight");
                    int tinnitusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitus");
                    int tinnitusBandwidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tinnitusBandwidth");
                    int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream");
                    int frequencyLowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLow");
                    int frequencyLowMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMin");
                    int frequencyLowMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyLowMax");
                    int frequencyMiddleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddle");
                    int frequencyMiddleMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMin");
                    int frequencyMiddleMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyMiddleMax");
                    int frequencyHighIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHigh");
                    int frequencyHighMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMin");
                    int frequencyHighMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyHighMax");
                    // A new list on each run, empty when nothing matches, so observers get a fresh
                    // non-null list after each change.
                    memories = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        int memoryNumber = cursor.getInt(numberIndex);
                        String memoryDevice = cursor.getString(deviceIndex);
                        String name = cursor.getString(nameIndex);
                        String icon = cursor.getString(iconIndex);
                        int volumeLeft = cursor.getInt(volumeLeftIndex);
                        int volumeRight = cursor.getInt(volumeRightIndex);
                        int microphoneAngle = cursor.getInt(microphoneAngleIndex);
                        int microphoneAngleMin = cursor.getInt(microphoneAngleMinIndex);
                        int microphoneAngleMax = cursor.getInt(microphoneAngleMaxIndex);
                        boolean mutedLeft = cursor.getInt(mutedLeftIndex) != 0;
                        boolean mutedRight = cursor.getInt(mutedRightIndex) != 0;
                        boolean tinnitus = cursor.getInt(tinnitusIndex) != 0;
                        int tinnitusBandwidth = cursor.getInt(tinnitusBandwidthIndex);
                        boolean stream = cursor.getInt(streamIndex) != 0;
                        int frequencyLow = cursor.getInt(frequencyLowIndex);
                        int frequencyLowMin = cursor.getInt(frequencyLowMinIndex);
                        int frequencyLowMax = cursor.getInt(frequencyLowMaxIndex);
                        int frequencyMiddle = cursor.getInt(frequencyMiddleIndex);
                        int frequencyMiddleMin = cursor.getInt(frequencyMiddleMinIndex);
                        int frequencyMiddleMax = cursor.getInt(frequencyMiddleMaxIndex);
                        int frequencyHigh = cursor.getInt(frequencyHighIndex);
                        int frequencyHighMin = cursor.getInt(frequencyHighMinIndex);
                        int frequencyHighMax = cursor.getInt(frequencyHighMaxIndex);
                        memories.add(new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, frequencyLow, frequencyLowMin, frequencyLowMax, frequencyMiddle, frequencyMiddleMin, frequencyMiddleMax, frequencyHigh, frequencyHighMin, frequencyHighMax));
                    }
                } finally {
                    cursor.close();
                }
                // Returned outside the try, so the cursor is closed first.
                return memories;
            }

            @Override
            public void finalize() {
                // The query is handed to release() only here, after the last possible call().
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<Memory>> observeAllByDevice(String device) {
        // Passing true makes the CASE condition always true, so this emits every memory of the
        // device in number order, whatever its stream value. It is the observed counterpart of
        // findAllByDevice.
        return observeListByDevice(device, true);

    }
}
