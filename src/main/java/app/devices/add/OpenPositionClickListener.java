/*
 * Opens DevicesPositionActivity from the devices fragment with an explicit intent. requireContext
 * throws IllegalStateException if the fragment is not attached when the click arrives.
 */
package app.devices.add;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class OpenPositionClickListener implements View.OnClickListener {
    public final DevicesFragment fragment;

    public OpenPositionClickListener(DevicesFragment devicesFragment) {
        this.fragment = devicesFragment;
    }

    @Override
    public final void onClick(View view) {
        DevicesFragment fragment = this.fragment;
        fragment.startActivity(new Intent(fragment.requireContext(), DevicesPositionActivity.class));
    }
}
