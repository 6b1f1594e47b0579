package testsupport

import android.os.Looper
import ca.soldator.androidble.BleManagerImpl
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** Simulated aids for the app's own code: each test gets addresses of its own. */
object Aids {
    private val background = Executors.newCachedThreadPool()

    /** Radio on and the BLE manager started again with it (the app's start saw no BLE feature). */
    fun radioOn() {
        SimulatedHearingAid.setBluetoothOn(true)
        BleManagerImpl.Init(RuntimeEnvironment.getApplication())
    }

    fun address(): String = "00:1A:7D:%02X:%02X:%02X".format(Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))

    /** An aid whose MEMORY_INFO names its library, with battery 77, volume 40, memory 2, not muted. */
    fun aid(address: String, deviceInfo: String): SimulatedHearingAid =
        SimulatedHearingAid(address, "Aurica", byteArrayOf(0x5c, 0x01), false).apply {
            setValue(SimulatedHearingAid.MEMORY_INFO, deviceInfo.toByteArray())
            setValue(SimulatedHearingAid.BATTERY_LEVEL, byteArrayOf(77))
            setValue(SimulatedHearingAid.VOLUME, byteArrayOf(40))
            setValue(SimulatedHearingAid.MEMORY, byteArrayOf(2))
            setValue(SimulatedHearingAid.MICATT, byteArrayOf(0))
        }

    /** Runs the main looper until the condition holds (30 s at most). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A blocking call, run off the test thread. */
    fun <T> offMain(call: () -> T): T = background.submit(call).get(30, TimeUnit.SECONDS)

    /** The texts the phone sent to the aid's SEND characteristic (control bytes removed). */
    fun sentTexts(aid: SimulatedHearingAid): List<String> {
        val texts = mutableListOf<StringBuilder>()
        for (fragment in aid.written(SimulatedHearingAid.SEND)) {
            if (fragment[0].toInt() and 1 != 0) texts.add(StringBuilder(String(fragment, 2, fragment.size - 2)))
            else texts.last().append(String(fragment, 1, fragment.size - 1))
        }
        return texts.map { it.toString() }
    }
}
