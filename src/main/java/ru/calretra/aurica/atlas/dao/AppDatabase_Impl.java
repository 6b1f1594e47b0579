/*
 * Defines the Room database behind the DAO accessors, with three tables: DevicePosition, Memory
 * and Usage. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates
 * those tables, and hands it to the configured SQLite factory as its callback. onOpen stores the
 * opened database and starts the invalidation tracker, which watches the same three table names.
 * The DAO accessors lazily create one instance each and share this database object. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums.
 */
package ru.calretra.aurica.atlas.dao;

import android.content.Context;

import app.core.device.DevicePositionDao;
import app.core.device.DevicePositionDaoImpl;
import app.core.device.MemoryDao;
import app.core.device.MemoryDaoImpl;
import app.core.device.UsageDao;
import app.core.device.UsageDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * App database.
 */
public final class AppDatabase_Impl extends AppDatabase {
 /**
  * Written once under the lock in devicePositionDao(). Being volatile lets the unlocked read there
  * see a fully built instance.
  */
 public volatile DevicePositionDao _devicePositionDao;

 public volatile MemoryDao _memoryDao;

 public volatile UsageDao _usageDao;

 /**
  * Builds the tracker that reports changes to the three tables; no shadow tables or views are
  * registered.
  */
 @Override
 protected InvalidationTracker createInvalidationTracker() {
  // Both maps are empty. The three table names must match the tables created in createAllTables(...) below.
  final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
  HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
  return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DevicePosition","Memory","Usage");
 }

 /**
  * Schema version 1 is passed to the delegate, and the two hashes follow it. The factory from the
  * configuration builds the real helper, with the RoomOpenHelper wired in as its SQLite callback.
  */
 @Override
 protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
  // The first hash passed after this callback is the same value createAllTables(...) writes into
  // room_master_table. Both must change together when the schema changes.
  RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
   // Creates all tables
   @Override
   public void createAllTables(SupportSQLiteDatabase _db) {
    // One row per device, because device alone is the primary key.
    _db
      .execSQL("CREATE TABLE IF NOT EXISTS `DevicePosition` (`device` TEXT NOT NULL, `leftLat` REAL NOT NULL, `leftLong` REAL NOT NULL, `rightLat` REAL NOT NULL, `rightLong` REAL NOT NULL, PRIMARY KEY(`device`))");
    // The key is the pair (device, number), so a device can hold several numbered rows; id is not
    // part of the key.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Memory` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `device` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `volumeLeft` INTEGER NOT NULL, `volumeRight` INTEGER NOT NULL, `microphoneAngle` INTEGER NOT NULL, `microphoneAngleMin` INTEGER NOT NULL, `microphoneAngleMax` INTEGER NOT NULL, `mutedLeft` INTEGER NOT NULL, `mutedRight` INTEGER NOT NULL, `tinnitus` INTEGER NOT NULL, `tinnitusBandwidth` INTEGER NOT NULL, `stream` INTEGER NOT NULL, `frequencyLow` INTEGER NOT NULL, `frequencyLowMin` INTEGER NOT NULL, `frequencyLowMax` INTEGER NOT NULL, `frequencyMiddle` INTEGER NOT NULL, `frequencyMiddleMin` INTEGER NOT NULL, `frequencyMiddleMax` INTEGER NOT NULL, `frequencyHigh` INTEGER NOT NULL, `frequencyHighMin` INTEGER NOT NULL, `frequencyHighMax` INTEGER NOT NULL, PRIMARY KEY(`device`, `number`))");
    // Usage rows are keyed by id. The device and memoryId columns are plain text with no foreign
    // keys.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Usage` (`id` TEXT NOT NULL, `device` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `memoryId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // onValidateSchema(...) expects exactly this non-unique index on Usage.device. Renaming or dropping it makes
    // validation fail.
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Usage_device` ON `Usage` (`device`)");
    // Row 42 holds the schema identity hash; INSERT OR REPLACE keeps it a single row even if this
    // runs again.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32467a29dfd56d73a52ca07ce1940431')");
   }

   // Only the three entity tables are dropped; room_master_table is left in place.
   @Override
   public void dropAllTables(SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `DevicePosition`");
    db.execSQL("DROP TABLE IF EXISTS `Memory`");
    db.execSQL("DROP TABLE IF EXISTS `Usage`");
   }

   // Nothing to seed after creation, so this is left empty.
   @Override
   protected void onCreate(SupportSQLiteDatabase db) {
   }

   // mDatabase must be set before the tracker is initialised, because the tracker works on this
   // open database.
   @Override
   public void onOpen(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
   }

   // Compares the expected schema of each table with the one found in the database
   @Override
   protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    // Each Column gives the name, type, the not-null flag, and the primary-key position, which is
    // 0 when the column is not in the key. Here device is position 1, the sole key column.
    HashMap<String, TableInfo.Column> _columnsDevicePosition = new HashMap<>(5);
    _columnsDevicePosition.put("device", new TableInfo.Column("device", "TEXT", true, 1, null, 1));
    _columnsDevicePosition.put("leftLat", new TableInfo.Column("leftLat", "REAL", true, 0, null, 1));
    _columnsDevicePosition.put("leftLong", new TableInfo.Column("leftLong", "REAL", true, 0, null, 1));
    _columnsDevicePosition.put("rightLat", new TableInfo.Column("rightLat", "REAL", true, 0, null, 1));
    _columnsDevicePosition.put("rightLong", new TableInfo.Column("rightLong", "REAL", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeysDevicePosition = new HashSet<>(0);
    HashSet<TableInfo.Index> _indicesDevicePosition = new HashSet<>(0);
    TableInfo _infoDevicePosition = new TableInfo("DevicePosition", _columnsDevicePosition, _foreignKeysDevicePosition, _indicesDevicePosition);
    // Reads the live schema of the table and compares it with the expected one. The first table
    // that differs ends validation, and later tables are not checked.
    TableInfo _existingDevicePosition = TableInfo.read(db, "DevicePosition");
    if (!_infoDevicePosition.equals(_existingDevicePosition)) {
     // The message shows both descriptions so the mismatch can be found in the log.
     return new RoomOpenHelper.ValidationResult(false,
       "DevicePosition(ru.calretra.aurica.atlas.dao.DevicePosition).\n Expected:\n" + _infoDevicePosition
       + "\n Found:\n" + _existingDevicePosition);
    }
    HashMap<String, TableInfo.Column> _columnsMemory = new HashMap<>(24);
    // id has position 0, so it is not part of the key despite its name.
    _columnsMemory.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
    // Positions 1 for device and 2 for number follow the order in PRIMARY KEY(`device`, `number`).
    // Swapping them would fail validation against the created table.
    _columnsMemory.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
    _columnsMemory.put("device", new TableInfo.Column("device", "TEXT", true, 1, null, 1));
    _columnsMemory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsMemory.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
    _columnsMemory.put("volumeLeft", new TableInfo.Column("volumeLeft", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("volumeRight", new TableInfo.Column("volumeRight", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("microphoneAngle", new TableInfo.Column("microphoneAngle", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("microphoneAngleMin", new TableInfo.Column("microphoneAngleMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("microphoneAngleMax", new TableInfo.Column("microphoneAngleMax", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("mutedLeft", new TableInfo.Column("mutedLeft", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("mutedRight", new TableInfo.Column("mutedRight", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("tinnitus", new TableInfo.Column("tinnitus", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("tinnitusBandwidth", new TableInfo.Column("tinnitusBandwidth", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("stream", new TableInfo.Column("stream", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyLow", new TableInfo.Column("frequencyLow", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyLowMin", new TableInfo.Column("frequencyLowMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyLowMax", new TableInfo.Column("frequencyLowMax", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyMiddle", new TableInfo.Column("frequencyMiddle", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyMiddleMin", new TableInfo.Column("frequencyMiddleMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyMiddleMax", new TableInfo.Column("frequencyMiddleMax", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyHigh", new TableInfo.Column("frequencyHigh", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyHighMin", new TableInfo.Column("frequencyHighMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyHighMax", new TableInfo.Column("frequencyHighMax", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeysMemory = new HashSet<>(0);
    HashSet<TableInfo.Index> _indicesMemory = new HashSet<>(0);
    TableInfo _infoMemory = new TableInfo("Memory", _columnsMemory, _foreignKeysMemory, _indicesMemory);
    TableInfo _existingMemory = TableInfo.read(db, "Memory");
    if (!_infoMemory.equals(_existingMemory)) {
     return new RoomOpenHelper.ValidationResult(false,
       "Memory(ru.calretra.aurica.atlas.dao.Memory).\n Expected:\n" + _infoMemory + "\n Found:\n" + _existingMemory);
    }
    HashMap<String, TableInfo.Column> _columnsUsage = new HashMap<>(5);
    _columnsUsage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
    _columnsUsage.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, 1));
    _columnsUsage.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, 1));
    _columnsUsage.put("memoryId", new TableInfo.Column("memoryId", "TEXT", true, 0, null, 1));
    _columnsUsage.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeysUsage = new HashSet<>(0);
    HashSet<TableInfo.Index> _indicesUsage = new HashSet<>(1);
    // The false flag and the single device column must match the CREATE INDEX statement in createAllTables(...).
    _indicesUsage.add(new TableInfo.Index("index_Usage_device", false, Arrays.asList(new String[]{"device"})));
    TableInfo _infoUsage = new TableInfo("Usage", _columnsUsage, _foreignKeysUsage, _indicesUsage);
    TableInfo _existingUsage = TableInfo.read(db, "Usage");
    if (!_infoUsage.equals(_existingUsage)) {
     return new RoomOpenHelper.ValidationResult(false,
       "Usage(ru.calretra.aurica.atlas.dao.Usage).\n Expected:\n" + _infoUsage + "\n Found:\n" + _existingUsage);
    }
    // Reached only when all three tables match.
    return new RoomOpenHelper.ValidationResult(true, null);
   }
  }, "32467a29dfd56d73a52ca07ce1940431", "1a125e6784f4ac0c652137cc5f64f936");
  // The context is checked only after the delegate is built, but before any helper is created.
  Context context = configuration.context;
  String name = configuration.name;
  if (context == null) {
   throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
  }
  // Giving _openHelper as the callback routes SQLite create, open and upgrade events through the
  // delegate above.
  SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openHelper).build();
  return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
 }

 /**
  * Empties all three tables but keeps their schema. The call is refused on the main thread.
  */
 @Override
 public void clearAllTables() {
  super.assertNotMainThread();
  SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
  try {
   // All three DELETEs share one transaction, so a failure part way leaves every table unchanged.
   super.beginTransaction();
   _db.execSQL("DELETE FROM `DevicePosition`");
   _db.execSQL("DELETE FROM `Memory`");
   _db.execSQL("DELETE FROM `Usage`");
   super.setTransactionSuccessful();
  } finally {
   // These steps sit in finally, so they run even when a DELETE throws.
   super.endTransaction();
   // A FULL checkpoint copies the write-ahead log into the main file. The returned cursor is
   // closed at once.
   _db.query("PRAGMA wal_checkpoint(FULL)").close();
   // SQLite rejects VACUUM inside a transaction. If a caller's outer transaction is still open
   // after endTransaction, the file is not compacted.
   if (!_db.inTransaction()) {
    _db.execSQL("VACUUM");
   }
  }
 }

 /**
  * Uses double-checked locking. The unlocked read serves the common case, and the second check
  * under the lock stops two threads from each creating a DAO.
  */
 @Override
 public DevicePositionDao devicePositionDao() {
  if (_devicePositionDao != null) {
    return _devicePositionDao;
  } else {
    synchronized(this) {
      if(_devicePositionDao == null) {
        _devicePositionDao = new DevicePositionDaoImpl(this);
      }
      return _devicePositionDao;
    }
  }
 }

 @Override
 public MemoryDao memoryDao() {
  // Same lazy pattern as devicePositionDao(), locking on the same object.
  if (_memoryDao != null) {
    return _memoryDao;
  } else {
    synchronized(this) {
      if(_memoryDao == null) {
        _memoryDao = new MemoryDaoImpl(this);
      }
      return _memoryDao;
    }
  }
 }

 @Override
 public UsageDao usageDao() {
  // Same lazy pattern; the instance is built once and then reused.
  if (_usageDao != null) {
    return _usageDao;
  } else {
    synchronized(this) {
      if(_usageDao == null) {
        _usageDao = new UsageDaoImpl(this);
      }
      return _usageDao;
    }
  }
 }
}
