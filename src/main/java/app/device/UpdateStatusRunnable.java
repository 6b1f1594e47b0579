/*
 * Stores a new status on the DeviceView before calling refresh() and updateStatus(), so both calls
 * see the assigned status.
 */
package app.device;

import ru.calretra.aurica.deviceview.DeviceView;

public final class UpdateStatusRunnable implements Runnable {

    public final DeviceView view;
    public final DeviceView.Status status;

    public UpdateStatusRunnable(DeviceView view, DeviceView.Status status) {
        this.view = view;
        this.status = status;
    }

    @Override
    public final void run() {
        view.currentStatus = status;
        view.refresh();
        view.updateStatus();
    }
}
