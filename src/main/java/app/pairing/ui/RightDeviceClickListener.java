package app.pairing.ui;

import android.view.View;

import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.deviceview.DeviceView;

/**
 * Selects the right side with a reset action for this device view and two SearchCallback instances
 * that differ only in their first argument, 0 and 1.
 */
public final class RightDeviceClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final DeviceView deviceView;

    public RightDeviceClickListener(WelcomeActivity activity, DeviceView deviceView) {
        this.activity = activity;
        this.deviceView = deviceView;
    }

    @Override
    public final void onClick(View view) {
        activity.startSearching(Side.right, new RightSearchingAction(deviceView, activity),
                new SearchCallback(0, activity),
                new SearchCallback(1, activity));
    }
}
