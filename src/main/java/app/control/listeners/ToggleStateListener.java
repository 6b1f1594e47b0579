package app.control.listeners;

import android.widget.CompoundButton;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Toggle button click listener.
 */
public final class ToggleStateListener implements CompoundButton.OnCheckedChangeListener {

    public final ControlFragment fragment;

    public ToggleStateListener(ControlFragment controlFragment) {
        this.fragment = controlFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // This fragment's view model gets the memory number after the toggle.
        final ControlFragment controlFragment = fragment;
        int INITIAL_VOLUME = ControlFragment.INITIAL_VOLUME;
        d.w.d.j_2.e(controlFragment, "this$0");
        try {
            // The stored toggle state is the inverse of the checked state.
            Application.getMemoryManager().setToggleState(!z);
            // Publishes the memory number after the toggle so observers see the memory it selects.
            controlFragment.getViewModel().memoryNumber.j(Application.getMemoryManager().getCurrentMemoryNumber());
        } catch (Throwable th) {
            d.a.a.a.z0.m.j1.c.k(th);
        }
    }
}
