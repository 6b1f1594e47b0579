package app.devices.add;

import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;

/**
 * Hides the delete-devices dialog by setting deleteMode to false. Nothing is disconnected.
 */
public final class DismissDevicesClickListener implements View.OnClickListener {
    public final DevicesFragment fragment;

    public DismissDevicesClickListener(DevicesFragment devicesFragment) {
        this.fragment = devicesFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().deleteMode.setValue(Boolean.FALSE);
    }
}
