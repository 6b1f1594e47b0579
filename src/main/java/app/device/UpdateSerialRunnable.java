package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateSerialRunnable implements Runnable {

    public final DeviceView view;
    public final String serial;

    public UpdateSerialRunnable(DeviceView view, String serial) {
        this.view = view;
        this.serial = serial;
    }

    @Override
    public final void run() {
        view.currentSerial = serial;
        // Unlike the other updates, a serial change skips refresh() and only calls updateSerial().
        view.updateSerial();
    }
}
