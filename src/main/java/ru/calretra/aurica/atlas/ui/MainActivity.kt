/*
 * Hosts the five main tabs in a pager that the bottom navigation menu drives, and shows a demo
 * label placed by hand when pairing is in demo mode. The first tab comes either from an intent
 * extra that forces Devices or from the selection saved in pairingManager.
 */
package ru.calretra.aurica.atlas.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.RelativeLayout
import app.databinding.MainBinding
import app.pairing.ui.BluetoothActivity
import app.pairing.ui.NavigationListener
import app.pairing.ui.MainPagerAdapter
import com.fasterxml.jackson.databind.ObjectMapper
import app.util.AppUtils
import org.koin.android.ext.android.get
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.control.ControlFragment
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment
import ru.calretra.aurica.atlas.ui.help.HelpFragment
import ru.calretra.aurica.atlas.ui.reports.ReportsFragment
import ru.calretra.aurica.atlas.ui.settings.SettingsFragment

class MainActivity : BluetoothActivity() {
    private val objectMapper by lazy { get<ObjectMapper>() }

    lateinit var binding: MainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navigationView.let { pager ->
            binding.bottomNavMenu.setOnNavigationItemSelectedListener(
                NavigationListener(pager)
            )
            // Swiping is turned off, so pages change only through the bottom menu's listener.
            pager.isUserInputEnabled = false
            val adapter = MainPagerAdapter(
                supportFragmentManager,
                lifecycle,
                listOf(
                    ControlFragment(),
                    DevicesFragment(),
                    ReportsFragment(),
                    SettingsFragment(),
                    HelpFragment()
                )
            )
            pager.adapter = adapter
            binding.demoLabel.also { label ->
                val isDemo = Application.pairingManager.isDemoMode()
                if  (isDemo) {
                    val displayMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Measuring with zero (unspecified) specs gives measuredWidth before layout
                    // has run.
                    label.measure(0, 0)
                    val params = label.layoutParams as RelativeLayout.LayoutParams
                    // The label's centre goes at 7/10 of the screen width, shifted 8dp left. For
                    // example, a 1080px width, a 100px label and 2.625 density give 540 + 216 - 50
                    // - 21 = 685.
                    params.marginStart = displayMetrics.widthPixels / 2 + displayMetrics.widthPixels / 5 - label.measuredWidth / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, label.resources.displayMetrics).toInt()
                    label.layoutParams = params
                }
                AppUtils.setVisible(label, isDemo)
            }
            supportActionBar?.hide()
            // The "2312" extra opens Devices in place of any saved tab: a restored far tab would
            // still scroll there after Devices was selected.
            if (intent.getBooleanExtra("2312", false)) {
                binding.bottomNavMenu.selectedItemId = R.id.navigation_devices
            } else Application.pairingManager.selectedItem?.toInt()?.let {
                binding.bottomNavMenu.selectedItemId = it
            }
        }

    }
}
