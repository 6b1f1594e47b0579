/*
 * Guards app start-up: it first makes sure both location permissions are granted, then checks
 * Bluetooth, and then opens MainActivity, WelcomeActivity or BluetoothSettingsActivity according
 * to the pairing state. While started, the activity is registered with EventBus, so a SidePresence
 * event can also open MainActivity once pairing is initialized outside demo mode.
 */
package ru.calretra.aurica.atlas.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentFactory
import app.location.device.SidePresence
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import ru.calretra.aurica.atlas.Application

class SplashActivity : AppCompatActivity() {

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            navigateToNextScreen()
        } else if (permissions.keys.none { shouldShowRequestPermissionRationale(it) }) {
            // Refused for good: the system would answer a new request at once, so the app closes.
            finish()
        } else {
            checkLocationPermissions()
        }
    }

    fun checkLocationPermissions() {
        // Index 0 holds the fine permission and index 1 the coarse one, and both must be granted.
        val locationPermissions: Array<String> = Array(2) {
            when (it) {
                0 -> Manifest.permission.ACCESS_FINE_LOCATION
                else -> Manifest.permission.ACCESS_COARSE_LOCATION
            }
        }

        val hasPermission = locationPermissions.all { perm ->
            ContextCompat.checkSelfPermission(this@SplashActivity, perm) == PackageManager.PERMISSION_GRANTED
        }
        when (hasPermission) {
            true -> navigateToNextScreen()
            else -> permissionLauncher.launch(locationPermissions)
        }
    }

    fun navigateToNextScreen() {
        // A device without a Bluetooth adapter gets null here and is sent to
        // BluetoothSettingsActivity, just like one with Bluetooth turned off.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if  (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
            if (Application.pairingManager.isInitialized()) {
                // Demo mode or a live connection opens the main screen. An initialized pairing
                // without a connection goes to WelcomeActivity.
                when (Application.pairingManager.isDemoMode() || Application.pairingManager.isConnected()) {
                    true -> startActivity(Intent(this, MainActivity::class.java))
                    else -> startActivity(Intent(this, WelcomeActivity::class.java))
                }
            } else {
                startActivity(Intent(this, WelcomeActivity::class.java))
            }

        } else {
            startActivity(Intent(this, BluetoothSettingsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, which recreates saved fragments with whichever
        // factory is set at that point.
        supportFragmentManager.fragmentFactory = get<FragmentFactory>()
        super.onCreate(savedInstanceState)

        checkLocationPermissions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAInitialized(event: SidePresence) {
        // In demo mode this event starts nothing, and MainActivity then comes only from
        // navigateToNextScreen.
        if (Application.pairingManager.isInitialized() && !Application.pairingManager.isDemoMode())
            startActivity(Intent(this, MainActivity::class.java))
    }

    public override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop means onHAInitialized runs only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }
}
