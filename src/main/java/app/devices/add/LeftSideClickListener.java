package app.devices.add;

import android.view.View;

import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class LeftSideClickListener implements View.OnClickListener {
    public final AddDeviceActivity activity;
    public final DeviceView deviceView;

    public LeftSideClickListener(AddDeviceActivity activity, DeviceView deviceView) {
        this.activity = activity;
        this.deviceView = deviceView;
    }

    @Override
    public final void onClick(View it) {
        // Starts a left-side search. The three SideSearchActions share one class and differ only by
        // their leading code of 0, 1 or 2.
        this.activity.startSearching(Side.left, new SideSearchActions(0, this.deviceView),
                new SideSearchActions(1, this.activity), new SideSearchActions(2, this.activity));
    }
}
