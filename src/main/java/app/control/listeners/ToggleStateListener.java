package app.control.listeners;

import android.widget.CompoundButton;

import app.util.AppUtils;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Toggle button click listener.
 */
public final class ToggleStateListener implements CompoundButton.OnCheckedChangeListener {

    public final ControlFragment fragment;

    public ToggleStateListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Single-volume mode is the inverse of the checked state, and any failure is passed to
        // reportError.
        try {
            Application.getProperties().setSingleVolume(!isChecked);
            // Reposts the same memory number so observers of currentMemory run again. postValue
            // hands the value to the main thread, so this call may come from any thread.
            fragment.getViewModel().currentMemory.postValue(Application.getProperties().getCurrentMemory());
        } catch (Throwable th) {
            AppUtils.reportError(th);
        }
    }
}
