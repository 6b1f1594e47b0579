/*
 * Click handler for the left device view. It starts a search for the left side, passing the action
 * that prepares the search screen and two SearchCallbacks built with the codes 0 and 1.
 */
package app.pairing.ui;

import android.view.View;

import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class LeftDeviceClickListener implements View.OnClickListener {

    public final WelcomeActivity activity;
    public final DeviceView deviceView;

    public LeftDeviceClickListener(WelcomeActivity activity, DeviceView deviceView) {
        this.activity = activity;
        this.deviceView = deviceView;
    }

    @Override
    public final void onClick(View view) {
        activity.startSearching(
                Side.left, new LeftSearchingAction(deviceView, activity),
                new SearchCallback(0, activity), new SearchCallback(1, activity));
    }
}
