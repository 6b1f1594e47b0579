/*
 * Click handler that opens AddDeviceActivity from the devices fragment and ignores the clicked
 * view. requireContext throws if the fragment is detached when the click arrives.
 */
package app.devices.add;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;

public final class AddSecondDeviceClickListener implements View.OnClickListener {
    public final DevicesFragment fragment;

    public AddSecondDeviceClickListener(DevicesFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onClick(View it) {
        this.fragment.startActivity(new Intent(this.fragment.requireContext(), AddDeviceActivity.class));
    }
}
