package app.devices.add;

import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the click on to the activity's openMainAction function. That function decides what
 * opening the main screen means.
 */
public final class PositionBackClickListener implements View.OnClickListener {
    public final DevicesPositionActivity activity;

    public PositionBackClickListener(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevicesPositionActivity devicesPositionActivity = this.activity;
        int i = DevicesPositionActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(devicesPositionActivity, "this$0");
        devicesPositionActivity.openMainAction.invoke();
    }
}
