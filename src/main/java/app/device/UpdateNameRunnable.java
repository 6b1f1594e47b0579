package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateNameRunnable implements Runnable {

    public final DeviceView view;
    public final String name;

    public UpdateNameRunnable(DeviceView view, String name) {
        this.view = view;
        this.name = name;
    }

    @Override
    public final void run() {
        DeviceView view = this.view;
        String name = this.name;
        view.currentSerial = name;
        // Unlike the other updates, a name change skips refresh() and only calls updateName().
        view.updateSerial();
    }
}
