/*
 * Checks that Application.onCreate, run again after stopKoin, rebuilds the Koin graph and restores
 * a pair of aids stored in default shared preferences. The test stores both aids as JSON under
 * primary-ha and secondary-ha, with initialized set, and restarts the application. It then
 * resolves each listed type through KoinJavaComponent, reads the selected aid and its pair from
 * the pairing manager, and waits until both simulated aids connect.
 */
package ru.calretra.aurica.atlas

import android.preference.PreferenceManager
import app.control.listeners.ControlViewModel
import app.core.device.DevicePositionDao
import app.core.device.MemoryDao
import app.core.device.UsageDao
import app.devices.add.DevicePositionViewModel
import app.devices.add.DevicesViewModel
import app.location.CurrentLocationProvider
import app.pairing.ui.FoundDevicesViewModel
import app.reports.tabs.MemoryReportViewModel
import app.reports.tabs.UsageViewModel
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.calretra.aurica.atlas.dao.AppDatabase
import testsupport.Aids
import testsupport.Aids.waitUntil
import testsupport.SimulatedHearingAid
import java.util.concurrent.ExecutorService

/** The manifest's Application starting over a stored pair of aids (libraries 1370 and 1428). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startBringsUpKoinAndTheSdkAndRestoresTheStoredPair() {
        val application = RuntimeEnvironment.getApplication() as Application
        // The stored JSON below names these two addresses, so the restored HAs reach the simulated
        // aids registered on them.
        val (left, right) = Aids.address() to Aids.address()
        SimulatedHearingAid.setBluetoothOn(true)
        Aids.aid(left, "1370;AU_7160 1.9.1370;A1")
        Aids.aid(right, "1428;AU_7160 1.11.1428;B2")
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putBoolean("initialized", true)
            .putString("primary-ha", """{"name":"Aurica L","address":"$left","side":0,"libraryId":1370,"serialNumber":"A1"}""")
            .putString("secondary-ha", """{"name":"Aurica R","address":"$right","side":1,"libraryId":1428,"serialNumber":"B2"}""")
            .commit()

        // The runner has already run onCreate once, so Koin is stopped first; the second onCreate
        // then starts a new graph and reads the preferences written above.
        stopKoin()
        application.onCreate()

        for (type in listOf(CurrentLocationProvider::class, ObjectMapper::class, ExecutorService::class, AppDatabase::class,
                DevicePositionDao::class, MemoryDao::class, UsageDao::class, DevicePositionViewModel::class,
                FoundDevicesViewModel::class, app.settings.memories.MemoriesViewModel::class, UsageViewModel::class,
                MemoryReportViewModel::class, ControlViewModel::class, DevicesViewModel::class,
                app.reports.tabs.MemoriesViewModel::class)) {
            assertNotNull(type.simpleName, KoinJavaComponent.get(type.java))
        }
        // The primary comes from primary-ha, so its name and address should match the left entry,
        // and the pair's library, 1428, should come from secondary-ha.
        val primary = Application.pairingManager.selectedHa!!
        val pair = primary.pair!!
        assertEquals(listOf(left, "Aurica L", right, 1428), listOf(primary.address, primary.name, pair.address, pair.libraryId))
        // Connecting is asynchronous, so the test polls until both aids report connected instead
        // of checking once.
        waitUntil("both aids connected") { primary.isConnected && pair.isConnected }
    }
}
