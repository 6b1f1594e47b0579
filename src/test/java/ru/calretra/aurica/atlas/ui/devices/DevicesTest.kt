/*
 * Tests the devices page in MainActivity, AddDeviceActivity for adding the missing side, and the
 * positions map, with simulated aids or the demo pair connected through
 * Application.pairingManager. Before each test host() runs, Bluetooth is turned on and the GPS
 * provider enabled; phoneAt then feeds fixes that the app stores as device positions. The
 * simulated aids are kept by side in aids, so tests can make them notify, drop their connection or
 * advertise. Map tests write DevicePosition rows directly to move the aids, and compare the map's
 * markers as a set of latitude and longitude pairs.
 */
package ru.calretra.aurica.atlas.ui.devices

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.core.PairingManager
import app.core.device.DevicePosition
import app.core.device.DevicePositionDao
import androidx.test.core.app.ApplicationProvider
import com.ark.WirelessCommunicationAdaptorStateType.kDisconnected
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.service.ha.Side
import ru.calretra.aurica.atlas.ui.MainActivity
import ru.calretra.aurica.deviceview.DeviceView
import ru.calretra.aurica.deviceview.DeviceView.Status.connected
import ru.calretra.aurica.deviceview.DeviceView.Status.disconnected
import testsupport.Aids
import testsupport.host
import testsupport.Aids.offMain
import testsupport.Aids.waitUntil
import testsupport.SimulatedHearingAid
import java.time.Duration

/** The devices page, adding the second aid and the positions map, over a simulated pair. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    /**
     * A getter, so each use fetches the DAO from Koin anew.
     */
    private val positions get() = KoinJavaComponent.get<DevicePositionDao>(DevicePositionDao::class.java)
    /**
     * One simulated aid per side; calling aid() again for a side replaces the entry.
     */
    private val aids = mutableMapOf<Side, SimulatedHearingAid>()

    @Before
    fun setUp() {
        host()
        Aids.radioOn()
        locations.setProviderEnabled(GPS_PROVIDER, true)
    }

    private fun phoneAt(latitude: Double, longitude: Double) = locations.simulateLocation(Location(GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    /**
     * The HA's name comes from the side, which the card shows as its number text, for example
     * "Aurica left".
     */
    private fun aid(side: Side, serial: String): HA {
        val address = Aids.address()
        aids[side] = Aids.aid(address, "1370;AU_7160 1.9.1370;$serial")
        return HA("Aurica $side", side, address)
    }

    /** Paired through the pairing manager, together: the first side is the primary, the second its pair. */
    private fun pair(vararg sides: Side): List<HA> = sides.map { aid(it, if (it == Side.left) "L1001" else "R2002") }.onEach {
        Application.pairingManager.connect(it, false)
    }.onEach { ha -> waitUntil("${ha.side} paired") { ha.isConnected && Application.pairingManager.findHa(ha.side) === ha } }

    /** The demo pair, as the welcome screen's demo button connects it. */
    private fun demo(): HA {
        Application.pairingManager.connect(PairingManager.demoPrimaryHa, true)
        Application.pairingManager.connect(PairingManager.demoSecondaryHa, true)
        Application.pairingManager.setDemoMode(true)
        return PairingManager.demoPrimaryHa
    }

    /**
     * A null intent builds the main screen as the launcher would; the devices tab is then selected
     * and a resumed DevicesFragment awaited.
     */
    private fun devicesPage(intent: Intent? = null): Pair<MainActivity, DevicesFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.binding.bottomNavMenu.selectedItemId = R.id.navigation_devices
        var page: DevicesFragment? = null
        waitUntil("devices page") {
            page = main.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().firstOrNull { it.isResumed }
            page != null
        }
        return main to page!!
    }

    /**
     * Order: side, number, serial, battery text.
     */
    private fun texts(card: DeviceView): List<String> = listOf(card.viewSide, card.viewNumber, card.viewSerial,
            card.findViewById<TextView>(R.id.text_battery)).map { it.text.toString() }

    /**
     * The resource id the view's background drawable was created from.
     */
    private fun icon(view: View) = shadowOf(view.background).createdFromResId

    private fun stored(ha: HA): DevicePosition? = offMain { positions.findByDevice(ha.id) }

    @Test
    fun cardsShowEachSideAndTheOwnSideStoresThePhonePosition() {
        phoneAt(55.75, 37.61)
        // The phone's fix is set before pairing so the pairing stores it as the left aid's
        // position.
        val (left) = pair(Side.left, Side.right)

        val binding = devicesPage().second.binding!!

        waitUntil("both cards filled") { binding.deviceLeft.serial == "L1001" && binding.deviceRight.serial == "R2002" }
        assertEquals(listOf(connected, connected), listOf(binding.deviceLeft.status, binding.deviceRight.status))
        // The number line shows the HA's name and the serial carries an "S/N " prefix.
        assertEquals(listOf("Left", "Aurica left", "S/N L1001", "77%"), texts(binding.deviceLeft))
        assertEquals(listOf("Right", "Aurica right", "S/N R2002", "77%"), texts(binding.deviceRight))
        assertEquals(listOf(R.drawable.ic_ha_left_active, R.drawable.ic_ha_right_active), listOf(icon(binding.iconDeviceLeft), icon(binding.iconDeviceRight)))
        waitUntil("phone position stored for the left aid") { stored(left) != null }
        assertEquals(listOf(55.75, 37.61), stored(left)!!.let { listOf(it.leftLat, it.leftLong) })
    }

    @Test
    fun aBatteryChangeShowsOnTheOpenPage() {
        pair(Side.left, Side.right)
        val binding = devicesPage().second.binding!!
        waitUntil("left card filled") { texts(binding.deviceLeft)[3] == "77%" }

        // A battery notification from the left aid alone must update its open card.
        aids[Side.left]!!.notify(SimulatedHearingAid.BATTERY_LEVEL, byteArrayOf(55))

        waitUntil("new level shown") { texts(binding.deviceLeft)[3] == "55%" }
    }

    @Test
    fun tappingADisconnectedCardReconnectsItsAid() {
        val (_, right) = pair(Side.left, Side.right)
        val binding = devicesPage().second.binding!!

        // The right aid drops its link on its own; the page must notice and grey the card's icon.
        offMain { aids[Side.right]!!.dropConnection(19) }
        waitUntil("right card disconnected") { binding.deviceRight.status == disconnected }
        assertEquals(R.drawable.ic_ha_right_inactive, icon(binding.iconDeviceRight))

        // Tapping a disconnected card reconnects its aid.
        binding.deviceRight.performClick()

        waitUntil("right aid connected again") { right.isConnected && binding.deviceRight.status == connected }
        assertTrue(aids[Side.right]!!.isConnected)
    }

    @Test
    fun deleteModeRemovesTheCheckedSideFromThePairing() {
        val (left, right) = pair(Side.left, Side.right)
        val binding = devicesPage().second.binding!!
        waitUntil("both cards filled") { binding.deviceRight.number != null }

        binding.deleteModeButton.performClick()
        waitUntil("check boxes shown") { binding.deviceRight.checkBox!!.visibility == View.VISIBLE }
        // Delete mode shows delete and cancel and hides search.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(binding.deleteButton.visibility,
                binding.cancelDeleteButton.visibility, binding.searchButton.visibility))
        // Delete stays disabled until a card is checked.
        assertFalse("nothing checked yet", binding.deleteButton.isEnabled)
        binding.cancelDeleteButton.performClick()
        waitUntil("delete mode left on cancel") { binding.deviceLeft.mode == DeviceView.Mode.info }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(binding.deleteButton.visibility, binding.searchButton.visibility))

        binding.deleteModeButton.performClick()
        waitUntil("check boxes shown again") { binding.deviceRight.checkBox!!.visibility == View.VISIBLE }
        binding.deviceRight.checkBox!!.performClick()
        assertTrue(binding.deleteButton.isEnabled)
        // Deleting the checked right side leaves the left as the selected HA with no pair.
        binding.deleteButton.performClick()

        // Until its HA has the news, the app's delivery of it is still under way.
        waitUntil("right aid let go") { !aids[Side.right]!!.isConnected && right.connectionState == kDisconnected }
        assertSame(left, Application.pairingManager.selectedHa)
        assertNull(left.pair)
        waitUntil("delete mode left") { binding.deviceLeft.mode == DeviceView.Mode.info }
        assertTrue(aids[Side.left]!!.isConnected)
    }

    @Test
    fun theEmptyCardOfANeverPairedSideAddsThatSide() {
        val (left) = pair(Side.left)
        val (main, page) = devicesPage()
        val binding = page.binding!!
        waitUntil("left card filled") { binding.deviceLeft.serial == "L1001" }
        // The never-paired right card is still shown, disconnected and with no number.
        assertEquals(listOf(View.VISIBLE, disconnected, null), with(binding.deviceRight) { listOf(visibility, status, number) })
        assertEquals(R.drawable.ic_ha_right_inactive, icon(binding.iconDeviceRight))

        binding.deviceRight.performClick()
        // Tapping it starts AddDeviceActivity, which shows only the right card.
        val add = Robolectric.buildActivity(AddDeviceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(add.binding.deviceLeft.visibility, add.binding.deviceRight.visibility))
        // The aid is created once the add screen is up, then advertises after its search starts.
        val right = aid(Side.right, "R2002")
        add.binding.deviceRight.performClick()
        assertEquals(Side.right, add.side)
        aids[Side.right]!!.advertise(-60)
        // Waits for the single listed aid and for the card to be clickable again.
        waitUntil("aid listed") { add.binding.foundDevicesList.adapter?.count == 1 && add.binding.deviceRight.isClickable }

        val list = add.binding.foundDevicesList
        // A real row view from the adapter is passed with the click.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertFalse("buttons stay off while connecting", add.binding.deviceRight.isClickable)
        waitUntil("right aid paired") { left.pair?.isConnected == true && add.binding.btnDone.visibility == View.VISIBLE }
        // The new aid is attached as the pair of the existing left primary.
        assertEquals(right.address, left.pair!!.address)

        add.binding.btnDone.performClick()
        var next: Intent? = null
        waitUntil("main screen") { next = shadowOf(add).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The main screen the add screen starts shows both sides connected.
        val shown = devicesPage(next).second.binding!!
        waitUntil("both sides shown") { shown.deviceRight.serial == "R2002" && shown.deviceRight.status == connected }
        assertEquals(connected, shown.deviceLeft.status)
    }

    /** The map screen; its position observer starts half a second after the map is ready. */
    private fun openMap(intent: Intent? = null): DevicesPositionActivity =
        Robolectric.buildActivity(DevicesPositionActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    /**
     * Reads the private markers map of the GoogleMap by reflection and turns its keys into
     * latitude and longitude pairs; as a set, two markers at the same spot count once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun markers(map: GoogleMap): Set<List<Double>> =
        (GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as Map<Marker, *>)
            .keys.map { listOf(it.position.latitude, it.position.longitude) }.toSet()

    /**
     * Parses "<word>: <digits> m" from the card's number text, for example "Left: 1112 m" gives
     * 1112; any other text throws.
     */
    private fun metres(card: DeviceView): Int = Regex("\\w+: (\\d+) m").matchEntire(card.number!!)!!.groupValues[1].toInt()

    @Test
    fun inDemoModeTheMapMarksTheAidsAndThePhoneWithTheirDistancesAndBackReturns() {
        phoneAt(55.75, 37.61)
        val left = demo()
        val (main, page) = devicesPage()
        // The phone's fix at 55.75 is stored as the demo aid's position before the phone moves to
        // 55.76.
        waitUntil("aid position stored") { stored(left) != null }
        phoneAt(55.76, 37.61)

        page.binding!!.searchButton.performClick()
        val screen = openMap(shadowOf(main).nextStartedActivity)

        waitUntil("aids and phone marked") { markers(screen.map) == setOf(listOf(55.75, 37.61), listOf(55.76, 37.61)) }
        // 0.01 degree of latitude is about 1112 m, hence the range 1105 to 1120.
        assertTrue(screen.binding.deviceLeft.number, metres(screen.binding.deviceLeft) in 1105..1120)
        // In demo mode the right card shows connected with battery level 80.
        assertEquals(listOf(connected, 80), listOf(screen.binding.deviceRight.status, screen.binding.deviceRight.batteryLevel))

        // A new row for the demo id must move the aid markers on the next update; the phone marker
        // stays.
        offMain { positions.insert(DevicePosition(left.id, 55.74, 37.61, 55.74, 37.61)) }
        waitUntil("markers moved on the next update") { markers(screen.map) == setOf(listOf(55.74, 37.61), listOf(55.76, 37.61)) }

        screen.binding.backButton.performClick()
        // Back starts the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aidsAtDifferentPositionsGetAMarkerEach() {
        val left = demo()
        // The two aid positions differ here, so each aid gets its own marker next to the phone's.
        offMain { positions.insert(DevicePosition(left.id, 55.76, 37.60, 55.74, 37.62)) }
        phoneAt(55.75, 37.61)

        val screen = openMap()

        waitUntil("three markers") { markers(screen.map) == setOf(listOf(55.76, 37.60), listOf(55.74, 37.62), listOf(55.75, 37.61)) }
        waitUntil("distances shown") { screen.binding.deviceRight.number?.startsWith("Right") == true }
        assertTrue(screen.binding.deviceLeft.number!!.startsWith("Left"))
        // Each aid is 0.01 degree of latitude and of longitude from the phone: about 1112 m and
        // 626 m at this latitude, so roughly 1276 m, over 1000.
        assertTrue(metres(screen.binding.deviceLeft) > 1000 && metres(screen.binding.deviceRight) > 1000)

        offMain { positions.insert(DevicePosition(left.id, 55.77, 37.60, 55.73, 37.62)) }
        // New, still separate positions replace both aid markers.
        waitUntil("markers kept on the next update") { markers(screen.map) == setOf(listOf(55.77, 37.60), listOf(55.73, 37.62), listOf(55.75, 37.61)) }
    }

    /** At one position each card names its own side, and a change of branch leaves no marker of the other. */
    @Test
    fun aidsAtOnePositionShareAMarker() {
        val left = demo()
        offMain { positions.insert(DevicePosition(left.id, 55.76, 37.60, 55.76, 37.60)) }
        phoneAt(55.75, 37.61)

        val screen = openMap()

        waitUntil("shared marker and phone") { markers(screen.map) == setOf(listOf(55.76, 37.60), listOf(55.75, 37.61)) }
        waitUntil("distances shown") { screen.binding.deviceRight.number != null && screen.binding.deviceLeft.number != null }
        // Each card's distance text begins with its own side's name, even though the two aids
        // share one marker.
        assertEquals(listOf("Left", "Right"), listOf(screen.binding.deviceLeft, screen.binding.deviceRight).map { it.number!!.substringBefore(":") })

        offMain { positions.insert(DevicePosition(left.id, 55.77, 37.60, 55.73, 37.62)) }
        // Splitting the positions gives each aid its own marker again.
        waitUntil("a marker each") { markers(screen.map) == setOf(listOf(55.77, 37.60), listOf(55.73, 37.62), listOf(55.75, 37.61)) }
        offMain { positions.insert(DevicePosition(left.id, 55.74, 37.61, 55.74, 37.61)) }
        // Rejoining leaves one shared marker, and no marker of the split positions remains.
        waitUntil("one shared marker again") { markers(screen.map) == setOf(listOf(55.74, 37.61), listOf(55.75, 37.61)) }
    }
}
