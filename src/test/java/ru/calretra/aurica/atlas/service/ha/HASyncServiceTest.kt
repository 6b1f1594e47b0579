/*
 * Tests HASyncService as built by host(): the low-battery notification raised from a
 * DeviceBatteryEvent on the EventBus, where tapping it leads, the sticky start, the shutdown, and
 * the periodic reconnect task on the service's timer. Simulated aids are paired through
 * Application.pairingManager, settings go through Application.properties, and notifications()
 * reads the notifications shown. Each test gets its own service, and stopService destroys it
 * afterwards. The radio is switched on when the test instance is constructed, before any aid is
 * created.
 */
package ru.calretra.aurica.atlas.service.ha

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Looper
import app.location.device.DeviceBatteryEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.MainActivity
import testsupport.demoMain
import testsupport.host
import testsupport.timerOf
import testsupport.notifications
import testsupport.Aids
import testsupport.Aids.waitUntil
import testsupport.SimulatedHearingAid
import java.util.concurrent.ExecutorService
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit

/** The service's low-battery notification and its reconnect timer, with simulated aids. */
@RunWith(RobolectricTestRunner::class)
class HASyncServiceTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a service of its own.
     */
    private val service = host()

    init {
        Aids.radioOn()
    }

    @After
    fun stopService() = service.onDestroy()

    /** A simulated aid paired through PairingManager, connected. */
    private fun paired(side: Side, library: String): Pair<HA, SimulatedHearingAid> {
        val address = Aids.address()
        val aid = Aids.aid(address, "$library;AU_7160 x.$library;S$library")
        val ha = HA("Aurica $side", side, address)
        // The connection completes asynchronously, so the helper waits for isConnected before
        // returning the HA with its simulated aid.
        Application.pairingManager.connect(ha, false)
        waitUntil("$side connected") { ha.isConnected }
        return ha to aid
    }

    @Test
    fun lowBatteryInTheBackgroundNotifiesAndTheTapOpensDevices() {
        // Demo aids: the battery event comes as HAEventManager posts it (HaTest follows it from a simulated aid).
        demoMain().pause()

        // A level of 30 is under the threshold pinned in lowBatteryRules, and the paused main
        // activity leaves the app in the background, so this event should notify.
        EventBus.getDefault().post(DeviceBatteryEvent("DEMO-1", 30))

        waitUntil("notified") { notifications().isNotEmpty() }
        val notification = notifications().single()
        assertEquals("Battery low: 30%", notification.extras.getString(Notification.EXTRA_TITLE))
        // The test replays the notification's content intent into a new MainActivity and expects
        // it to open on page 1, the devices tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        waitUntil("devices page") { main.binding.navigationView.currentItem == 1 }
        assertEquals(R.id.navigation_devices, main.binding.bottomNavMenu.selectedItemId)
    }

    @Test
    fun lowBatteryRules() {
        // Posts one battery event and idles the main looper so that the subscriber has run. It
        // returns the total number of shown notifications, which accumulates across calls until
        // cancelAll.
        fun shownAfter(level: Int): Int {
            EventBus.getDefault().post(DeviceBatteryEvent("00:1A:7D:00:00:01", level))
            shadowOf(Looper.getMainLooper()).idle()
            return notifications().size
        }
        assertEquals("in the foreground", 0, shownAfter(10))
        service.runningInBackground = true
        Application.properties.putValue("notify-battery", false)
        assertEquals("switch off", 0, shownAfter(10))
        Application.properties.putValue("notify-battery", true)
        // A level of 50 gives no notification but 49 gives one, so the level must be strictly
        // below 50.
        assertEquals("at the threshold", 0, shownAfter(50))
        assertEquals("below it", 1, shownAfter(49))

        (RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Cancelling the shown notifications does not reset the limit of one per two hours, which
        // follows last-notification-battery. Moving that value three hours back lets the next
        // notification through.
        assertEquals("again within two hours", 0, shownAfter(20))
        Application.properties.putValue("last-notification-battery", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3))
        assertEquals("three hours later", 1, shownAfter(20))
    }

    @Test
    fun aStickyRestartIsTakenAndDestroyEndsTheWriterThread() {
        // A null intent, as on a sticky restart, must still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))

        service.onDestroy()

        // executorService is private, so the test reads it through reflection; after onDestroy it
        // must be shut down.
        assertTrue((HASyncService::class.java.getDeclaredField("executorService").apply { isAccessible = true }.get(service) as ExecutorService).isShutdown)
    }

    @Test
    fun timerReconnectsTheDisconnectedSideEvery30Seconds() {
        val timer = timerOf(service)
        // The service schedules exactly one task, and its first run is due about 60 seconds out,
        // give or take 5 seconds.
        val task = timer.queue.single() as RunnableScheduledFuture<*>
        assertEquals("first run", 60_000.0, task.getDelay(TimeUnit.MILLISECONDS).toDouble(), 5_000.0)
        // Runs what the timer runs now, and returns how much later its next run is.
        fun tick(): Long {
            // The task is removed from the queue so that the timer cannot run it at the same
            // moment. The rise in its delay after run() is the rescheduling period: for example, a
            // delay of 60,000 ms before and 90,000 ms after gives 30,000 ms.
            val before = task.getDelay(TimeUnit.MILLISECONDS)
            timer.remove(task)
            task.run()
            return task.getDelay(TimeUnit.MILLISECONDS) - before
        }
        // A run that fails, here on a damaged stored aid, leaves the runs after it in place.
        Application.properties.putValue("initialized", true)
        // An unparseable primary-ha makes this run fail, yet the assertion requires it to
        // reschedule 30,000 ms later as usual.
        Application.properties.putValue("primary-ha", "{")
        assertEquals(30_000.0, tick().toDouble(), 1_000.0)
        Application.properties.removeProperties("initialized", "primary-ha")

        val (primary, left) = paired(Side.left, "1370")
        val (pair, right) = paired(Side.right, "1428")
        waitUntil("pair attached") { primary.pair === pair }

        // Only the pair drops here. The unchanged attempt count on the left aid shows that a tick
        // reconnects only the disconnected side.
        right.dropConnection(8)
        waitUntil("pair dropped") { !pair.isConnected }
        val leftAttempts = left.connectionAttempts()
        assertEquals(30_000.0, tick().toDouble(), 1_000.0)
        waitUntil("pair reconnected") { pair.isConnected }
        assertEquals(leftAttempts, left.connectionAttempts())

        // When the primary drops, the tick must restore it together with its pair, and it must
        // stay the selected aid.
        left.dropConnection(8)
        waitUntil("primary dropped") { !primary.isConnected }
        assertEquals(30_000.0, tick().toDouble(), 1_000.0)
        waitUntil("primary reconnected") { primary.isConnected && pair.isConnected }
        assertEquals(primary, Application.pairingManager.selectedHa)
    }
}
