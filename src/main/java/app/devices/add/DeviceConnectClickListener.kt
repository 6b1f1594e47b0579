package app.devices.add

import android.view.View
import ru.calretra.aurica.atlas.service.ha.HA

class DeviceConnectClickListener(ha: HA, connected: Boolean) : View.OnClickListener {

    val ha: HA
    val connected: Boolean

    init {
        this.ha = ha
        this.connected = connected
    }

    override fun onClick(view: View?) {
        // The connected flag is fixed at construction and reused on every click.
        ha.connect(UpdateMemoryCallback(connected))
    }

}
