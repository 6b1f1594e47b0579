/*
 * Screen for adding the missing side of a hearing-aid pair. The view model's scanning flag, device
 * list and device status are rendered by observer classes bound to the activity's lifecycle.
 * Main-thread bus events feed that state: a SidePresence event sets the status, and each
 * DeviceNameEvent adds a found device unless it matches the selected aid. The left/right views,
 * the list and the done button start actions through listener classes that receive this activity.
 * On stop, scanning is ended and interaction is restored.
 */
package ru.calretra.aurica.atlas.ui.devices

import android.os.Bundle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.databinding.ActivityDevicesAddBinding
import ru.calretra.aurica.atlas.service.ha.Side
import app.devices.add.*
import app.location.device.DeviceNameEvent
import app.location.device.SidePresence
import app.pairing.ui.BaseDeviceActivity
import app.pairing.ui.FoundDevice
import app.pairing.ui.FoundDevicesViewModel
import ru.calretra.aurica.atlas.util.setVisible
import ru.calretra.aurica.deviceview.DeviceView
import java.util.concurrent.ExecutorService

class AddDeviceActivity : BaseDeviceActivity() {
    /**
     * Holds the Koin Lazy itself rather than the service, so Java callers read this field and must
     * take its value.
     */
    @JvmField val executor = inject<ExecutorService>()

    /**
     * Assigned in onCreate; any access before that throws because the property is lateinit.
     */
    lateinit var binding: ActivityDevicesAddBinding

    val viewModel: FoundDevicesViewModel by viewModel()

    /*******************
     *    Callbacks    *
     ******************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDevicesAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each observer gets the activity so it can reach the binding and the view model, and
        // stops receiving updates when the activity is destroyed.
        viewModel.scanning.observe(this, SearchingStateObserver(this))
        viewModel.devices.observe(this, DeviceListObserver(this))
        viewModel.deviceViewState.observe(this, DeviceStatusObserver(this))

        binding.backButton.setOnClickListener(OpenMainClickListener(this))

        binding.apply {
            // Only the side that is not paired yet can be added
            deviceLeft.apply {
                // With no selected aid, neither side gets a listener and its visibility stays as
                // the layout set it.
                Application.pairingManager.selectedHa?.let {
                    // Example: if the paired aid is the right one, this is true, so only the left
                    // view appears.
                    setVisible(it.side == Side.right)
                    setOnClickListener(LeftSideClickListener(this@AddDeviceActivity, this))
                }
            }

            deviceRight.apply {
                Application.pairingManager.selectedHa?.let {
                    setVisible(it.side == Side.left)
                    setOnClickListener(RightSideClickListener(this@AddDeviceActivity, this))
                }
            }

            btnDone.setOnClickListener(DoneClickListener(this@AddDeviceActivity))

            foundDevicesList.onItemClickListener = AddDeviceClickListener(this@AddDeviceActivity)
        }

        supportActionBar?.hide()
    }

    /*******************
     *  Subscriptions  *
     ******************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAInitialized(event: SidePresence) {
        // When enabled, the device is shown as connected, the found list is swapped for the done
        // button and clicks are re-enabled. Otherwise only the status changes, and the list and
        // buttons keep their state.
        if (event.enabled) {
            viewModel.deviceViewState.value = DeviceView.Status.connected
            binding.foundDevicesList.setVisible(false)
            binding.btnDone.setVisible(true)
            setButtonsClickable(true)
        } else {
            viewModel.deviceViewState.value = DeviceView.Status.disconnected
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAScanResult(event: DeviceNameEvent) {
        // This keeps the already selected aid out of the list. With no selection the left side is
        // null, so every result with a non-null address is added.
        if (Application.pairingManager.selectedHa?.address != event.address) {
            viewModel.addDevice(FoundDevice(event.name, event.address))
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, so the list always starts hidden.
        binding.foundDevicesList.setVisible(false)
    }

    override fun onStop() {
        super.onStop()

        // The block given to stopSearching makes the device views and list clickable again and
        // clears the scanning flag.
        stopSearching {
            setButtonsClickable(true)
            viewModel.scanning.value = false
        }
    }

    /**
     * The done button is not touched here; only the two side views and the found list are toggled.
     */
    fun setButtonsClickable(clickable: Boolean) {
        binding.deviceLeft.isClickable = clickable
        binding.deviceRight.isClickable = clickable
        binding.foundDevicesList.isClickable = clickable
    }
}
