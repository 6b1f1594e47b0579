package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateBatteryRunnable implements Runnable {

    public final DeviceView view;
    public final int batteryLevel;

    public UpdateBatteryRunnable(DeviceView view, int batteryLevel) {
        this.view = view;
        this.batteryLevel = batteryLevel;
    }

    @Override
    public final void run() {
        // The field is set first, so both refresh() and updateBattery() read the new batteryLevel.
        view.currentBatteryLevel = batteryLevel;
        view.refresh();
        view.updateBattery();
    }
}
