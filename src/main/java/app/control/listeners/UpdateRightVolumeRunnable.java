/*
 * Wraps the fragment's right volume refresh as a Runnable so it can be posted or queued.
 */
package app.control.listeners;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class UpdateRightVolumeRunnable implements Runnable {
    public final ControlFragment fragment;

    public UpdateRightVolumeRunnable(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateRightVolume();
    }
}
