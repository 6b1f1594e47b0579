/*
 * Observer that applies a device status to the device view for the side being paired. It shows the
 * Done button only while that status is connected.
 */
package app.pairing.ui;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;


import app.util.AppUtils;

import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class DeviceStatusObserver implements androidx.lifecycle.Observer {

    public final WelcomeActivity activity;

    public DeviceStatusObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        DeviceView.Status status = (DeviceView.Status) value;
        Side side = activity.side;
        DeviceView deviceView;
        // With no side chosen, no device view is updated, but the Done button below is still shown
        // or hidden.
        if (side == null) {
            deviceView = null;
        } else if (side == Side.left) {
            deviceView = activity.binding.leftDevice;
        } else {
            deviceView = activity.binding.rightDevice;
        }

        if (deviceView != null) {
            deviceView.setStatus(status);
        }

        CircularProgressButton btnDone = activity.binding.btnDone;
        AppUtils.setVisible(btnDone, status == DeviceView.Status.connected);
    }
}
