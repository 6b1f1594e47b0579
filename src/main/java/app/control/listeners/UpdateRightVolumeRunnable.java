package app.control.listeners;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Posted work that refreshes the fragment's right volume when it runs.
 */
public final class UpdateRightVolumeRunnable implements Runnable {
    public final ControlFragment fragment;

    public UpdateRightVolumeRunnable(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }

    @Override
    public void run() {
        fragment.updateRightVolume();
    }
}
