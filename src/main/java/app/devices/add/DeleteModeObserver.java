/*
 * Observer of the devices fragment's delete-mode flag that rebuilds the screen on every change. In
 * delete mode it hides the search button and both side icons, shows the delete and cancel buttons,
 * and puts both DeviceViews in selection mode. Otherwise it does the reverse and uses info mode.
 * The delete-mode toggle is shown only while the pairing manager reports a connection.
 */
package app.devices.add;

import android.content.Intent;
import android.widget.Button;

import app.util.AppUtils;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;
import ru.calretra.aurica.deviceview.DeviceView;

public final class DeleteModeObserver implements androidx.lifecycle.Observer {
    public final DevicesFragment fragment;

    public DeleteModeObserver(DevicesFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onChanged(Object it) {
        // The cast value is unboxed by the negations below, so a null emission throws
        // NullPointerException.
        Boolean deleteMode = (Boolean) it;
        AppUtils.setVisible(this.fragment.binding.searchButton, !deleteMode);
        AppUtils.setVisible(this.fragment.binding.iconDeviceLeft, !deleteMode);
        AppUtils.setVisible(this.fragment.binding.iconDeviceRight, !deleteMode);
        Button btnDelete = this.fragment.binding.deleteButton;
        AppUtils.setVisible(btnDelete, deleteMode);
        // The enabled state is read again from the fragment on each change, so it follows
        // areButtonsEnabled rather than the visibility set here.
        btnDelete.setEnabled(this.fragment.areButtonsEnabled());
        AppUtils.setVisible(this.fragment.binding.cancelDeleteButton, deleteMode);
        AppUtils.setVisible(this.fragment.binding.deleteModeButton, Application.getPairingManager().isConnected());
        DeviceView.Mode mode;
        if (deleteMode) {
            mode = DeviceView.Mode.selection;
        } else {
            mode = DeviceView.Mode.info;
        }
        this.fragment.binding.deviceLeft.setMode(mode);
        this.fragment.binding.deviceRight.setMode(mode);
        // Any non-delete value, including the first, runs this. With no devices left, the manager
        // resets and the welcome screen opens; otherwise demo mode is switched off. Either
        // way, the current device is published to the view model.
        if (!deleteMode) {
            if (!Application.getPairingManager().isConnected()) {
                Application.getPairingManager().reset();
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), WelcomeActivity.class));
            } else {
                Application.getPairingManager().setDemoMode(false);
            }
            // The manager's selected HA is read after the reset or demo-mode change above, so the
            // view model receives the state left by that step.
            HA currentDevice = Application.getPairingManager().getSelectedHa();
            this.fragment.getViewModel().currentHa.setValue(currentDevice);
        }
    }
}
