/*
 * Click handler that submits a ReturnToMainRunnable to the executor obtained through the
 * activity's executor.getValue(), so the work runs on that executor instead of inside the click
 * callback.
 */
package app.devices.add;

import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;

public final class DoneClickListener implements View.OnClickListener {
    public final AddDeviceActivity activity;

    public DoneClickListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.executor.getValue().submit(new ReturnToMainRunnable(this.activity));
    }
}
