package app.devices.add;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;
import ru.calretra.aurica.deviceview.DeviceView;

/**
 * Position-screen counterpart of the devices observer. It shows the HA's own-side view with its
 * status, then binds the paired device or handles the opposite view without one.
 */
public final class PositionDeviceObserver implements Observer {
    public final DevicesPositionActivity activity;

    public PositionDeviceObserver(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        DevicesPositionActivity devicesPositionActivity = this.activity;
        HA ha = (HA) obj;
        // A null HA changes nothing.
        if (ha != null) {
            // devicesBySide returns two views: the first is bound to ha and the second to its
            // pair.
            Pair pair = (Pair) devicesPositionActivity.devicesBySide.invoke(ha.getSide());
            DeviceView deviceView = (DeviceView) pair.getFirst();
            Intrinsics.checkNotNullExpressionValue(deviceView, "this");
            AppUtils.setVisible(deviceView, true);
            DevicesPositionActivity.bindDeviceStatus(deviceView, ha);
            if (ha.getPair() == null) {
                Object second = pair.getSecond();
                Intrinsics.checkNotNullExpressionValue(second, "context.second");
                // With no paired device, the opposite view gets false where the own-side view got
                // true, and binding stops.
                AppUtils.setVisible((View) second, false);
                return;
            }
            Object second2 = pair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second2, "context.second");
            DeviceView deviceView2 = (DeviceView) second2;
            HA pair2 = ha.getPair();
            Intrinsics.checkNotNull(pair2);
            DevicesPositionActivity.bindDeviceStatus(deviceView2, pair2);
        }
    }
}
