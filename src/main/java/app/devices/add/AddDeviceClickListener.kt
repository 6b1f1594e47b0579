/*
 * Starts pairing with a device tapped in the search results. Buttons are locked, scanning stops,
 * the shown state becomes connecting, and a connect request goes to the pairing manager; any error
 * resets the state to disconnected.
 */
package app.devices.add

import android.view.View
import android.widget.AdapterView
import app.pairing.ui.FoundDevice
import app.util.AppUtils
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity
import ru.calretra.aurica.deviceview.DeviceView

class AddDeviceClickListener(activity: AddDeviceActivity) : AdapterView.OnItemClickListener {

    val activity: AddDeviceActivity

    init {
        this.activity = activity
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.setButtonsClickable(false)
        activity.stopSearching {}
        try {
            activity.viewModel.deviceViewState.value = DeviceView.Status.connecting
            val item = activity.binding.foundDevicesList.adapter.getItem(position) as FoundDevice
            // A null side throws here and is handled by the catch below, which resets the shown
            // state.
            Application.pairingManager.connect(HA(item.name, activity.side!!, item.address), false)
        } catch (e: Throwable) {
            activity.viewModel.deviceViewState.value = DeviceView.Status.disconnected
            AppUtils.reportError(e)
        }
    }

}
