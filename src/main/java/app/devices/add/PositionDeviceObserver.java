/*
 * Shows the HA emitted to it on the position screen. devicesBySide maps the device's side to a
 * pair of views, own view first, and bindDeviceStatus fills them. The own view is shown and bound.
 * The second view is bound to the paired device, or hidden when there is no pair. A null emission
 * changes nothing.
 */
package app.devices.add;

import androidx.lifecycle.Observer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class PositionDeviceObserver implements Observer {
    public final DevicesPositionActivity activity;

    public PositionDeviceObserver(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        DevicesPositionActivity devicesPositionActivity = this.activity;
        HA ha = (HA) obj;
        if (ha != null) {
            Pair<DeviceView, DeviceView> views = devicesPositionActivity.devicesBySide.invoke(ha.getSide());
            DeviceView ownView = views.getFirst();
            AppUtils.setVisible(ownView, true);
            DevicesPositionActivity.bindDeviceStatus(ownView, ha);
            if (ha.getPair() == null) {
                DeviceView otherView = views.getSecond();
                AppUtils.setVisible(otherView, false);
                return;
            }
            // The second view's visibility is not set on this path, so it keeps whatever
            // visibility it already had.
            DeviceView pairView = views.getSecond();
            HA pairHa = ha.getPair();
            Intrinsics.checkNotNull(pairHa);
            DevicesPositionActivity.bindDeviceStatus(pairView, pairHa);
        }
    }
}
