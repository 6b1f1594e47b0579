/*
 * Handles a tap on the found-devices list. It locks the activity's buttons, ends the scan, shows
 * the connecting state and asks PairingManager to connect an HA built from the entry's name and
 * address on the activity's side. Any failure sets the view to disconnected and is reported.
 */
package app.pairing.ui

import android.view.View
import android.widget.AdapterView
import app.util.AppUtils
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.ui.WelcomeActivity
import ru.calretra.aurica.deviceview.DeviceView

class DeviceItemClickListener(private val activity: WelcomeActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        activity.setButtonsClickable(false)

        activity.stopSearching({})
        try {
            activity.viewModel.deviceViewState.value = DeviceView.Status.connecting

            // activity.side is set by startSearching; if it is still null, the !! throws and the
            // catch below handles it.
            val device = activity.binding.foundDevicesList.adapter.getItem(position) as FoundDevice
            Application
                .pairingManager()
                .connect(
                    HA(device.name, activity.side!!, device.address),
                    false
                )
        } catch (th: Throwable) {
            activity.viewModel.deviceViewState.value = DeviceView.Status.disconnected
            AppUtils.reportError(th)
        }
    }
}
