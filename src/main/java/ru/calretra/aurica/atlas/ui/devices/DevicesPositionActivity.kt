/*
 * Shows a map and two device views for a left/right pair of HA devices, with each view labelled by
 * its distance from the phone or by name. onCreate inflates the layout and requests the map
 * asynchronously through PositionMapReadyCallback. It also observes viewModel.currentHa through
 * PositionDeviceObserver. Both helpers receive the whole activity, so they share its public state:
 * binding, map, the four marker fields and devicesBySide. They can also use the static companion
 * helpers. Because map is lateinit, createMarker must only run after map has been assigned.
 */
package ru.calretra.aurica.atlas.ui.devices

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import app.core.device.DevicePosition
import app.databinding.DemoDevicesBinding
import app.location.CurrentLocationProvider
import app.pairing.ui.BluetoothActivity
import app.devices.add.DevicePositionViewModel
import app.devices.add.PositionBackClickListener
import app.devices.add.PositionDeviceObserver
import app.devices.add.PositionMapReadyCallback
import app.util.AppUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.service.ha.Side
import ru.calretra.aurica.atlas.ui.MainActivity
import ru.calretra.aurica.deviceview.DeviceView

class DevicesPositionActivity : BluetoothActivity() {
    lateinit var binding: DemoDevicesBinding
    /**
     * Stays unassigned until something sets it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: GoogleMap
    @JvmField
    var phoneMarker: Marker? = null
    @JvmField
    var sharedMarker: Marker? = null
    @JvmField
    var deviceMarker: Marker? = null
    @JvmField
    var pairMarker: Marker? = null

    @JvmField
    val openMainAction: () -> Unit = {
        startActivity(Intent(this, MainActivity::class.java))
    }

    val viewModel: DevicePositionViewModel by viewModel()

    val locationSource: CurrentLocationProvider by inject()

    // The first view belongs to the given side, the second to the opposite one
    @JvmField
    val devicesBySide: (Side) -> Pair<DeviceView, DeviceView> = { side ->
        if (side == Side.left) binding.deviceLeft to binding.deviceRight
        else binding.deviceRight to binding.deviceLeft
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DemoDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the layout has no SupportMapFragment with this id.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(PositionMapReadyCallback(this))

        // Passing the activity as LifecycleOwner means updates stop once it is destroyed.
        viewModel.currentHa.observe(this, PositionDeviceObserver(this))

        binding.backButton.setOnClickListener(
            PositionBackClickListener(this)
        )

        // The demo label follows the pairing manager's demo flag each time the screen is created.
        AppUtils.setVisible(binding.demoLabel, Application.pairingManager.isDemoMode())

        supportActionBar?.hide()
    }

    companion object {
        /**
         * Puts a pin at the coordinates for the HA's side and returns the Marker? that addMarker
         * gives back. The left pin icon is used only for Side.left, and the right one for anything
         * else.
         */
        @JvmStatic
        fun createMarker(
            activity: DevicesPositionActivity,
            ha: HA,
            deviceLocation: DevicePosition
        ) =
            activity.map.addMarker(
                MarkerOptions()
                    .position(latLngOf(ha.side, deviceLocation))
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            if (ha.side == Side.left) R.drawable.ic_map_pin_left
                            else R.drawable.ic_map_pin_right
                        )
                    )
            )

        @JvmStatic
        fun latLngOf(side: Side?, loc: DevicePosition) =
            if (side == Side.left) LatLng(loc.leftLat, loc.leftLong) else LatLng(loc.rightLat, loc.rightLong)

        @JvmStatic
        fun bindDistanceLabel(
            activity: DevicesPositionActivity,
            device: DeviceView,
            ha: HA,
            deviceLocation: DevicePosition,
            currentLocation: Location?
        ) {
            val distanceText = if (currentLocation == null) null else {
                val side = ha.side
                val devLat = if (side == Side.left) deviceLocation.leftLat else deviceLocation.rightLat
                val devLong = if (side == Side.left) deviceLocation.leftLong else deviceLocation.rightLong
                // Location.distanceBetween writes the distance in metres into index 0 of this
                // one-element array.
                val distance = FloatArray(1)
                Location.distanceBetween(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    devLat, devLong, distance
                )
                // The format string is picked by side, and the metres are truncated rather than
                // rounded, so 12.9 m shows as 12.
                activity.resources.getString(
                    if (ha.side == Side.left) R.string.devices_position_info_left_distance
                    else R.string.devices_position_info_right_distance,
                    distance.first().toInt()
                )
            }
            device.number = distanceText ?: ha.name
        }

        @JvmStatic
        fun bindDeviceStatus(device: DeviceView, ha: HA) {
            // Only a connected HA maps to Status.connected; every other state shows as
            // disconnected.
            device.status = if (ha.isConnected) DeviceView.Status.connected else DeviceView.Status.disconnected
            device.batteryLevel = ha.batteryLevel
        }
    }
}
