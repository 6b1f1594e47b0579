/*
 * Abstract Room database that declares three DAO accessors, and a concrete subclass must implement
 * each of them.
 */
package ru.calretra.aurica.atlas.dao

import app.core.device.DevicePositionDao
import app.core.device.MemoryDao
import app.core.device.UsageDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun memoryDao(): MemoryDao
    abstract fun devicePositionDao(): DevicePositionDao
    abstract fun usageDao(): UsageDao
}
