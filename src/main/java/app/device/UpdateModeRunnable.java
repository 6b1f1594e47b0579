package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateModeRunnable implements Runnable {

    public final DeviceView view;
    public final DeviceView.Mode mode;

    public UpdateModeRunnable(DeviceView view, DeviceView.Mode mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void run() {
        view.currentMode = mode;
        // Order matters: mode is assigned before refresh() and updateVisibility(), so both run with the
        // new value.
        view.refresh();
        view.updateVisibility();
    }
}
