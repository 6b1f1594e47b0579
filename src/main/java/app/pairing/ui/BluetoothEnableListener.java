/*
 * Result callback for the Bluetooth enable request: when the result is OK, it starts the welcome
 * screen from the settings activity.
 */
package app.pairing.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ru.calretra.aurica.atlas.ui.BluetoothSettingsActivity;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class BluetoothEnableListener implements ActivityResultCallback {
    public final BluetoothSettingsActivity activity;

    public BluetoothEnableListener(BluetoothSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Any other result code, such as the user declining, starts nothing and leaves the
        // settings screen in place.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
        }

    }
}
