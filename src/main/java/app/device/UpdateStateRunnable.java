package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateStateRunnable implements Runnable {

    public final DeviceView view;
    public final int state;

    public UpdateStateRunnable(DeviceView view, int state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        DeviceView view = this.view;
        int state = this.state;
        // The field is set first, so both refresh() and updateState() read the new state.
        view.currentBatteryLevel = state;
        view.refresh();
        view.updateBattery();
    }
}
