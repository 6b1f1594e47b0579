/*
 * Builds the settings screen. Each of the three switches starts from a boolean in the shared
 * preferences, true when the key is absent, and is then given its listener singleton. The version
 * line is filled from the package info. The exit-demo button is shown only in demo mode and calls
 * a LogoutClickListener.
 */
package ru.calretra.aurica.atlas.ui.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.SettingsBaseBinding
import app.settings.memories.AudioStreamListener
import app.settings.memories.LogoutClickListener
import app.settings.memories.NarrateListener
import app.settings.memories.NotifyBatteryListener
import app.settings.memories.OpenEditMemoriesClickListener
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import app.util.AppUtils

class SettingsFragment : Fragment() {

    private var binding: SettingsBaseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsBaseBinding.inflate(inflater, container, false)

        val notifyBatterySwitch = binding!!.notifyBatterySwitch
        // isChecked is set before the listener is attached, so loading the stored value does not
        // reach NotifyBatteryListener. The same order holds for the other two switches.
        notifyBatterySwitch.isChecked = Application.properties.sharedPreferences.getBoolean("notify-battery", true)
        notifyBatterySwitch.setOnCheckedChangeListener(NotifyBatteryListener.INSTANCE)

        val narrateSwitch = binding!!.narrateSwitch
        narrateSwitch.isChecked = Application.properties.sharedPreferences.getBoolean("narrate", true)
        narrateSwitch.setOnCheckedChangeListener(NarrateListener.INSTANCE)

        val streamSwitch = binding!!.streamSwitch
        streamSwitch.isChecked = Application.properties.sharedPreferences.getBoolean("audio-stream", true)
        streamSwitch.setOnCheckedChangeListener(AudioStreamListener.INSTANCE)

        val editMemoriesLayout = binding!!.editMemoriesLayout
        editMemoriesLayout.setOnClickListener(OpenEditMemoriesClickListener(this))

        val versionText = binding!!.versionText
        // Any failure while reading the package info gives an empty version string. If
        // getPackageInfo returns null, the template gives "null (null)".
        val version = try {
            val packageInfo = this.requireContext().let {
                it.packageManager?.getPackageInfo(it.packageName, 0)
            }
            val versionName = packageInfo?.versionName
            // longVersionCode exists from API 28. Older releases use the int versionCode. For
            // example, name 2.1 with code 45 gives "2.1 (45)".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                val longVersionCode = packageInfo?.longVersionCode
                "$versionName ($longVersionCode)"
            } else {
                val versionCode = packageInfo?.versionCode
                "$versionName ($versionCode)"
            }
        } catch (e: Throwable) {
            ""
        }
        versionText.text = getResources().getString(R.string.settings_version, version)

        val exitDemoButton = binding!!.exitDemoButton
        // Visibility comes from the pairing manager's demo flag, read once when the view is
        // created.
        AppUtils.setVisible(exitDemoButton, Application.pairingManager.isDemoMode())

        binding!!.exitDemoButton.setOnClickListener(LogoutClickListener(this))

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

}
