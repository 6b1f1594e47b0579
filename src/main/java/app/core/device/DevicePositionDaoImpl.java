/*
 * Implements DevicePositionDao over Room with hand-written SQL. Inserts go through an adapter that
 * binds a DevicePosition's five fields to an INSERT OR REPLACE statement. Both lookups run the
 * same SELECT by device and map the first row back to an object. findByDevice reads once and
 * blocks the caller, while observeByDevice hands Room a callable that reruns the query whenever
 * the DevicePosition table is invalidated.
 */
package app.core.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

public final class DevicePositionDaoImpl implements DevicePositionDao {
    public final androidx.room.RoomDatabase database;
    /**
     * Built once per DAO and reused for every insert call.
     */
    public final androidx.room.EntityInsertionAdapter<DevicePosition> insertionAdapter;

    public DevicePositionDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<DevicePosition>(roomDatabase) {

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing key overwrite it instead of
                // failing, so insert also serves as an update.
                return "INSERT OR REPLACE INTO `DevicePosition` (`device`,`leftLat`,`leftLong`,`rightLat`,`rightLong`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DevicePosition devicePosition) {
                // Placeholders are 1-based and follow the column list above: device at 1, then the
                // four doubles at 2 to 5.
                String device = devicePosition.device;
                if (device == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, device);
                }
                double leftLat = devicePosition.leftLat;
                statement.bindDouble(2, leftLat);
                double leftLong = devicePosition.leftLong;
                statement.bindDouble(3, leftLong);
                double rightLat = devicePosition.rightLat;
                statement.bindDouble(4, rightLat);
                double rightLong = devicePosition.rightLong;
                statement.bindDouble(5, rightLong);
            }
        };
    }

    /**
     * Returns null when no row matches; if several rows match, only the first one the cursor
     * yields is used.
     */
    public DevicePosition findByDevice(String device) {
        DevicePosition devicePosition;
        // The query comes from Room's pool with one bind argument and goes back to the pool
        // through release in the finally block, so it must not be used after return.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM DevicePosition WHERE device = ?", 1);
        if (device == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, device);
        }
        // Throws if called inside a suspending transaction, where this blocking read is not
        // allowed.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name, so table column order does not matter; a missing column
            // throws before any row is read.
            int deviceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            int leftLatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leftLat");
            int leftLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leftLong");
            int rightLatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rightLat");
            int rightLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rightLong");
            if (cursor.moveToFirst()) {
                devicePosition = new DevicePosition(cursor.getString(deviceColumn), cursor.getDouble(leftLatColumn), cursor.getDouble(leftLongColumn), cursor.getDouble(rightLatColumn), cursor.getDouble(rightLongColumn));
            } else {
                devicePosition = null;
            }
            return devicePosition;
        } finally {
            // The cursor is closed before the query returns to the pool, whether mapping succeeded
            // or threw.
            cursor.close();
            query.release();
        }
    }

    public void insert(DevicePosition... devicePositions) {
        // database.setTransactionSuccessful() is reached only when every position was written. database.endTransaction() runs in the
        // finally block even when a write throws.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(devicePositions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Unlike findByDevice, the query is not released after each read: the callable reuses it on
     * every rerun, and release happens only in finalize.
     */
    public LiveData<DevicePosition> observeByDevice(String device) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM DevicePosition WHERE device = ?", 1);
        if (device == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, device);
        }
        // false runs the callable outside a transaction; the array names the only table whose
        // changes trigger a rerun.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"DevicePosition"}, false, new Callable<DevicePosition>() {

            @Override
            public DevicePosition call() {
                DevicePosition devicePosition;
                Cursor cursor = androidx.room.util.DBUtil.query(DevicePositionDaoImpl.this.database, query, false, null);
                try {
                    int deviceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device");
                    int leftLatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leftLat");
                    int leftLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leftLong");
                    int rightLatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rightLat");
                    int rightLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rightLong");
                    // Emits null when the device has no row, so observers must accept null values.
                    if (cursor.moveToFirst()) {
                        devicePosition = new DevicePosition(cursor.getString(deviceColumn), cursor.getDouble(leftLatColumn), cursor.getDouble(leftLongColumn), cursor.getDouble(rightLatColumn), cursor.getDouble(rightLongColumn));
                    } else {
                        devicePosition = null;
                    }
                    return devicePosition;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
