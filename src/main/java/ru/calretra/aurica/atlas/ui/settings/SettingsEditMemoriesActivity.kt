/*
 * Screen that shows the memories list on top of BluetoothActivity. onCreate inflates the layout
 * and subscribes a MemoriesObserver to the view model's memories. It wires the back button to an
 * OpenMainClickListener, shows the demo label only in demo mode, and hides the action bar.
 */
package ru.calretra.aurica.atlas.ui.settings

import android.os.Bundle
import app.databinding.MemoriesBinding
import app.pairing.ui.BluetoothActivity
import app.settings.memories.MemoriesObserver
import app.settings.memories.MemoriesViewModel
import app.settings.memories.OpenMainClickListener
import app.util.AppUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calretra.aurica.atlas.Application

class SettingsEditMemoriesActivity() : BluetoothActivity() {

    lateinit var binding: MemoriesBinding

    val viewModel: MemoriesViewModel by viewModel()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MemoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observation follows this activity's lifecycle. When memories is null, nothing is
        // observed.
        viewModel.memories?.observe(this, MemoriesObserver(this))

        binding.backButton.setOnClickListener(OpenMainClickListener(this))

        AppUtils.setVisible(binding.demoLabel, Application.pairingManager.isDemoMode())
        binding.editMemoriesList.isEnabled = false

        supportActionBar?.hide()
    }

}
