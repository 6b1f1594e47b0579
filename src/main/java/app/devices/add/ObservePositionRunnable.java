/*
 * Starts observing the position activity's devicePosition LiveData with a DevicePositionObserver.
 * The observer is tied to the activity's lifecycle, so it is removed when the activity is
 * destroyed.
 */
package app.devices.add;

import androidx.lifecycle.LiveData;

import app.core.device.DevicePosition;

import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class ObservePositionRunnable implements Runnable {
    public final DevicesPositionActivity activity;

    public ObservePositionRunnable(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override
    public final void run() {
        LiveData<DevicePosition> devicePosition;
        DevicesPositionActivity devicesPositionActivity = this.activity;
        devicePosition = devicesPositionActivity.getViewModel().devicePosition;
        // If the view model has no devicePosition LiveData, nothing is observed and no location
        // request is ever made from position updates.
        if (devicePosition != null) {
            devicePosition.observe(devicesPositionActivity, new DevicePositionObserver(devicesPositionActivity));
        }
    }
}
