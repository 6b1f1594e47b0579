/*
 * Task for the add-device executor that posts false to the view model's scanning flag and then
 * opens MainActivity. Any throwable is passed to AppUtils.reportError, so it does not escape into
 * the executor.
 */
package app.devices.add;

import android.content.Intent;

import app.util.AppUtils;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.ui.MainActivity;
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;

public final class ReturnToMainRunnable implements Runnable {
    public final AddDeviceActivity activity;

    public ReturnToMainRunnable(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // postValue allows the call from a non-main thread; observers receive the value on the
            // main thread later.
            this.activity.getViewModel().scanning.postValue(false);
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        } catch (Throwable e) {
            AppUtils.reportError(e);
        }
    }
}
