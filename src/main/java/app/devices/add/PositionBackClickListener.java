/*
 * Back-button handler for the position screen. Each click runs the activity's openMainAction
 * function, so the navigation that follows is whatever that function does.
 */
package app.devices.add;

import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class PositionBackClickListener implements View.OnClickListener {
    public final DevicesPositionActivity activity;

    public PositionBackClickListener(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openMainAction.invoke();
    }
}
