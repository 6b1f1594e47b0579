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

import n.r.g;
import n.r.i;

/**
 * App database.
 */
public final class AppDatabase_Impl extends AppDatabase {
 /**
  * Each DAO field is created lazily under double-checked locking. It must stay volatile so the
  * unlocked first read never sees a partly constructed DAO.
  */
 public volatile DevicePositionDao _lookupDao;

 public volatile MemoryDao cacheDao;

 public volatile UsageDao settingsDao;

 @Override
 public g d() {
  // Both maps are empty. The three table names must match the tables created in a(...) below.
  final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
  HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
  return new g(this, _shadowTablesMap, _viewTables, "DevicePosition","Memory","Usage");
 }

 @Override
 public n.t.a.c e(n.r.a configuration) {
  // The first hash passed after this callback is the same value a(...) writes into
  // room_master_table. Both must change together when the schema changes.
  i _openHelper = new i(configuration, new i.a(1) {
   // Creates all tables
   @Override
   public void a(n.t.a.b db) {
    ((n.t.a.f.a) db).g
      .execSQL("CREATE TABLE IF NOT EXISTS `DevicePosition` (`device` TEXT NOT NULL, `leftLat` REAL NOT NULL, `leftLong` REAL NOT NULL, `rightLat` REAL NOT NULL, `rightLong` REAL NOT NULL, PRIMARY KEY(`device`))");
    n.t.a.f.a _db = (n.t.a.f.a) db;
    // The primary key is (device, number), so each device holds at most one row per number. The id
    // column is not part of the key.
    _db.g.execSQL("CREATE TABLE IF NOT EXISTS `Memory` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `device` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `volumeLeft` INTEGER NOT NULL, `volumeRight` INTEGER NOT NULL, `microphoneAngle` INTEGER NOT NULL, `microphoneAngleMin` INTEGER NOT NULL, `microphoneAngleMax` INTEGER NOT NULL, `mutedLeft` INTEGER NOT NULL, `mutedRight` INTEGER NOT NULL, `tinnitus` INTEGER NOT NULL, `tinnitusBandwidth` INTEGER NOT NULL, `stream` INTEGER NOT NULL, `frequencyLow` INTEGER NOT NULL, `frequencyLowMin` INTEGER NOT NULL, `frequencyLowMax` INTEGER NOT NULL, `frequencyMiddle` INTEGER NOT NULL, `frequencyMiddleMin` INTEGER NOT NULL, `frequencyMiddleMax` INTEGER NOT NULL, `frequencyHigh` INTEGER NOT NULL, `frequencyHighMin` INTEGER NOT NULL, `frequencyHighMax` INTEGER NOT NULL, PRIMARY KEY(`device`, `number`))");
    _db.g.execSQL("CREATE TABLE IF NOT EXISTS `Usage` (`id` TEXT NOT NULL, `device` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `memoryId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // b(...) expects exactly this non-unique index on Usage.device. Renaming or dropping it makes
    // validation fail.
    _db.g.execSQL("CREATE INDEX IF NOT EXISTS `index_Usage_device` ON `Usage` (`device`)");
    // IF NOT EXISTS plus INSERT OR REPLACE mean repeated runs keep a single row with id 42 and
    // overwrite its hash instead of adding rows.
    _db.g.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.g.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32467a29dfd56d73a52ca07ce1940431')");
   }

   // Compares the expected schema of each table with the one found in the database
   @Override
   public i.b b(n.t.a.b db) {
    // The fourth argument mirrors the column's position in the primary key. Here device is 1 and
    // the rest are 0. In Memory, device is 1 and number is 2, following PRIMARY KEY(device,
    // number).
    HashMap<String, n.r.p.c.a> _columnsDevicePosition = new HashMap<>(5);
    _columnsDevicePosition.put("device", new n.r.p.c.a("device", "TEXT", true, 1, null, 1));
    _columnsDevicePosition.put("leftLat", new n.r.p.c.a("leftLat", "REAL", true, 0, null, 1));
    _columnsDevicePosition.put("leftLong", new n.r.p.c.a("leftLong", "REAL", true, 0, null, 1));
    _columnsDevicePosition.put("rightLat", new n.r.p.c.a("rightLat", "REAL", true, 0, null, 1));
    _columnsDevicePosition.put("rightLong", new n.r.p.c.a("rightLong", "REAL", true, 0, null, 1));
    HashSet<n.r.p.c.b> _foreignKeysDevicePosition = new HashSet<>(0);
    HashSet<n.r.p.c.d_2> _indicesDevicePosition = new HashSet<>(0);
    n.r.p.c _infoDevicePosition = new n.r.p.c("DevicePosition", _columnsDevicePosition, _foreignKeysDevicePosition, _indicesDevicePosition);
    n.r.p.c _existingDevicePosition = n.r.p.c.a(db, "DevicePosition");
    // The check stops at the first mismatching table, so later tables are not compared. The
    // message carries both the expected and the found description.
    if (!_infoDevicePosition.equals(_existingDevicePosition)) {
     return new i.b(false,
       "DevicePosition(ru.calretra.aurica.atlas.dao.DevicePosition).\n Expected:\n" + _infoDevicePosition
       + "\n Found:\n" + _existingDevicePosition);
    }
    // The capacity of 24 equals the number of Memory columns put below.
    HashMap<String, n.r.p.c.a> _columnsMemory = new HashMap<>(24);
    _columnsMemory.put("id", new n.r.p.c.a("id", "TEXT", true, 0, null, 1));
    _columnsMemory.put("number", new n.r.p.c.a("number", "INTEGER", true, 2, null, 1));
    _columnsMemory.put("device", new n.r.p.c.a("device", "TEXT", true, 1, null, 1));
    _columnsMemory.put("name", new n.r.p.c.a("name", "TEXT", true, 0, null, 1));
    _columnsMemory.put("icon", new n.r.p.c.a("icon", "TEXT", true, 0, null, 1));
    _columnsMemory.put("volumeLeft", new n.r.p.c.a("volumeLeft", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("volumeRight", new n.r.p.c.a("volumeRight", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("microphoneAngle", new n.r.p.c.a("microphoneAngle", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("microphoneAngleMin", new n.r.p.c.a("microphoneAngleMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("microphoneAngleMax", new n.r.p.c.a("microphoneAngleMax", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("mutedLeft", new n.r.p.c.a("mutedLeft", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("mutedRight", new n.r.p.c.a("mutedRight", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("tinnitus", new n.r.p.c.a("tinnitus", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("tinnitusBandwidth", new n.r.p.c.a("tinnitusBandwidth", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("stream", new n.r.p.c.a("stream", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyLow", new n.r.p.c.a("frequencyLow", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyLowMin", new n.r.p.c.a("frequencyLowMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyLowMax", new n.r.p.c.a("frequencyLowMax", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyMiddle", new n.r.p.c.a("frequencyMiddle", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyMiddleMin", new n.r.p.c.a("frequencyMiddleMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyMiddleMax", new n.r.p.c.a("frequencyMiddleMax", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyHigh", new n.r.p.c.a("frequencyHigh", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyHighMin", new n.r.p.c.a("frequencyHighMin", "INTEGER", true, 0, null, 1));
    _columnsMemory.put("frequencyHighMax", new n.r.p.c.a("frequencyHighMax", "INTEGER", true, 0, null, 1));
    HashSet<n.r.p.c.b> _foreignKeysMemory = new HashSet<>(0);
    HashSet<n.r.p.c.d_2> _indicesMemory = new HashSet<>(0);
    n.r.p.c _infoMemory = new n.r.p.c("Memory", _columnsMemory, _foreignKeysMemory, _indicesMemory);
    n.r.p.c _existingMemory = n.r.p.c.a(db, "Memory");
    if (!_infoMemory.equals(_existingMemory)) {
     return new i.b(false,
       "Memory(ru.calretra.aurica.atlas.dao.Memory).\n Expected:\n" + _infoMemory + "\n Found:\n" + _existingMemory);
    }
    HashMap<String, n.r.p.c.a> _columnsUsage = new HashMap<>(5);
    _columnsUsage.put("id", new n.r.p.c.a("id", "TEXT", true, 1, null, 1));
    _columnsUsage.put("device", new n.r.p.c.a("device", "TEXT", true, 0, null, 1));
    _columnsUsage.put("deviceName", new n.r.p.c.a("deviceName", "TEXT", true, 0, null, 1));
    _columnsUsage.put("memoryId", new n.r.p.c.a("memoryId", "TEXT", true, 0, null, 1));
    _columnsUsage.put("creationTime", new n.r.p.c.a("creationTime", "INTEGER", true, 0, null, 1));
    HashSet<n.r.p.c.b> _foreignKeysUsage = new HashSet<>(0);
    HashSet<n.r.p.c.d_2> _indicesUsage = new HashSet<>(1);
    // The false flag and the single device column must match the CREATE INDEX statement in a(...).
    _indicesUsage.add(new n.r.p.c.d_2("index_Usage_device", false, Arrays.asList(new String[]{"device"})));
    n.r.p.c _infoUsage = new n.r.p.c("Usage", _columnsUsage, _foreignKeysUsage, _indicesUsage);
    n.r.p.c _existingUsage = n.r.p.c.a(db, "Usage");
    if (!_infoUsage.equals(_existingUsage)) {
     return new i.b(false,
       "Usage(ru.calretra.aurica.atlas.dao.Usage).\n Expected:\n" + _infoUsage + "\n Found:\n" + _existingUsage);
    }
    // This is reached only when all three tables match their expected descriptions.
    return new i.b(true, null);
   }
  }, "32467a29dfd56d73a52ca07ce1940431", "1a125e6784f4ac0c652137cc5f64f936");
  Context context = configuration.b;
  String name = configuration.c;
  // A null context is rejected here, before any helper configuration is built.
  if (context == null) {
   throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
  }
  n.t.a.c.b _sqliteConfig = new n.t.a.c.b(context, name, _openHelper);
  return configuration.a.a(_sqliteConfig);
 }

 @Override
 public DevicePositionDao lookupDao() {
  // The fast path reads without locking. The second null check inside the lock keeps one DAO per
  // database instance when threads race.
  if (_lookupDao != null) {
    return _lookupDao;
  } else {
    synchronized(this) {
      if(_lookupDao == null) {
        _lookupDao = new DevicePositionDaoImpl(this);
      }
      return _lookupDao;
    }
  }
 }

 @Override
 public MemoryDao cacheDao() {
  if (cacheDao != null) {
    return cacheDao;
  } else {
    synchronized(this) {
      if(cacheDao == null) {
        cacheDao = new MemoryDaoImpl(this);
      }
      return cacheDao;
    }
  }
 }

 @Override
 public UsageDao settingsDao() {
  if (settingsDao != null) {
    return settingsDao;
  } else {
    synchronized(this) {
      if(settingsDao == null) {
        settingsDao = new UsageDaoImpl(this);
      }
      return settingsDao;
    }
  }
 }
}
