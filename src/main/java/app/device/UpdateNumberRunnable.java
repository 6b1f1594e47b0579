package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateNumberRunnable implements Runnable {

    public final DeviceView view;
    public final String number;

    public UpdateNumberRunnable(DeviceView view, String number) {
        this.view = view;
        this.number = number;
    }

    @Override
    public final void run() {
        // The number is stored before refresh() and updateNumber(), so both calls see the new text.
        view.currentNumber = number;
        view.refresh();
        view.updateNumber();
    }
}
