package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import java.util.Objects;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Follows changes to the saved current memory number.
 */
public final class MemoryPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ControlFragment fragment;

    public MemoryPreferenceListener(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
        // Other keys are ignored. The new number goes to the view model. When a current HA exists,
        // it is also handed to RecordUsageRunnable on the view model's executor.
        if (Intrinsics.areEqual(paramString, "current-memory")) {
            fragment.getViewModel().currentMemory.postValue(Application.getProperties().getCurrentMemory());
            ControlViewModel controlViewModel = fragment.getViewModel();
            int j = Application.getProperties().getCurrentMemory();
            Objects.requireNonNull(controlViewModel);
            HA hA = Application.getPairingManager().getSelectedHa();
            if (hA != null) {
                controlViewModel.executorService.submit(new RecordUsageRunnable(controlViewModel, hA, j));
            }
        }
    }
}
