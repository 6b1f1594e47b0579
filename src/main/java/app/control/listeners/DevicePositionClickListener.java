/*
 * Opens DevicesPositionActivity from the control fragment when the bound view is clicked.
 */
package app.control.listeners;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class DevicePositionClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    public DevicePositionClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // click only opens the screen while the fragment is attached.
        Intent intent = new Intent(fragment.requireContext(), DevicesPositionActivity.class);
        fragment.startActivity(intent);
    }
}
