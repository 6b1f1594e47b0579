/*
 * Drives an HA against one simulated aid. The tests pair it through Application.pairingManager,
 * read its state and memories, write controls, take notifications, fail on an unknown library,
 * disconnect, reset and round-trip through JSON. Each test registers itself on the default
 * EventBus in setUp and unregisters in tearDown. While registered it records SidePresence flags
 * and the DeviceConnectionStateEvent states for its own address, and paired() waits on these.
 * Calls that block on the aid run inside offMain, and asynchronous results are awaited with
 * waitUntil.
 */
package ru.calretra.aurica.atlas.service.ha

import app.core.PairingManager
import app.location.device.DeviceConnectionStateEvent
import app.location.device.SidePresence
import com.ark.Product
import com.ark.WirelessCommunicationAdaptorStateType.kConnected
import com.ark.WirelessCommunicationAdaptorStateType.kConnecting
import com.ark.WirelessCommunicationAdaptorStateType.kDisconnected
import com.fasterxml.jackson.databind.ObjectMapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import ru.calretra.aurica.atlas.Application
import testsupport.Aids
import testsupport.Aids.offMain
import testsupport.Aids.waitUntil
import testsupport.SimulatedHearingAid
import testsupport.SimulatedHearingAid.BATTERY_LEVEL
import testsupport.SimulatedHearingAid.MEMORY
import testsupport.SimulatedHearingAid.MEMORY_INFO
import testsupport.SimulatedHearingAid.MICATT
import testsupport.SimulatedHearingAid.VOLUME
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/** An HA over the SDK stand-in, against a simulated aid with library 1370. */
@RunWith(RobolectricTestRunner::class)
class HaTest {
    private val address = Aids.address()
    private lateinit var aid: SimulatedHearingAid
    /**
     * Events may be delivered on threads other than the test's, so copy-on-write lists are used
     * for the recorded values.
     */
    private val presence = CopyOnWriteArrayList<Boolean>()
    private val states = CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onPresence(event: SidePresence) {
        presence.add(event.enabled)
    }

    @Subscribe
    fun onState(event: DeviceConnectionStateEvent) {
        // Only this test's address is kept, so events about other aids do not enter the sequence
        // checked in connectReadsTheAid.
        if (event.address == address) states.add(event.connectionState)
    }

    @Before
    fun setUp() {
        Aids.radioOn()
        // connectReadsTheAid expects library 1370 and serial A1001 to be read back from this
        // memory info.
        aid = Aids.aid(address, "1370;AU_7160 1.9.1370;A1001")
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    /** Paired as the primary through PairingManager, once it says the side is there. */
    private fun paired(): HA {
        val ha = HA("Aurica L", Side.left, address)
        Application.pairingManager.connect(ha, false)
        // Returns at the first SidePresence event; connectReadsTheAid shows that the HA is
        // connected by then.
        waitUntil("SidePresence") { presence.isNotEmpty() }
        return ha
    }

    @Test
    fun connectReadsTheAid() {
        val ha = paired()

        // Only the first two states are compared, so any later state events do not affect the
        // result.
        assertEquals(listOf(kConnecting, kConnected), states.take(2))
        assertEquals(listOf(true), presence)
        assertTrue(ha.isConnected)
        // Battery, volume and current memory are read from the aid during connect, and the serial
        // and library come from its memory info.
        assertEquals(listOf(77, 40, 2, "A1001", 1370), listOf(ha.batteryLevel, ha.volume, ha.currentMemory, ha.serialNumber, ha.libraryId))
        // The connected primary is persisted under primary-ha in shared preferences.
        assertTrue(Application.properties.sharedPreferences.getString("primary-ha", "")!!.contains(address))
    }

    @Test
    fun memoriesCarryTheLibraryParameters() {
        val ha = paired()

        val memories = offMain { ha.memoriesList }

        assertEquals(4, memories.size)
        with(memories[0]) {
            assertEquals(listOf(0, address, "Memory 1", "universal", 40), listOf(number, device, name, icon, volumeLeft))
            // Each value comes with its range: low frequency 12 within 0 to 24, and microphone
            // angle 90 within 0 to 180.
            assertEquals(listOf(12, 0, 24, 90, 0, 180), listOf(frequencyLow, frequencyLowMin, frequencyLowMax, microphoneAngle, microphoneAngleMin, microphoneAngleMax))
        }
        assertEquals(listOf("Tinnitus", true, 3), with(memories[1]) { listOf(name, tinnitus, tinnitusBandwidth) })
        assertEquals(listOf("Stream", true), with(memories[3]) { listOf(name, stream) })

        // A tinnitus bandwidth with no step of its own leaves memory 1 on tinnitus, with no step.
        val product = HA::class.java.getDeclaredField("product").apply { isAccessible = true }.get(ha) as Product
        // The value is set on the HA's product object directly, so the next memoriesList read sees
        // it without writing to the aid.
        product.memories.getItem(1).parameters.getById("X_SG_Bandwidth").value = 25
        assertEquals(listOf("Tinnitus", true, 0), with(offMain { ha.memoriesList }[1]) { listOf(name, tinnitus, tinnitusBandwidth) })
        // Demo aids have no device to read memories from.
        assertEquals(0, PairingManager.demoPrimaryHa.memoriesList.size)
    }

    @Test
    fun controlsReachTheAid() {
        val ha = paired()

        offMain {
            ha.switchMemory(1, 30, false)
            ha.writeVolume(25)
            ha.writeMute(true)
            ha.writeBandwidth(4)
            ha.writeLowFrequency(5)
            ha.writeMiddleFrequency(6)
            ha.writeHighFrequency(7)
            ha.writeMicrophoneAngle(45)
        }

        assertArrayEquals(byteArrayOf(1), aid.lastWritten(MEMORY))
        // Both the 30 given to switchMemory and the 25 given to writeVolume reach VOLUME, in that
        // order, so switchMemory's second argument is written as a volume.
        assertEquals(listOf(30, 25), aid.written(VOLUME).map { it[0].toInt() })
        assertArrayEquals(byteArrayOf(1), aid.lastWritten(MICATT))
        // Parameter writes travel as name=value text lines. writeBandwidth(4) appears as
        // X_SG_Bandwidth=36, and the low, middle and high frequency writes land on channel gains
        // 1, 4 and 12.
        val memory = Aids.sentTexts(aid).last()
        for (line in listOf("memory=1", "X_SG_Bandwidth=36", "X_EQ_ChannelGain_dB[1]=5", "X_EQ_ChannelGain_dB[4]=6",
                "X_EQ_ChannelGain_dB[12]=7", "X_FE_NullAngle=45")) {
            assertTrue(memory, memory.lines().contains(line))
        }

        // A volume written while muted unmutes the aid, whose volume changes are then taken again.
        offMain { ha.writeVolume(35) }
        // MICATT returns to 0, undoing the 1 that writeMute(true) wrote.
        assertArrayEquals(byteArrayOf(0), aid.lastWritten(MICATT))
        aid.notify(VOLUME, byteArrayOf(36))
        waitUntil("volume 36 taken") { ha.volume == 36 }
    }

    @Test
    fun notificationsReachTheHaAsTheirValues() {
        val ha = paired()

        aid.notify(BATTERY_LEVEL, byteArrayOf(55))
        aid.notify(VOLUME, byteArrayOf(33))
        aid.notify(MEMORY, byteArrayOf(3))

        waitUntil("battery 55, volume 33, memory 3") { ha.batteryLevel == 55 && ha.volume == 33 && ha.currentMemory == 3 }
    }

    @Test
    fun anUnsupportedAidEndsInOnFailure() {
        // The memory info is replaced with library 9999 before connect, and connect must end in
        // onDisconnected.
        aid.setValue(MEMORY_INFO, "9999;AU_7160 2.0.9999;X9".toByteArray())
        val failed = AtomicReference<HA>()
        val ha = HA("Aurica L", Side.left, address)

        // onConnected throws so that a wrong success shows up, and failed records which HA was
        // handed to onDisconnected.
        ha.connect(onConnected = { throw AssertionError("connected") }, onDisconnected = { failed.set(it) })

        waitUntil("onFailure") { failed.get() === ha }
        assertFalse(ha.isConnected)
    }

    @Test
    fun disconnectEndsTheLinkAndForgetsTheAid() {
        val ha = paired()

        // disconnect(Side.left) must close the link, clear the selection and remove primary-ha
        // from preferences.
        offMain { Application.pairingManager.disconnect(Side.left) }

        waitUntil("disconnected") { ha.connectionState == kDisconnected }
        assertFalse(aid.isConnected)
        assertNull(Application.pairingManager.selectedHa)
        assertNull(Application.properties.sharedPreferences.getString("primary-ha", null))
    }

    @Test
    fun resetEndsTheLink() {
        val ha = paired()

        // reset must close the link and clear the selection; primary-ha is not checked here.
        offMain { Application.pairingManager.reset() }

        waitUntil("disconnected") { ha.connectionState == kDisconnected }
        assertFalse(aid.isConnected)
        assertNull(Application.pairingManager.selectedHa)
    }

    @Test
    fun storedAndDemoAidsSurviveJson() {
        // The mapper is taken from Koin, so the round trip uses the application's own mapper
        // configuration.
        val mapper = KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java)
        val stored = HA("Aurica R", Side.right, address, 1428).apply { serialNumber = "B2002" }

        val back = mapper.readValue(mapper.writeValueAsString(stored), HA::class.java)
        val demo = mapper.readValue(mapper.writeValueAsString(PairingManager.demoSecondaryHa), HA::class.java)

        // A stored aid keeps its name, side, address, library and serial and comes back with
        // isDemoMode false; a demo aid comes back with no address and isDemoMode true.
        assertEquals(listOf("Aurica R", Side.right, address, 1428, "B2002", false),
            listOf(back.name, back.side, back.address, back.libraryId, back.serialNumber, back.isDemoMode))
        assertEquals(listOf("DEMO-2", Side.right, null, true), listOf(demo.name, demo.side, demo.address, demo.isDemoMode))
    }
}
