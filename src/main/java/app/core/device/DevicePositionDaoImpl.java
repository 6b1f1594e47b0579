package app.core.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

import n.p.s_2;

/**
 * Reads and writes DevicePosition rows through the given database. Both reads map only the first
 * matching row.
 */
public final class DevicePositionDaoImpl implements DevicePositionDao {
    public final n.r.h database;
    public final n.r.c<DevicePosition> insertionAdapter;

    public DevicePositionDaoImpl(n.r.h roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new n.r.c<DevicePosition>(roomDatabase) {

            @Override // n.r.c
            public String c() {
                // OR REPLACE makes an insert that conflicts with a stored row overwrite that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `DevicePosition` (`device`,`leftLat`,`leftLong`,`rightLat`,`rightLong`) VALUES (?,?,?,?,?)";
            }

            @Override // n.r.c
            public void e(n.t.a.f.f statement, DevicePosition entity) {
                DevicePosition devicePosition = entity;
                // Placeholders are 1-based and follow the column list of the statement above.
                // Reordering either one breaks the mapping.
                String device = devicePosition.device;
                if (device == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, device);
                }
                double leftLat = devicePosition.leftLat;
                SQLiteStatement sqliteStatement = statement.f;
                sqliteStatement.bindDouble(2, leftLat);
                double leftLong = devicePosition.leftLong;
                sqliteStatement.bindDouble(3, leftLong);
                double rightLat = devicePosition.rightLat;
                sqliteStatement.bindDouble(4, rightLat);
                double rightLong = devicePosition.rightLong;
                sqliteStatement.bindDouble(5, rightLong);
            }
        };
    }

    public DevicePosition findByDevice(String device) {
        DevicePosition devicePosition;
        n.r.j_2 query = n.r.j_2.c("SELECT * FROM DevicePosition WHERE device = ?", 1);
        // A null device binds SQL NULL. Because `device = NULL` never matches, the result is then
        // null.
        if (device == null) {
            query.e(1);
        } else {
            query.f(1, device);
        }
        this.database.b();
        Cursor cursor = n.r.p.b.a(this.database, query, false, null);
        try {
            // Columns are looked up by name, so the mapping does not depend on the table's column
            // order.
            int deviceColumn = s_2.j(cursor, "device");
            int leftLatColumn = s_2.j(cursor, "leftLat");
            int leftLongColumn = s_2.j(cursor, "leftLong");
            int rightLatColumn = s_2.j(cursor, "rightLat");
            int rightLongColumn = s_2.j(cursor, "rightLong");
            if (cursor.moveToFirst()) {
                devicePosition = new DevicePosition(cursor.getString(deviceColumn), cursor.getDouble(leftLatColumn), cursor.getDouble(leftLongColumn), cursor.getDouble(rightLatColumn), cursor.getDouble(rightLongColumn));
            } else {
                devicePosition = null;
            }
            return devicePosition;
        } finally {
            // Runs even when mapping throws, so the cursor is always closed.
            cursor.close();
            query.g();
        }
    }

    public void insert(DevicePosition... devicePositions) {
        // database.j() is reached only when every position was written. database.f() runs in the
        // finally block even when a write throws.
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(devicePositions);
            this.database.j();
        } finally {
            this.database.f();
        }
    }

    public LiveData<DevicePosition> observeByDevice(String device) {
        final n.r.j_2 query = n.r.j_2.c("SELECT * FROM DevicePosition WHERE device = ?", 1);
        if (device == null) {
            query.e(1);
        } else {
            query.f(1, device);
        }
        // The same query object serves every call(), so it is not released after a read. It is
        // released only in finalize.
        return this.database.e.b(new String[]{"DevicePosition"}, false, new Callable<DevicePosition>() {

            @Override
            public DevicePosition call() {
                DevicePosition devicePosition;
                Cursor cursor = n.r.p.b.a(DevicePositionDaoImpl.this.database, query, false, null);
                try {
                    int deviceColumn = s_2.j(cursor, "device");
                    int leftLatColumn = s_2.j(cursor, "leftLat");
                    int leftLongColumn = s_2.j(cursor, "leftLong");
                    int rightLatColumn = s_2.j(cursor, "rightLat");
                    int rightLongColumn = s_2.j(cursor, "rightLong");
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

            @Override // java.lang.Object
            public void finalize() {
                query.g();
            }
        });
    }
}
