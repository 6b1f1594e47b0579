/*
 * Hosts the device search screen. It inflates the layout binding, connects the view model's
 * scanning, device list and device status LiveData to their observers, and attaches click
 * listeners that are given this activity. EventBus events arrive on the main thread. A presence
 * event writes the device status and re-enables the controls, and a scan result adds a found
 * device unless it matches the selected one. The binding is set in onCreate, which must run before
 * any other method that reads it.
 */
package ru.calretra.aurica.atlas.ui

import android.os.Bundle
import java.util.concurrent.ExecutorService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calretra.aurica.atlas.Application
import app.databinding.DeviceSearchBaseBinding
import app.core.device.DevicePositionDao
import app.core.device.MemoryDao
import app.core.device.UsageDao
import app.pairing.ui.BaseDeviceActivity
import app.pairing.ui.LeftDeviceClickListener
import app.pairing.ui.RightDeviceClickListener
import app.pairing.ui.DeviceItemClickListener
import app.pairing.ui.DeviceListObserver
import app.pairing.ui.DeviceStatusObserver
import app.pairing.ui.FoundDevice
import app.pairing.ui.FoundDevicesViewModel
import app.pairing.ui.DoneClickListener
import app.pairing.ui.DemoClickListener
import app.pairing.ui.SearchingStateObserver
import app.location.CurrentLocationProvider
import app.location.device.DeviceNameEvent
import app.location.device.SidePresence
import ru.calretra.aurica.deviceview.DeviceView
import app.util.AppUtils

class WelcomeActivity : BaseDeviceActivity() {
    lateinit var binding: DeviceSearchBaseBinding

    val viewModel: FoundDevicesViewModel by viewModel()
    val executor: ExecutorService by inject()
    val memoryDao: MemoryDao by inject()
    /**
     * positionDao and locationProvider are exposed as Lazy holders rather than delegated
     * properties, so callers read .value to get the instance.
     */
    @JvmField val positionDao = inject<DevicePositionDao>()
    val usageDao: UsageDao by inject()
    @JvmField val locationProvider = inject<CurrentLocationProvider>()


    /**
     * Toggles all three tap targets together; both the presence handler and the stop callback pass
     * true.
     */
    fun setButtonsClickable(clickable: Boolean) {
        binding.leftDevice.isClickable = clickable
        binding.rightDevice.isClickable = clickable
        binding.foundDevicesList.isClickable = clickable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DeviceSearchBaseBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Each observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is active.
        viewModel.scanning.observe(this, SearchingStateObserver(this))
        viewModel.devices.observe(this, DeviceListObserver(this))
        viewModel.deviceViewState.observe(this, DeviceStatusObserver(this))

        binding.leftDevice.setOnClickListener(LeftDeviceClickListener(this, binding.leftDevice))
        binding.rightDevice.setOnClickListener(RightDeviceClickListener(this, binding.rightDevice))

        binding.btnDone.setOnClickListener(DoneClickListener(this))
        binding.demoButton.setOnClickListener(DemoClickListener(this))

        binding.foundDevicesList.onItemClickListener = DeviceItemClickListener(this)

        supportActionBar?.hide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAInitialized(event: SidePresence) {
        if (event.enabled) {
            // Assigning value directly needs the main thread, which ThreadMode.MAIN provides, and
            // the status observer then sees the new status.
            viewModel.deviceViewState.value = DeviceView.Status.connected;
            AppUtils.setVisible(binding.foundDevicesList, false)
            AppUtils.setVisible(binding.btnDone, true)
        } else {
            viewModel.deviceViewState.value = DeviceView.Status.disconnected;
        }
        setButtonsClickable(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAScanResult(event: DeviceNameEvent) {
        // The device that is already connected is not listed again
        val ha = Application.pairingManager.selectedHa
        // With no device selected, every result is listed; otherwise a result whose address equals
        // the selected one is skipped.
        if (ha == null || ha.address != event.address)
            viewModel.addDevice(FoundDevice(event.name, event.address))
    }


    override fun onResume() {
        super.onResume()
        // Hides the found list every time the activity comes back to the foreground.
        AppUtils.setVisible(binding.foundDevicesList, false);
    }

    override fun onStop() {
        super.onStop()
        // Controls are re-enabled and the scanning flag is cleared only inside the callback passed
        // to stopSearching.
        stopSearching {
            setButtonsClickable(true)
            viewModel.scanning.value = false
        }
    }
}
