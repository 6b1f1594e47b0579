package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class SetLabelRunnable implements Runnable {

    public final DeviceView view;
    public final String label;

    public SetLabelRunnable(DeviceView view, String label) {
        this.view = view;
        this.label = label;
    }

    @Override
    public final void run() {
        DeviceView view = this.view;
        String label = this.label;
        // The label is stored before refresh() and updateLabel(), so both calls see the new text.
        view.currentNumber = label;
        view.refresh();
        view.updateNumber();
    }
}
