package app.devices.add;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.DeleteDevicesBinding;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;
import ru.calretra.aurica.deviceview.DeviceView;

/**
 * Observer of the current HA. It binds the view for the device's own side, then fills the opposite
 * view from the paired device, or hands it to AddSecondDeviceClickListener when there is no pair.
 */
public final class DevicesFragmentObserver implements Observer {
    public final DevicesFragment fragment;

    public DevicesFragmentObserver(DevicesFragment devicesFragment) {
        this.fragment = devicesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        DeleteDevicesBinding deleteDevicesBinding;
        Pair pair;
        DevicesFragment fragment = this.fragment;
        HA ha = (HA) obj;
        // A null HA leaves both views exactly as they were; nothing is cleared.
        if (ha != null) {
            // first: the view of the device's own side, second: the view of the opposite side
            if (ha.getSide() == Side.left) {
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView deviceView = deleteDevicesBinding.deviceLeft;
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView deviceView2 = deleteDevicesBinding.deviceRight;
                pair = new Pair(deviceView, deviceView2);
            } else {
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView deviceView3 = deleteDevicesBinding.deviceRight;
                deleteDevicesBinding = fragment.binding;
                Intrinsics.checkNotNull(deleteDevicesBinding);
                DeviceView deviceView4 = deleteDevicesBinding.deviceLeft;
                pair = new Pair(deviceView3, deviceView4);
            }
            final DeviceView deviceView5 = (DeviceView) pair.getFirst();
            Intrinsics.checkNotNullExpressionValue(deviceView5, "this");
            AppUtils.setVisible(deviceView5, true);
            // The own-side view is always bound, with true, before the opposite side is decided.
            DevicesFragment.bindDevice(fragment, deviceView5, ha, true);

            Object second = pair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "context.second");
            AppUtils.setVisible((View) second, true);
            // With no pair, the icon opposite ha.isLeft() gets a status drawable. The first flag
            // is true only for the left icon.
            if (ha.getPair() == null) {
                if (ha.isLeft()) {
                    deleteDevicesBinding = fragment.binding;
                    Intrinsics.checkNotNull(deleteDevicesBinding);
                    deleteDevicesBinding.iconDeviceRight.setBackground(DevicesFragment.getStatusDrawable(fragment, false, false));
                } else {
                    deleteDevicesBinding = fragment.binding;
                    Intrinsics.checkNotNull(deleteDevicesBinding);
                    deleteDevicesBinding.iconDeviceLeft.setBackground(DevicesFragment.getStatusDrawable(fragment, true, false));
                }
                ((DeviceView) pair.getSecond()).setOnClickListener(new AddSecondDeviceClickListener(fragment));
                // The return skips binding a paired device that does not exist.
                return;
            }
            Object second2 = pair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second2, "context.second");
            DeviceView deviceView6 = (DeviceView) second2;
            HA pair2 = ha.getPair();
            // getPair() is read a second time, and this check relies on it still being non-null
            // after the test above.
            Intrinsics.checkNotNull(pair2);
            DevicesFragment.bindDevice(fragment, deviceView6, pair2, false);
        }
    }
}
