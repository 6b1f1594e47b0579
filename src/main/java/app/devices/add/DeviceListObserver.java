/*
 * Observer that builds a new FoundDeviceAdapter for each emitted device list and installs it on
 * the found-devices list. Each emission replaces the previous adapter instead of updating it.
 */
package app.devices.add;

import android.widget.ListView;

import java.util.List;

import app.pairing.ui.FoundDeviceAdapter;

import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;

public final class DeviceListObserver implements androidx.lifecycle.Observer {
    public final AddDeviceActivity activity;

    public DeviceListObserver(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        List list = (List) it;
        ListView foundDevicesList = this.activity.binding.foundDevicesList;
        foundDevicesList.setAdapter(new FoundDeviceAdapter(this.activity, list));
    }
}
