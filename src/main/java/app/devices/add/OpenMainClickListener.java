/*
 * Click handler that starts MainActivity straight from the add-device activity. Unlike
 * DoneClickListener, it uses no executor and does not reset the scanning flag.
 */
package app.devices.add;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.MainActivity;
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;

public final class OpenMainClickListener implements View.OnClickListener {
    public final AddDeviceActivity activity;

    public OpenMainClickListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
    }
}
