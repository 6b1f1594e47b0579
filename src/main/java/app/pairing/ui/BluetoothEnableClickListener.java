/*
 * Click handler that asks the system to turn Bluetooth on. It launches the request through the
 * settings activity's registered launcher, so the outcome returns to that activity's result
 * callback.
 */
package app.pairing.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.BluetoothSettingsActivity;

public final class BluetoothEnableClickListener implements View.OnClickListener {
    public final BluetoothSettingsActivity activity;

    @Override
    public final void onClick(View v) {
        activity.getEnableBluetoothLauncher().launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), null);
    }

    public BluetoothEnableClickListener(BluetoothSettingsActivity activity) {
        this.activity = activity;
    }
}
