package app.pairing.ui;

import android.app.Activity;
import android.content.Intent;

import n.a.e.a;
import n.a.e.b;

import ru.calretra.aurica.atlas.ui.BluetoothSettingsActivity;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;

/**
 * Handles the result of the request to turn Bluetooth on.
 */
public final class BluetoothEnableListener implements b {
    public final BluetoothSettingsActivity activity;

    public BluetoothEnableListener(BluetoothSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        Activity activity = this.activity;
        a activityResult = (a) result;
        int requestCode = BluetoothSettingsActivity.requestCode;
        // Only -1, the value of Activity.RESULT_OK, opens the welcome screen; any other value
        // leaves the user on this screen.
        if (activityResult.f == -1) {
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
        }

    }
}
