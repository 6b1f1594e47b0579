/*
 * Shows the config screen, whose button asks the system to turn Bluetooth on. When the user
 * agrees, WelcomeActivity starts.
 */
package ru.calretra.aurica.atlas.ui

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ConfigBinding

class BluetoothSettingsActivity: AppCompatActivity() {

    /**
     * The launcher is registered as a field so it exists before the activity starts, as the result
     * API requires. A refused request starts nothing and leaves this screen open.
     */
    val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
    }

    lateinit var binding: ConfigBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.configureButton.setOnClickListener {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}
