package app.devices.add

import android.view.View
import ru.calretra.aurica.atlas.service.ha.HA

class DeviceConnectClickListener(ha: HA, primary: Boolean) : View.OnClickListener {

    val ha: HA
    val primary: Boolean

    init {
        this.ha = ha
        this.primary = primary
    }

    override fun onClick(view: View?) {
        // The primary flag is fixed at construction and reused on every click.
        ha.connect(UpdateMemoryCallback(primary))
    }

}
