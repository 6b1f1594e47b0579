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

    public MemoryPreferenceListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. The new number goes to the view model. When a current HA exists,
        // it is also handed to RecordUsageRunnable on the view model's executor.
        if (Intrinsics.areEqual(key, "current-memory")) {
            fragment.getViewModel().currentMemory.postValue(Application.getProperties().getCurrentMemory());
            ControlViewModel controlViewModel = fragment.getViewModel();
            int memoryNumber = Application.getProperties().getCurrentMemory();
            Objects.requireNonNull(controlViewModel);
            HA ha = Application.getPairingManager().getSelectedHa();
            if (ha != null) {
                controlViewModel.executorService.submit(new RecordUsageRunnable(controlViewModel, ha, memoryNumber));
            }
        }
    }
}
