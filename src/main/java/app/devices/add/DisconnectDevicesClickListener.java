/*
 * Handles the confirm action of the delete-devices dialog. Each checked device view's side is
 * disconnected through the pairing manager, and that view is reset to disconnected with no number
 * or serial. Then deleteMode is set to false to close the dialog.
 */
package app.devices.add;

import android.view.View;

import app.databinding.DeleteDevicesBinding;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;
import ru.calretra.aurica.deviceview.DeviceView;

public final class DisconnectDevicesClickListener implements View.OnClickListener {
    public final DevicesFragment fragment;

    public DisconnectDevicesClickListener(DevicesFragment devicesFragment) {
        this.fragment = devicesFragment;
    }

    @Override
    public final void onClick(View view) {
        DevicesFragment fragment = this.fragment;
        // In demo mode no disconnect is attempted. The dialog only closes, and
        // the checked views keep their state.
        if (Application.getPairingManager().isDemoMode()) {
            fragment.getViewModel().deleteMode.setValue(Boolean.FALSE);
            return;
        }

        DeleteDevicesBinding deleteDevicesBinding = fragment.binding;
        Intrinsics.checkNotNull(deleteDevicesBinding);
        DeviceView deviceLeft = deleteDevicesBinding.deviceLeft;
        // Left and right are checked independently, so one click can disconnect both sides.
        // Unchecked sides keep their connection and their view contents.
        if (deviceLeft.isChecked()) {
            Application.getPairingManager().disconnect(Side.left);
            deviceLeft.setStatus(DeviceView.Status.disconnected);
            deviceLeft.setNumber(null);
            deviceLeft.setSerial(null);
        }
        deleteDevicesBinding = fragment.binding;
        Intrinsics.checkNotNull(deleteDevicesBinding);
        DeviceView deviceRight = deleteDevicesBinding.deviceRight;
        if (deviceRight.isChecked()) {
            Application.getPairingManager().disconnect(Side.right);
            deviceRight.setStatus(DeviceView.Status.disconnected);
            deviceRight.setNumber(null);
            deviceRight.setSerial(null);
        }
        // This runs after both sides are handled, so the dialog closes whether zero, one or two
        // devices were disconnected.
        fragment.getViewModel().deleteMode.setValue(Boolean.FALSE);
    }
}
