package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Posted work that refreshes the fragment's left volume when it runs.
 */
public final class UpdateLeftVolumeRunnable implements Runnable {
    public final ControlFragment fragment;

    @Override
    public void run() {
        ControlFragment controlFragment2 = this.fragment;
        int i = ControlFragment.INITIAL_VOLUME;
        Intrinsics.checkNotNullParameter(controlFragment2, "this$0");
        controlFragment2.updateLeftVolume();
    }

    public UpdateLeftVolumeRunnable(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }
}
