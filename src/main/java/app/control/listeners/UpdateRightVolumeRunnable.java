package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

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
        ControlFragment controlFragment2 = this.fragment;
        int i = ControlFragment.INITIAL_VOLUME;
        Intrinsics.checkNotNullParameter(controlFragment2, "this$0");
        controlFragment2.updateRightVolume();
    }
}
