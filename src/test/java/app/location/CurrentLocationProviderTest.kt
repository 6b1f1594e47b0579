/*
 * Robolectric tests of the app's CurrentLocationProvider against the shadowed LocationManager.
 * With fine-location permission granted and GPS enabled, each test makes one request and records
 * the latitude it receives. One test checks that a fix the manager already holds is handed over.
 * The other checks that, with no fix held, only the first fix to arrive is passed on.
 */
package app.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The location provider over the platform's LocationManager (the Play services stand-in). */
@RunWith(RobolectricTestRunner::class)
class CurrentLocationProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(LocationManager::class.java))
    /**
     * One entry per callback, null when the callback receives no location.
     */
    private val given = mutableListOf<Double?>()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        manager.setProviderEnabled(GPS_PROVIDER, true)
    }

    private fun fix(latitude: Double) = Location(GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 37.6
        time = System.currentTimeMillis()
        // Stamped with the current wall-clock and boot-clock times.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun request() {
        KoinJavaComponent.get<CurrentLocationProvider>(CurrentLocationProvider::class.java)
            .requestCurrentLocation { given.add(it?.latitude) }
        // Runs what was posted to the main looper, so callbacks arrive before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun givesTheLastFixOfTheLocationManager() {
        manager.simulateLocation(fix(55.75))

        request()

        assertEquals(listOf(55.75), given)
    }

    @Test
    fun withoutAFixGivesTheNextOneOnly() {
        request()
        manager.simulateLocation(fix(55.76))
        manager.simulateLocation(fix(55.77))
        shadowOf(Looper.getMainLooper()).idle()

        // 55.77 is not recorded: the request ends after its first fix.
        assertEquals(listOf(55.76), given)
    }
}
