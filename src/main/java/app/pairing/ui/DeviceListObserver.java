/*
 * Lifecycle observer that rebuilds the found-devices list whenever the device list changes, by
 * installing a new FoundDeviceAdapter over the new list.
 */
package app.pairing.ui;

import android.widget.ListView;

import java.util.List;

import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class DeviceListObserver implements androidx.lifecycle.Observer {

    public final WelcomeActivity activity;

    public DeviceListObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List devices = (List) value;

        ListView foundDevicesList = activity.binding.foundDevicesList;
        // A new adapter on each change replaces the old one, so the list always shows the latest
        // value.
        foundDevicesList.setAdapter(new FoundDeviceAdapter(activity, devices));
    }
}
