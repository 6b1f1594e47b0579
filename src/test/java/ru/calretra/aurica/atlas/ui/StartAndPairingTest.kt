/*
 * Drives the app through Robolectric from SplashActivity onward. Each test sets the shadowed
 * Bluetooth adapter, the location permissions and the GPS provider, and launches an activity. It
 * then reads the intent that activity started and, through open, builds the next one in turn.
 * Asynchronous results are polled with waitUntil until the views, Application.pairingManager,
 * Application.properties or the Koin-provided DAOs show them. Before each test the HASyncService
 * is created and its binder registered with the shadow application, so activities that bind to it
 * get this instance.
 */
package ru.calretra.aurica.atlas.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import app.core.PairingManager
import app.core.device.DevicePositionDao
import app.core.device.MemoryDao
import app.core.device.UsageDao
import app.location.device.SidePresence
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.service.ha.HASyncService
import ru.calretra.aurica.atlas.service.ha.Side
import ru.calretra.aurica.deviceview.DeviceView.Status
import testsupport.Aids
import testsupport.Aids.waitUntil
import java.time.Duration

/** The app from its launcher: Splash, the Bluetooth screen, pairing with simulated aids, demo, the main shell. */
@RunWith(RobolectricTestRunner::class)
class StartAndPairingTest {
    private val app = Application.instance
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Shadow of the system LocationManager; tests switch the GPS provider through it and feed it
     * fixes.
     */
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))

    @Before
    fun host() {
        // The service is built and created directly; the next line registers its onBind result for
        // its ComponentName, so a bindService from the app is handed this binder.
        val service = Robolectric.buildService(HASyncService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, HASyncService::class.java), service.onBind(Intent()))
    }

    /**
     * Grants the same two permissions the splash requests, as checked in
     * locationIsAskedAgainWhenRefusedAndTheAppClosesWhenRefusedForGood.
     */
    private fun granted() = shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * setup() runs create through resume, so the splash has already chosen and started its next
     * activity when this returns; callers read that with started or open.
     */
    private fun launch(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** The activity [from] started last, opened; fails if it is not a [type]. */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the intent off the shadow's queue, so a later call sees only
        // activities started after this one, or null.
        val next = shadowOf(from).nextStartedActivity
        // The null-safe chain turns "nothing started" into a failed comparison with type.name
        // rather than a crash.
        assertEquals(type.name, next?.component?.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /**
     * Also consumes the queued intent, so two calls on the same activity check two separate
     * starts; splashOpensTheMainScreenOnceSetUp relies on this to see Welcome first and Main after
     * the event.
     */
    private fun started(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    private fun <T : Any> get(type: Class<T>): T = KoinJavaComponent.get(type)

    /**
     * These lookups go through Aids.offMain and hand the DAO result back to the test.
     */
    private fun memories(device: String) = Aids.offMain { get(MemoryDao::class.java).findAllByDevice(device) }

    private fun usages(device: String) = Aids.offMain { get(UsageDao::class.java).getUsagesSince(device, 0) }

    private fun position(device: String) = Aids.offMain { get(DevicePositionDao::class.java).findByDevice(device) }

    /** Bluetooth on, location granted, GPS on with a fix, a simulated aid: the Welcome screen as the launcher opens it. */
    private fun welcome(): WelcomeActivity {
        Aids.radioOn()
        granted()
        locations.setProviderEnabled(GPS_PROVIDER, true)
        // The fix's time and elapsedRealtimeNanos are set to now so it reads as a current
        // location; its latitude 55.75 is what the pairing test later finds in the stored
        // position.
        locations.simulateLocation(Location(GPS_PROVIDER).apply {
            latitude = 55.75; longitude = 37.6; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        return open(launch(), WelcomeActivity::class.java)
    }

    /**
     * True while the shadow LE scanner holds at least one scan callback, that is while a scan
     * started by the app has not been stopped.
     */
    private fun scanning() = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty()

    /** Taps the left card, lets an aid at [address] be found and taps it in the list. */
    private fun pickLeft(welcome: WelcomeActivity, address: String, deviceInfo: String = "1370;AU_7160 1.9.1370;A1001") {
        welcome.binding.leftDevice.performClick()
        // The card must both show searching and have a scan running before the aid advertises, or
        // the advertisement could go unseen.
        waitUntil("left searching") { welcome.binding.leftDevice.status == Status.searching && scanning() }
        Aids.aid(address, deviceInfo).advertise(-50)
        // Exactly one listed entry is required so that item 0 clicked next is this aid.
        waitUntil("aid listed") { welcome.binding.foundDevicesList.visibility == View.VISIBLE && welcome.binding.foundDevicesList.adapter?.count == 1 }
        welcome.binding.foundDevicesList.performItemClick(null, 0, 0)
    }

    @Test
    fun pairingAnAidFromTheLauncherOpensTheMainScreen() {
        val welcome = welcome()
        // Before any search the right card already reads "Tap to search".
        assertEquals(listOf("Left", "Right", "Tap to search"), listOf(welcome.binding.leftDevice.viewSide.text,
            welcome.binding.rightDevice.viewSide.text, welcome.binding.rightDevice.viewStatus.text).map { it.toString() })
        val address = Aids.address()

        pickLeft(welcome, address)
        // The Done button shows only once the left card reaches connected.
        waitUntil("connected, Done shown") { welcome.binding.leftDevice.status == Status.connected && welcome.binding.btnDone.visibility == View.VISIBLE }
        assertEquals("Connected", welcome.binding.leftDevice.viewStatus.text.toString())
        welcome.binding.btnDone.performClick()

        var main: Intent? = null
        // The main screen is started after asynchronous work, so the start queue is polled rather
        // than read once.
        waitUntil("main screen") { main = shadowOf(welcome).nextStartedActivity; main != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        val memories = memories(address)
        // Pairing stores four memories for the aid; the first one becomes current and gets the
        // only usage row.
        assertEquals(4, memories.size)
        assertEquals(memories[0].number, Application.properties.currentMemory)
        assertEquals(listOf(memories[0].id), usages(address).map { it.usage.memoryId })
        waitUntil("position stored") { position(address) != null }
        // 55.75 is the fix given in welcome(), stored as the left aid's latitude.
        assertEquals(55.75, position(address)!!.leftLat, 0.0)
        assertTrue(Application.pairingManager.isInitialized())
        assertFalse(Application.pairingManager.isDemoMode())
    }

    @Test
    fun anAidThatFailsToConnectLeavesItsCardDisconnected() {
        val welcome = welcome()
        val address = Aids.address()

        // With this device info in place of pickLeft's default, the aid does not stay connected.
        pickLeft(welcome, address, "9999;AU_7160 2.0.9999;X9")

        // The card reaching disconnected is not enough; the pairing manager must also have dropped
        // its selected HA.
        waitUntil("disconnected") { welcome.binding.leftDevice.status == Status.disconnected && Application.pairingManager.selectedHa == null }
        assertEquals(View.GONE, welcome.binding.btnDone.visibility)
        // The card stays clickable so a new search can be started from it.
        assertTrue(welcome.binding.leftDevice.isClickable)
    }

    @Test
    fun aSearchEndsTenSecondsAfterItsOwnStart() {
        val welcome = welcome()
        val looper = shadowOf(Looper.getMainLooper())

        // Timeline: left search at 0 s, right search at 6 s, check at 12 s when the left search's
        // ten seconds have run out but the right one's have not.
        welcome.binding.leftDevice.performClick()
        looper.idleFor(Duration.ofSeconds(6))
        welcome.binding.rightDevice.performClick()
        looper.idleFor(Duration.ofSeconds(6))
        // Still scanning at 12 s shows the first search's timer did not stop the second one.
        assertTrue("the first search's timer ended the second", scanning() && welcome.viewModel.scanning.value == true)
        assertEquals(Side.right, welcome.side)

        // At 16 s the right search's own ten seconds are up, so the scan and the view model's flag
        // both end.
        looper.idleFor(Duration.ofSeconds(4))
        assertFalse(scanning())
        assertEquals(false, welcome.viewModel.scanning.value)
    }

    @Test
    fun withoutGpsTheLocationSettingsOpenAndTheSearchWaitsForThem() {
        val welcome = welcome()
        locations.setProviderEnabled(GPS_PROVIDER, false)

        // With GPS off, tapping the card opens the location settings for a result instead of
        // starting a scan.
        welcome.binding.leftDevice.performClick()

        val settings = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        assertFalse(scanning())
        locations.setProviderEnabled(GPS_PROVIDER, true)
        // GPS is enabled before the result arrives; even a cancelled result leads the screen to
        // start the search.
        shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        waitUntil("search after settings") { scanning() && welcome.binding.leftDevice.status == Status.searching }
    }

    @Test
    fun demoSeedsItsAidsAndOpensTheMainScreenWithItsLabel() {
        val welcome = welcome()

        welcome.binding.demoButton.performClick()

        var intent: Intent? = null
        waitUntil("main screen") { intent = shadowOf(welcome).nextStartedActivity; intent != null }
        val id = PairingManager.demoPrimaryHa.id
        assertTrue(Application.pairingManager.isDemoMode())
        assertEquals(PairingManager.demoSecondaryHa, Application.pairingManager.selectedHa!!.pair)
        // Demo mode seeds nine memories and three usage rows under the demo primary's id.
        assertEquals(9, memories(id).size)
        assertEquals(3, usages(id).size)
        waitUntil("position stored") { position(id) != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, main.binding.demoLabel.visibility)

        // Bluetooth off is broadcast to an open main screen; compare
        // bluetoothOffLeadsToTheBluetoothScreen, where a non-demo main screen leaves for the
        // Bluetooth screen.
        shadowOf(adapter).setEnabled(false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("demo mode keeps the main screen without Bluetooth", started(main))
    }

    /** The system's answer to a permission request, as Activity gets it (the request no longer pending). */
    private fun answer(activity: Activity, request: ShadowActivity.PermissionsRequest, result: Int) {
        // Activity keeps this private flag set while a permission request is pending and clears it
        // when the system answers; the test answers directly, so it clears the flag itself before
        // the activity can request again.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        // Every requested permission gets the same result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun locationIsAskedAgainWhenRefusedAndTheAppClosesWhenRefusedForGood() {
        shadowOf(adapter).setEnabled(true)
        val splash = launch()
        val first = shadowOf(splash).lastRequestedPermission
        // The splash asks for fine and coarse location together, in this order.
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), first.requestedPermissions.toList())

        // A first refusal leaves the system willing to ask again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)
        answer(splash, first, PERMISSION_DENIED)
        val second = shadowOf(splash).lastRequestedPermission
        // A new request object, not the first one, shows the splash asked again after the refusal.
        assertTrue(second !== first)
        // While the permission is still refused, the splash starts nothing.
        assertNull(started(splash))

        granted()
        // Granting on the second request lets the splash go on to the Welcome screen.
        answer(splash, second, PERMISSION_GRANTED)
        assertEquals(WelcomeActivity::class.java.name, started(splash))

        // Refused for good, the system would refuse a new request at once: none is made, the app closes.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false)
        val refused = launch()
        val request = shadowOf(refused).lastRequestedPermission
        answer(refused, request, PERMISSION_DENIED)
        // The last request is still the one just refused, so no further request was made.
        assertTrue(shadowOf(refused).lastRequestedPermission === request)
        assertTrue(refused.isFinishing)
        assertNull(started(refused))
    }

    @Test
    fun splashOpensTheMainScreenOnceSetUp() {
        shadowOf(adapter).setEnabled(true)
        granted()
        Application.pairingManager.setDemoMode(true)
        // In demo mode the splash skips pairing and goes straight to the main screen.
        assertEquals(MainActivity::class.java.name, started(launch()))

        Application.pairingManager.setDemoMode(false)
        val splash = launch()
        // With demo off and no aid present, the splash chooses Welcome; started consumes that
        // intent.
        assertEquals(WelcomeActivity::class.java.name, started(splash))
        // A SidePresence event posted while the splash is still open, delivered when the main
        // looper idles, makes it start the main screen as well.
        EventBus.getDefault().post(SidePresence(Side.left, true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, started(splash))

        // A connected demo primary, even with demo mode off, also sends a fresh splash to the main
        // screen.
        Application.pairingManager.connect(PairingManager.demoPrimaryHa, true)
        assertEquals(MainActivity::class.java.name, started(launch()))
    }

    @Test
    fun bluetoothOffLeadsToTheBluetoothScreenWhichTurnsItOnAndGoesToPairing() {
        granted()
        // Permissions granted but Bluetooth still off, so the splash opens the Bluetooth screen.
        val bluetooth = open(launch(), BluetoothSettingsActivity::class.java)

        bluetooth.binding.configureButton.performClick()
        val request = shadowOf(bluetooth).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        // A cancelled enable request leaves the Bluetooth screen where it is.
        shadowOf(bluetooth).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertNull(started(bluetooth))
        shadowOf(adapter).setEnabled(true)
        // An OK result with the adapter actually on moves on to pairing.
        shadowOf(bluetooth).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(WelcomeActivity::class.java.name, started(bluetooth))

        // A main screen outside demo mode reacts to Bluetooth going off by opening the Bluetooth
        // screen and finishing itself.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(adapter).setEnabled(false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BluetoothSettingsActivity::class.java.name, started(main))
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainShellReopensTheLastTabAndTheBatteryNoticeOpensDevices() {
        Application.pairingManager.setDemoMode(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNavMenu.selectedItemId = R.id.navigation_help
        // Help is page 4 of the pager; the pager moves to it after the bottom menu selection
        // changes.
        waitUntil("help page") { main.binding.navigationView.currentItem == 4 }

        // A fresh main screen reopens on the last tab chosen, page 4.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("help page restored") { again.binding.navigationView.currentItem == 4 }

        // Help lies more than three pages away: the pager's delayed scroll there must not follow.
        val notice = Intent(app, MainActivity::class.java).putExtra("2312", true)
        val devices = Robolectric.buildActivity(MainActivity::class.java, notice).setup().get()
        waitUntil("devices page") { devices.binding.navigationView.currentItem == 1 }
        // A second of idle time lets any delayed scroll run before the page is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, devices.binding.navigationView.currentItem)
        assertEquals(R.id.navigation_devices, devices.binding.bottomNavMenu.selectedItemId)
        assertNotNull(devices.binding.navigationView.adapter)
    }
}
