/*
 * Keeps the delete-devices screen's two device views in step with the HA emitted to it. The
 * emitted device is bound to the view of its own side with the flag true. The opposite view is
 * made visible in every non-null case. It is then either bound to the paired device with the flag
 * false or, when there is no pair, given a status icon background and a click listener for adding
 * a second device. A null emission leaves both views untouched.
 */
package app.devices.add;

import androidx.lifecycle.Observer;

import app.databinding.DeleteDevicesBinding;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;
import ru.calretra.aurica.deviceview.DeviceView;

public final class DevicesFragmentObserver implements Observer {
    public final DevicesFragment fragment;

    public DevicesFragmentObserver(DevicesFragment devicesFragment) {
        this.fragment = devicesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DeleteDevicesBinding deleteDevicesBinding;
        Pair<DeviceView, DeviceView> views;
        DevicesFragment fragment = this.fragment;
        HA ha = (HA) obj;
        if (ha != null) {
            // first: the view of the device's own side, second: the view of the opposite side
            if (ha.getSide() == Side.left) {
                // The binding is re-read and null-checked before each use. checkNotNull throws if
                // the fragment's binding has been cleared, for example after its view is gone.
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView leftView = deleteDevicesBinding.deviceLeft;
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView rightView = deleteDevicesBinding.deviceRight;
                views = new Pair<>(leftView, rightView);
            } else {
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView rightView = deleteDevicesBinding.deviceRight;
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView leftView = deleteDevicesBinding.deviceLeft;
                views = new Pair<>(rightView, leftView);
            }
            final DeviceView ownView = views.getFirst();
            AppUtils.setVisible(ownView, true);
            DevicesFragment.bindDevice(fragment, ownView, ha, true);

            DeviceView otherView = views.getSecond();
            AppUtils.setVisible(otherView, true);
            if (ha.getPair() == null) {
                // isLeft decides which icon gets the status drawable. The first boolean matches
                // that icon's side: false for the right icon, true for the left.
                if (ha.isLeft()) {
                    deleteDevicesBinding = fragment.binding;
                    Intrinsics.checkNotNull(deleteDevicesBinding);
                    deleteDevicesBinding.iconDeviceRight.setBackground(DevicesFragment.getStatusDrawable(fragment, false, false));
                } else {
                    deleteDevicesBinding = fragment.binding;
                    Intrinsics.checkNotNull(deleteDevicesBinding);
                    deleteDevicesBinding.iconDeviceLeft.setBackground(DevicesFragment.getStatusDrawable(fragment, true, false));
                }
                views.getSecond().setOnClickListener(new AddSecondDeviceClickListener(fragment));
                // Returning here skips binding a pair, because the second view now acts as an
                // add-second-device button rather than a device display.
                return;
            }
            DeviceView pairView = views.getSecond();
            HA pairHa = ha.getPair();
            Intrinsics.checkNotNull(pairHa);
            // Passing false marks this as the paired device's binding, in contrast to the true
            // used for the emitted device's own view.
            DevicesFragment.bindDevice(fragment, pairView, pairHa, false);
        }
    }
}
