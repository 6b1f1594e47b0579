/*
 * Reacts to each DevicePosition emitted to it. It asks the activity's location source for the
 * current location, passing a LocationMarkerUpdater built from the activity and that position.
 */
package app.devices.add;

import androidx.lifecycle.Observer;

import app.core.device.DevicePosition;
import app.location.CurrentLocationProvider;

import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class DevicePositionObserver implements Observer {
    public final DevicesPositionActivity activity;

    public DevicePositionObserver(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CurrentLocationProvider currentLocationProvider;
        DevicesPositionActivity devicesPositionActivity = this.activity;
        // The cast assumes the observed LiveData carries DevicePosition values. Any other type
        // throws ClassCastException here.
        DevicePosition devicePosition = (DevicePosition) obj;
        currentLocationProvider = devicesPositionActivity.getLocationSource();
        currentLocationProvider.requestCurrentLocation(new LocationMarkerUpdater(devicesPositionActivity, devicePosition));
    }
}
