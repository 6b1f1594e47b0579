/*
 * Screen showing the selected hearing-aid pair, with buttons to search and to delete devices. Its
 * view model holds a delete-mode flag and the current aid, and each has an observer bound to the
 * view lifecycle. currentHa is reset from the pairing manager's selected aid on resume and on
 * every battery or connection event. Those events arrive only between onStart and onStop, on the
 * main thread. The static bindDevice fills a DeviceView from an aid: status icon, click behaviour,
 * labels, and for a connected primary device a location lookup sent through the executor.
 */
package ru.calretra.aurica.atlas.ui.devices

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import app.core.device.DevicePositionDao
import app.databinding.DeleteDevicesBinding
import app.devices.add.*
import app.location.CurrentLocationProvider
import ru.calretra.aurica.atlas.service.ha.HA
import app.location.device.DeviceConnectionStateEvent
import app.location.device.DeviceBatteryEvent
import ru.calretra.aurica.atlas.util.setVisible
import ru.calretra.aurica.deviceview.DeviceView
import app.device.OnSelectedListener
import com.ark.WirelessCommunicationAdaptorStateType
import java.util.concurrent.ExecutorService

class DevicesFragment : Fragment() {
    val viewModel: DevicesViewModel by viewModel()
    private val locationSource: CurrentLocationProvider by inject()
    private val executor: ExecutorService by inject()
    /**
     * Exposed as the Koin Lazy itself, so Java code reads its value explicitly.
     */
    @JvmField val positionDao = inject<DevicePositionDao>()

    /**
     * Set in onCreateView and cleared in onDestroy; every !! access below throws if it runs
     * outside that window.
     */
    @JvmField var binding: DeleteDevicesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DeleteDevicesBinding.inflate(inflater, container, false)
        viewModel.deleteMode.observe(viewLifecycleOwner, DeleteModeObserver(this))
        viewModel.currentHa.observe(viewLifecycleOwner, DevicesFragmentObserver(this))

        binding!!.searchButton.apply {
            setVisible(Application.pairingManager.isConnected())
            setOnClickListener(OpenPositionClickListener(this@DevicesFragment))
        }

        binding!!.deleteModeButton.apply {
            // Delete mode needs the same connection as search and is also hidden in demo mode.
            setVisible(Application.pairingManager.isConnected() && !Application.pairingManager.isDemoMode())
            setOnClickListener(SelectionToggleClickListener(this@DevicesFragment))
        }

        binding!!.cancelDeleteButton.setOnClickListener(DismissDevicesClickListener(this))
        binding!!.deleteButton.setOnClickListener(DisconnectDevicesClickListener(this))

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /*******************
     *  Subscriptions  *
     ******************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHABatteryChanged(event: DeviceBatteryEvent) {
        // The event's contents are ignored. Setting the value always notifies observers, even when
        // it is the same aid object, so the view is redrawn.
        viewModel.currentHa.value = Application.pairingManager.selectedHa
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAConnectionChanged(event: DeviceConnectionStateEvent) {
        viewModel.currentHa.value = Application.pairingManager.selectedHa
    }

    /**
     * True when at least one side is checked; the selection listener in bindDevice uses it to
     * enable both the delete and search buttons.
     */
    fun areButtonsEnabled(): Boolean {
        return binding!!.deviceLeft.isChecked || binding!!.deviceRight.isChecked
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so the handlers above run only while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // This refresh covers battery or connection changes that happened while the fragment was
        // stopped and unsubscribed.
        viewModel.currentHa.value = Application.pairingManager.selectedHa
    }


    companion object {
        @JvmStatic
        fun getStatusDrawable(fragment: DevicesFragment, left: Boolean, active: Boolean): Drawable {
            return fragment.resources.getDrawable(
                if (left) {
                    if (active) R.drawable.ic_ha_left_active else R.drawable.ic_ha_left_inactive
                } else {
                    if (active) R.drawable.ic_ha_right_active else R.drawable.ic_ha_right_inactive
                },
                null
            )
        }

        @JvmStatic
        fun bindDevice(fragment: DevicesFragment, view: DeviceView, ha: HA, primary: Boolean) {
            // Replaced on each bind. Toggling either view re-evaluates both buttons together from
            // the current check states of the two sides.
            view.onSelectedListener = object : OnSelectedListener {
                override fun onSelected(selected: Boolean) {
                    fragment.binding!!.deleteButton.isEnabled = fragment.areButtonsEnabled()
                    fragment.binding!!.searchButton.isEnabled = fragment.areButtonsEnabled()
                }
            }
            when(ha.connectionState) {
                // For a connected aid, the side's icon turns active and clicks are removed. Only
                // the primary aid asks for the current location, and if that location is null
                // nothing is submitted.
                WirelessCommunicationAdaptorStateType.kConnected -> {
                    if (ha.isLeft) {
                        fragment.binding!!.iconDeviceLeft.setBackground(getStatusDrawable(fragment, true, true))
                    } else {
                        fragment.binding!!.iconDeviceRight.setBackground(getStatusDrawable(fragment, false, true))
                    }
                    view.setOnClickListener(null)
                    view.status = DeviceView.Status.connected
                    if (primary) {
                        fragment.locationSource.requestCurrentLocation { location ->
                            location?.let { fragment.executor.submit(SendLocationRunnable(fragment, ha, it)) }
                        }
                    }
                }

                // While connecting, the side icon is left unchanged, so it keeps whatever the
                // previous bind set.
                WirelessCommunicationAdaptorStateType.kConnecting -> {
                    view.setOnClickListener(null)
                    view.status = DeviceView.Status.connecting
                }

                else -> {
                    // Every other state gets the inactive icon and a click listener that is given
                    // the aid and its primary flag.
                    if (ha.isLeft) {
                        fragment.binding!!.iconDeviceLeft.setBackground(getStatusDrawable(fragment, true, false))
                    } else {
                        fragment.binding!!.iconDeviceRight.setBackground(getStatusDrawable(fragment, false, false))
                    }
                    view.setOnClickListener(DeviceConnectClickListener(ha, primary))
                    view.status = DeviceView.Status.disconnected
                }
            }

            // The labels are refreshed in every connection state, after the status branch; the
            // aid's name goes into the number field.
            view.number = ha.name
            view.serial = ha.serialNumber
            view.batteryLevel = ha.batteryLevel
        }
    }
}
