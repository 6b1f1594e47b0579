/*
 * Observer that forwards each DeviceView status to the left or right DeviceView of the add-device
 * screen. The view is chosen by the activity's side at the moment of the change.
 */
package app.devices.add;

import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class DeviceStatusObserver implements androidx.lifecycle.Observer {
    public final AddDeviceActivity activity;

    public DeviceStatusObserver(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        DeviceView.Status status = (DeviceView.Status) it;
        Side side = this.activity.side;
        DeviceView view = null;
        // With no side set, the status is dropped. Every side other than left goes to the right
        // view.
        if (side != null) {
            if (side == Side.left) {
                view = this.activity.binding.deviceLeft;
            } else {
                view = this.activity.binding.deviceRight;
            }
        }
        if (view != null) {
            view.setStatus(status);
        }
    }
}
