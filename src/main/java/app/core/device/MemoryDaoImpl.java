package app.core.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import n.p.s_2;

/**
 * Reads and writes the Memory table. Both adapters and all four readers list the same 24 columns
 * in the same order. A column added to Memory therefore has to be added to the SQL, to the bind
 * indices and to every Memory constructor call in this class.
 */
public final class MemoryDaoImpl implements MemoryDao {
    public final n.r.h database;

    public final n.r.c<Memory> insertionAdapter;

    public final n.r.b<Memory> updateAdapter;

    /**
     * Both adapters are built once here. Every insertAll and updateAll call on this instance
     * reuses them.
     */
    public MemoryDaoImpl(n.r.h database) {
        this.database = database;
        this.insertionAdapter = new n.r.c(database) {
            @Override
            public String c() {
                // With INSERT OR IGNORE, SQLite skips a row that would break a key or uniqueness
                // constraint instead of failing. Inserting a memory that already exists leaves the
                // stored row unchanged and raises no error. Placeholders are positional: the Nth ?
                // fills the Nth listed column.
                return "INSERT OR IGNORE INTO `Memory` (`id`,`number`,`device`,`name`,`icon`,`volumeLeft`,`volumeRight`,`microphoneAngle`,`microphoneAngleMin`,`microphoneAngleMax`,`mutedLeft`,`mutedRight`,`tinnitus`,`tinnitusBandwidth`,`stream`,`frequencyLow`,`frequencyLowMin`,`frequencyLowMax`,`frequencyMiddle`,`frequencyMiddleMin`,`frequencyMiddleMax`,`frequencyHigh`,`frequencyHighMin`,`frequencyHighMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(n.t.a.f.f statement, Object o) {
                // Bind indices 1 to 24 follow the column list in c(). Moving a column there
                // without renumbering here writes values into the wrong columns.
                Memory memory = (Memory) o;
                String id = memory.id;
                // A null string is bound as SQL NULL explicitly rather than passed to bindString.
                if (id == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, id);
                }

                long number = memory.number;
                statement.f.bindLong(2, number);

                String device = memory.device;
                if (device == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, device);
                }

                String name = memory.name;
                if (name == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, name);
                }

                String icon = memory.icon;
                if (icon == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, icon);
                }

                long volumeLeft = memory.volumeLeft;
                statement.f.bindLong(6, volumeLeft);

                long volumeRight = memory.volumeRight;
                statement.f.bindLong(7, volumeRight);

                long microphoneAngle = memory.microphoneAngle;
                statement.f.bindLong(8, microphoneAngle);

                long microphoneAngleMin = memory.microphoneAngleMin;
                statement.f.bindLong(9, microphoneAngleMin);

                long microphoneAngleMax = memory.microphoneAngleMax;
                statement.f.bindLong(10, microphoneAngleMax);

                // Booleans are stored as 1 or 0. The readers turn any nonzero value back into
                // true.
                long mutedLeft = memory.mutedLeft ? 1 : 0;
                statement.f.bindLong(11, mutedLeft);

                long mutedRight = memory.mutedRight ? 1 : 0;
                statement.f.bindLong(12, mutedRight);

                long tinnitus = memory.tinnitus ? 1 : 0;
                statement.f.bindLong(13, tinnitus);

                long tinnitusBandwidth = memory.tinnitusBandwidth;
                statement.f.bindLong(14, tinnitusBandwidth);

                long stream = memory.stream ? 1 : 0;
                statement.f.bindLong(15, stream);

                long frequencyLow = memory.frequencyLow;
                statement.f.bindLong(16, frequencyLow);

                long frequencyLowMin = memory.frequencyLowMin;
                statement.f.bindLong(17, frequencyLowMin);

                long frequencyLowMax = memory.frequencyLowMax;
                statement.f.bindLong(18, frequencyLowMax);

                long frequencyMiddle = memory.frequencyMiddle;
                statement.f.bindLong(19, frequencyMiddle);

                long frequencyMiddleMin = memory.frequencyMiddleMin;
                statement.f.bindLong(20, frequencyMiddleMin);

                long frequencyMiddleMax = memory.frequencyMiddleMax;
                statement.f.bindLong(21, frequencyMiddleMax);

                long frequencyHigh = memory.frequencyHigh;
                statement.f.bindLong(22, frequencyHigh);

                long frequencyHighMin = memory.frequencyHighMin;
                statement.f.bindLong(23, frequencyHighMin);

                long frequencyHighMax = memory.frequencyHighMax;
                statement.f.bindLong(24, frequencyHighMax);

            }
        };
        this.updateAdapter = new n.r.b(database) {
            @Override
            public String c() {
                // The row is found by device and number, not by id. SET also writes device and
                // number, but from the same memory that supplies the WHERE values, so they stay as
                // they were. A memory whose device or number differs from the stored row matches
                // nothing. On a constraint error, UPDATE OR ABORT stops this statement and undoes
                // its own changes.
                return "UPDATE OR ABORT `Memory` SET `id` = ?,`number` = ?,`device` = ?,`name` = ?,`icon` = ?,`volumeLeft` = ?,`volumeRight` = ?,`microphoneAngle` = ?,`microphoneAngleMin` = ?,`microphoneAngleMax` = ?,`mutedLeft` = ?,`mutedRight` = ?,`tinnitus` = ?,`tinnitusBandwidth` = ?,`stream` = ?,`frequencyLow` = ?,`frequencyLowMin` = ?,`frequencyLowMax` = ?,`frequencyMiddle` = ?,`frequencyMiddleMin` = ?,`frequencyMiddleMax` = ?,`frequencyHigh` = ?,`frequencyHighMin` = ?,`frequencyHighMax` = ? WHERE `device` = ? AND `number` = ?";
            }

            @Override
            public void e(n.t.a.f.f statement, Object o) {
                // Indices 1 to 24 mirror the insert adapter. Indices 25 and 26 feed the WHERE
                // clause.
                Memory memory = (Memory) o;
                String id = memory.id;
                if (id == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, id);
                }

                long number = memory.number;
                statement.f.bindLong(2, number);

                String device = memory.device;
                if (device == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, device);
                }

                String name = memory.name;
                if (name == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, name);
                }

                String icon = memory.icon;
                if (icon == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, icon);
                }

                long volumeLeft = memory.volumeLeft;
                statement.f.bindLong(6, volumeLeft);

                long volumeRight = memory.volumeRight;
                statement.f.bindLong(7, volumeRight);

                long microphoneAngle = memory.microphoneAngle;
                statement.f.bindLong(8, microphoneAngle);

                long microphoneAngleMin = memory.microphoneAngleMin;
                statement.f.bindLong(9, microphoneAngleMin);

                long microphoneAngleMax = memory.microphoneAngleMax;
                statement.f.bindLong(10, microphoneAngleMax);

                long mutedLeft = memory.mutedLeft ? 1 : 0;
                statement.f.bindLong(11, mutedLeft);

                long mutedRight = memory.mutedRight ? 1 : 0;
                statement.f.bindLong(12, mutedRight);

                long tinnitus = memory.tinnitus ? 1 : 0;
                statement.f.bindLong(13, tinnitus);

                long tinnitusBandwidth = memory.tinnitusBandwidth;
                statement.f.bindLong(14, tinnitusBandwidth);

                long stream = memory.stream ? 1 : 0;
                statement.f.bindLong(15, stream);

                long frequencyLow = memory.frequencyLow;
                statement.f.bindLong(16, frequencyLow);

                long frequencyLowMin = memory.frequencyLowMin;
                statement.f.bindLong(17, frequencyLowMin);

                long frequencyLowMax = memory.frequencyLowMax;
                statement.f.bindLong(18, frequencyLowMax);

                long frequencyMiddle = memory.frequencyMiddle;
                statement.f.bindLong(19, frequencyMiddle);

                long frequencyMiddleMin = memory.frequencyMiddleMin;
                statement.f.bindLong(20, frequencyMiddleMin);

                long frequencyMiddleMax = memory.frequencyMiddleMax;
                statement.f.bindLong(21, frequencyMiddleMax);

                long frequencyHigh = memory.frequencyHigh;
                statement.f.bindLong(22, frequencyHigh);

                long frequencyHighMin = memory.frequencyHighMin;
                statement.f.bindLong(23, frequencyHighMin);

                long frequencyHighMax = memory.frequencyHighMax;
                statement.f.bindLong(24, frequencyHighMax);

                // WHERE clause: device and number identify the row
                String whereDevice = memory.device;
                // In SQL, device = NULL is never true, so a memory with a null device updates no
                // row.
                if (whereDevice == null) {
                    statement.f.bindNull(25);
                } else {
                    statement.f.bindString(25, whereDevice);
                }

                long whereNumber = memory.number;
                statement.f.bindLong(26, whereNumber);

            }
        };
    }

    @Override
    public void insertAll(Memory... memories) {
        // b() runs before c(). j() is reached only when every memory went through the adapter
        // without an exception. f() runs in the finally on every path. An empty array goes through
        // the same steps and inserts nothing.
        this.database.b();
        this.database.c();
        try {
            // A conflicting memory is skipped by INSERT OR IGNORE, so the other memories in the
            // same call are still written.
            this.insertionAdapter.f(memories);
            this.database.j();
        } finally {
            this.database.f();
        }
    }

    @Override
    public void updateAll(Memory... memories) {
        this.database.b();
        this.database.c();
        try {
            // One statement is taken from the adapter and rebound for each memory, rather than one
            // statement per row.
            n.r.b<Memory> adapter = this.updateAdapter;
            n.t.a.f.f statement = adapter.a();
            try {
                for (Memory memory : memories) {
                    // Rebinding sets all 26 parameters again, so no value carries over from the
                    // previous memory.
                    adapter.e(statement, memory);
                    // The affected-row count is not checked, so a memory that matches no stored
                    // row is passed over without error. With an empty array the loop never runs
                    // and no row is touched.
                    statement.g.executeUpdateDelete();
                }
            } finally {
                // The statement goes back through d() in a finally, so this happens even when an
                // update throws. It happens before j(), and a throwing update also skips j().
                adapter.d(statement);
            }
            this.database.j();
        } finally {
            this.database.f();
        }
    }

    @Override
    public List<Memory> findAllByDevice(String device) {
        // Rows come back in ascending number order. A null device is bound as NULL, and device =
        // NULL matches no row, so the result is then an empty list, not null.
        n.r.j_2 query = n.r.j_2.c("SELECT * FROM Memory WHERE device = ? ORDER BY number ASC", 1);
        if (device == null) {
            query.e(1);
        } else {
            query.f(1, device);
        }
        this.database.b();
        Cursor cursor = n.r.p.b.a(this.database, query, false, null);
        try {
            // Column positions are looked up once, before the loop, rather than for every row.
            int idIndex = s_2.j(cursor, "id");
            int numberIndex = s_2.j(cursor, "number");
            int deviceIndex = s_2.j(cursor, "device");
            int nameIndex = s_2.j(cursor, "name");
            int iconIndex = s_2.j(cursor, "icon");
            int volumeLeftIndex = s_2.j(cursor, "volumeLeft");
            int volumeRightIndex = s_2.j(cursor, "volumeRight");
            int microphoneAngleIndex = s_2.j(cursor, "microphoneAngle");
            int microphoneAngleMinIndex = s_2.j(cursor, "microphoneAngleMin");
            int microphoneAngleMaxIndex = s_2.j(cursor, "microphoneAngleMax");
            int mutedLeftIndex = s_2.j(cursor, "mutedLeft");
            int mutedRightIndex = s_2.j(cursor, "mutedRight");
            int tinnitusIndex = s_2.j(cursor, "tinnitus");
            int tinnitusBandwidthIndex = s_2.j(cursor, "tinnitusBandwidth");
            int streamIndex = s_2.j(cursor, "stream");
            int frequencyLowIndex = s_2.j(cursor, "frequencyLow");
            int frequencyLowMinIndex = s_2.j(cursor, "frequencyLowMin");
            int frequencyLowMaxIndex = s_2.j(cursor, "frequencyLowMax");
            int frequencyMiddleIndex = s_2.j(cursor, "frequencyMiddle");
            int frequencyMiddleMinIndex = s_2.j(cursor, "frequencyMiddleMin");
            int frequencyMiddleMaxIndex = s_2.j(cursor, "frequencyMiddleMax");
            int frequencyHighIndex = s_2.j(cursor, "frequencyHigh");
            int frequencyHighMinIndex = s_2.j(cursor, "frequencyHighMin");
            int frequencyHighMaxIndex = s_2.j(cursor, "frequencyHighMax");
            // The list is sized from the row count, so it does not grow while filling. With no
            // rows the loop never runs and an empty list is returned.
            ArrayList arrayList = new ArrayList(cursor.getCount());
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
                // Starts true and is cleared only when the column holds 0. Any nonzero value
                // therefore reads as true, matching the != 0 tests in the other readers.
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
                arrayList.add(new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, frequencyLow, frequencyLowMin, frequencyLowMax, frequencyMiddle, frequencyMiddleMin, frequencyMiddleMax, frequencyHigh, frequencyHighMin, frequencyHighMax));
            }
            return arrayList;
        } finally {
            // The cursor is closed and query.g() runs in the finally, so both happen even when
            // reading a row throws.
            cursor.close();
            query.g();
        }
    }

    @Override
    public Memory findByDeviceAndNumber(String device, int number) {
        Memory memory;
        n.r.j_2 query = n.r.j_2.c("SELECT * FROM Memory WHERE device = ? AND number = ?", 2);
        if (device == null) {
            query.e(1);
        } else {
            query.f(1, device);
        }
        query.d(2, (long) number);
        this.database.b();
        Cursor cursor = n.r.p.b.a(this.database, query, false, null);
        try {
            int idIndex = s_2.j(cursor, "id");
            int numberIndex = s_2.j(cursor, "number");
            int deviceIndex = s_2.j(cursor, "device");
            int nameIndex = s_2.j(cursor, "name");
            int iconIndex = s_2.j(cursor, "icon");
            int volumeLeftIndex = s_2.j(cursor, "volumeLeft");
            int volumeRightIndex = s_2.j(cursor, "volumeRight");
            int microphoneAngleIndex = s_2.j(cursor, "microphoneAngle");
            int microphoneAngleMinIndex = s_2.j(cursor, "microphoneAngleMin");
            int microphoneAngleMaxIndex = s_2.j(cursor, "microphoneAngleMax");
            int mutedLeftIndex = s_2.j(cursor, "mutedLeft");
            int mutedRightIndex = s_2.j(cursor, "mutedRight");
            int tinnitusIndex = s_2.j(cursor, "tinnitus");
            int tinnitusBandwidthIndex = s_2.j(cursor, "tinnitusBandwidth");
            int streamIndex = s_2.j(cursor, "stream");
            int frequencyLowIndex = s_2.j(cursor, "frequencyLow");
            int frequencyLowMinIndex = s_2.j(cursor, "frequencyLowMin");
            int frequencyLowMaxIndex = s_2.j(cursor, "frequencyLowMax");
            int frequencyMiddleIndex = s_2.j(cursor, "frequencyMiddle");
            int frequencyMiddleMinIndex = s_2.j(cursor, "frequencyMiddleMin");
            int frequencyMiddleMaxIndex = s_2.j(cursor, "frequencyMiddleMax");
            int frequencyHighIndex = s_2.j(cursor, "frequencyHigh");
            int frequencyHighMinIndex = s_2.j(cursor, "frequencyHighMin");
            int frequencyHighMaxIndex = s_2.j(cursor, "frequencyHighMax");
            // Only the first row is read, and any further matches are ignored.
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
                boolean tinnitus = cursor.getInt(tinnitusIndex) != 0;
                int tinnitusBandwidth = cursor.getInt(tinnitusBandwidthIndex);
                // Same rule as the other booleans: a nonzero value means true.
                boolean stream = false;
                if (cursor.getInt(streamIndex) != 0) {
                    stream = true;
                }
                memory = new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, cursor.getInt(frequencyLowIndex), cursor.getInt(frequencyLowMinIndex), cursor.getInt(frequencyLowMaxIndex), cursor.getInt(frequencyMiddleIndex), cursor.getInt(frequencyMiddleMinIndex), cursor.getInt(frequencyMiddleMaxIndex), cursor.getInt(frequencyHighIndex), cursor.getInt(frequencyHighMinIndex), cursor.getInt(frequencyHighMaxIndex));
            } else {
                memory = null;
            }
        } finally {
            // The result is assigned inside the try and returned after the finally, so the cursor
            // is closed before the caller gets the Memory.
            cursor.close();
            query.g();
        }
        return memory;
    }

    @Override
    public LiveData<Memory> observeByDeviceAndNumber(String device, int number) {
        final n.r.j_2 query = n.r.j_2.c("SELECT * FROM Memory WHERE device = ? AND number = ?", 2);
        if (device == null) {
            query.e(1);
        } else {
            query.f(1, device);
        }
        query.d(2, (long) number);
        // Memory, the only table the query reads, is the only table listed here.
        return this.database.e.b(new String[]{"Memory"}, false, new Callable<Memory>() {
            @Override
            public Memory call() {
                // call() closes the cursor but leaves the query alone, because the same bound
                // query is used again each time call() runs.
                Cursor cursor = n.r.p.b.a(MemoryDaoImpl.this.database, query, false, null);
                Memory memory;
                try {
                    int idIndex = s_2.j(cursor, "id");
                    int numberIndex = s_2.j(cursor, "number");
                    int deviceIndex = s_2.j(cursor, "device");
                    int nameIndex = s_2.j(cursor, "name");
                    int iconIndex = s_2.j(cursor, "icon");
                    int volumeLeftIndex = s_2.j(cursor, "volumeLeft");
                    int volumeRightIndex = s_2.j(cursor, "volumeRight");
                    int microphoneAngleIndex = s_2.j(cursor, "microphoneAngle");
                    int microphoneAngleMinIndex = s_2.j(cursor, "microphoneAngleMin");
                    int microphoneAngleMaxIndex = s_2.j(cursor, "microphoneAngleMax");
                    int mutedLeftIndex = s_2.j(cursor, "mutedLeft");
                    int mutedRightIndex = s_2.j(cursor, "mutedRight");
                    int tinnitusIndex = s_2.j(cursor, "tinnitus");
                    int tinnitusBandwidthIndex = s_2.j(cursor, "tinnitusBandwidth");
                    int streamIndex = s_2.j(cursor, "stream");
                    int frequencyLowIndex = s_2.j(cursor, "frequencyLow");
                    int frequencyLowMinIndex = s_2.j(cursor, "frequencyLowMin");
                    int frequencyLowMaxIndex = s_2.j(cursor, "frequencyLowMax");
                    int frequencyMiddleIndex = s_2.j(cursor, "frequencyMiddle");
                    int frequencyMiddleMinIndex = s_2.j(cursor, "frequencyMiddleMin");
                    int frequencyMiddleMaxIndex = s_2.j(cursor, "frequencyMiddleMax");
                    int frequencyHighIndex = s_2.j(cursor, "frequencyHigh");
                    int frequencyHighMinIndex = s_2.j(cursor, "frequencyHighMin");
                    int frequencyHighMaxIndex = s_2.j(cursor, "frequencyHighMax");
                    // No matching row gives null rather than an exception.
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
                        memory = null;
                    }
                } finally {
                    cursor.close();
                }
                return memory;
            }

            @Override
            public void finalize() {
                query.g();
            }
        });
    }

    @Override
    public LiveData<List<Memory>> observeListByDevice(String device, boolean includeStream) {
        // When includeStream is false, only memories with stream = 0 are returned
        final n.r.j_2 query = n.r.j_2.c("SELECT * FROM Memory WHERE device = ? AND CASE WHEN ? THEN 1 = 1 ELSE stream = 0 END ORDER BY number ASC", 2);
        if (device == null) {
            query.e(1);
        } else {
            query.f(1, device);
        }
        // Parameter 2 drives the CASE. true binds 1, so the WHEN branch yields 1 = 1 and every row
        // of the device passes. false binds 0, so the ELSE branch applies.
        query.d(2, (long) (includeStream ? 1 : 0));
        // As in observeByDeviceAndNumber, the query is bound once here, and only the Memory table
        // is listed.
        return this.database.e.b(new String[]{"Memory"}, false, new Callable<List<Memory>>() {
            @Override
            public List<Memory> call() {
                // Only the cursor is closed per call, so the bound query stays usable for the next
                // run.
                Cursor cursor = n.r.p.b.a(MemoryDaoImpl.this.database, query, false, null);
                ArrayList<Memory> arrayList;
                try {
                    int idIndex = s_2.j(cursor, "id");
                    int numberIndex = s_2.j(cursor, "number");
                    int deviceIndex = s_2.j(cursor, "device");
                    int nameIndex = s_2.j(cursor, "name");
                    int iconIndex = s_2.j(cursor, "icon");
                    int volumeLeftIndex = s_2.j(cursor, "volumeLeft");
                    int volumeRightIndex = s_2.j(cursor, "volumeRight");
                    int microphoneAngleIndex = s_2.j(cursor, "microphoneAngle");
                    int microphoneAngleMinIndex = s_2.j(cursor, "microphoneAngleMin");
                    int microphoneAngleMaxIndex = s_2.j(cursor, "microphoneAngleMax");
                    int mutedLeftIndex = s_2.j(cursor, "mutedLeft");
                    int mutedRightIndex = s_2.j(cursor, "mutedRight");
                    int tinnitusIndex = s_2.j(cursor, "tinnitus");
                    int tinnitusBandwidthIndex = s_2.j(cursor, "tinnitusBandwidth");
                    int streamIndex = s_2.j(cursor, "stream");
                    int frequencyLowIndex = s_2.j(cursor, "frequencyLow");
                    int frequencyLowMinIndex = s_2.j(cursor, "frequencyLowMin");
                    int frequencyLowMaxIndex = s_2.j(cursor, "frequencyLowMax");
                    int frequencyMiddleIndex = s_2.j(cursor, "frequencyMiddle");
                    int frequencyMiddleMinIndex = s_2.j(cursor, "frequencyMiddleMin");
                    int frequencyMiddleMaxIndex = s_2.j(cursor, "frequencyMiddleMax");
                    int frequencyHighIndex = s_2.j(cursor, "frequencyHigh");
                    int frequencyHighMinIndex = s_2.j(cursor, "frequencyHighMin");
                    int frequencyHighMaxIndex = s_2.j(cursor, "frequencyHighMax");
                    // With no rows this stays an empty list, never null.
                    arrayList = new ArrayList<>(cursor.getCount());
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
                        arrayList.add(new Memory(id, memoryNumber, memoryDevice, name, icon, volumeLeft, volumeRight, microphoneAngle, microphoneAngleMin, microphoneAngleMax, mutedLeft, mutedRight, tinnitus, tinnitusBandwidth, stream, frequencyLow, frequencyLowMin, frequencyLowMax, frequencyMiddle, frequencyMiddleMin, frequencyMiddleMax, frequencyHigh, frequencyHighMin, frequencyHighMax));
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }

            @Override
            public void finalize() {
                // The query is handed to g() only here, after the last possible call().
                query.g();
            }
        });
    }

    @Override
    public LiveData<List<Memory>> getList(String device) {
        // Same as observeListByDevice with includeStream true, so memories with stream set are
        // included.
        return observeListByDevice(device, true);

    }
}
