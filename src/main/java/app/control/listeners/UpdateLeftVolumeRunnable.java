/*
 * Wraps the fragment's left volume refresh as a Runnable so it can be posted or queued.
 */
package app.control.listeners;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class UpdateLeftVolumeRunnable implements Runnable {
    public final ControlFragment fragment;

    @Override
    public void run() {
        fragment.updateLeftVolume();
    }

    public UpdateLeftVolumeRunnable(ControlFragment fragment) {
        this.fragment = fragment;
    }
}
