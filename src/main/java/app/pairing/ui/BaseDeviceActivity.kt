/*
 * Base for screens that scan for wireless devices on one side. startSearching ends any earlier
 * scan, checks that the GPS provider is on and starts the SDK scan with a 10-second cutoff. When
 * GPS is off, it opens the location settings screen and reruns the same search with the stored
 * callbacks if GPS is on when the user returns. The activity is registered on the default EventBus
 * only between onStart and onStop.
 */
package app.pairing.ui

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ark.ArkException
import com.ark.AsyncResult
import com.ark.CommunicationPort
import com.ark.WirelessProgrammerType
import app.util.AppUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import ru.calretra.aurica.atlas.service.ha.Sdk
import ru.calretra.aurica.atlas.service.ha.Side

abstract class BaseDeviceActivity : BluetoothActivity() {
    private var onGpsEnabled: () -> Unit = {}
    private var scanResult: AsyncResult? = null
    // The 10-s timer of the running search; a new search cancels the old one's.
    private var searchTimer: Job? = null
    @JvmField
    var side: Side? = null

    /**
     * Created as a field so it is registered before the activity starts, as the Activity Result
     * API requires. The callback ignores the result code and only rechecks the GPS provider.
     */
    private val gpsSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            onGpsEnabled()
    }

    fun startSearching(side: Side, onStart: () -> Unit, onFinish: () -> Unit, onTimeout: () -> Unit) {
        try {
            // Ends any running scan first so only one scan handle is held; its no-op callback
            // leaves onFinish for the end of this call.
            stopSearching({})

            this.side = side

            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                onStart()

                // The port follows the side: left maps to kLeft and any other side to kRight.
                scanResult = Sdk.productManager.beginScanForWirelessDevices(
                    WirelessProgrammerType.kPlatformDefault,
                    "",
                    if (side === Side.left) CommunicationPort.kLeft else CommunicationPort.kRight,
                    "",
                    false
                )

                searchTimer?.cancel()
                // Bound to lifecycleScope, so the timer is cancelled if the activity is destroyed;
                // otherwise the scan ends after 10000 ms and onTimeout runs.
                searchTimer = lifecycleScope.launch {
                    delay(10000)
                    stopSearching(onTimeout)
                }
            } else {
                // Stores a retry of this same call for the settings callback; each new request
                // replaces it.
                onGpsEnabled = { startSearching(side, onStart, onFinish, onTimeout) }
                gpsSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), null)
            }
        } catch (err: ArkException) {
            AppUtils.reportError(err)
        } finally {
            // Runs on every path, including when only the settings screen was opened or an
            // ArkException was reported.
            onFinish()
        }
    }

    fun stopSearching(onFinish: () -> Unit) {
        try {
            // scanResult is cleared only when ending the scan does not throw; with no scan
            // running, only onFinish runs.
            scanResult?.let { Sdk.productManager.endScanForWirelessDevices(it) }
            scanResult = null
        } catch (err: ArkException) {
            AppUtils.reportError(err)
        } finally {
            onFinish()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
