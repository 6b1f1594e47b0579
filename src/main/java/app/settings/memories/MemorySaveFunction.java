/*
 * Kotlin one-argument function object that saves a memory off the calling thread by submitting a
 * SaveMemoryTask to the view model's executor, then returning Unit.
 */
package app.settings.memories;

import kotlin.Unit;

import app.core.device.Memory;

import ru.calretra.aurica.atlas.ui.settings.SettingsEditMemoriesActivity;

public final class MemorySaveFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final SettingsEditMemoriesActivity activity;

    public MemorySaveFunction(SettingsEditMemoriesActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        Memory memory = (Memory) obj;
        MemoriesViewModel viewModel = this.activity.getViewModel();
        // The view model is looked up on each call. Submit returns at once, so the caller neither
        // waits for the write nor sees its errors.
        viewModel.executorService.submit(new SaveMemoryTask(viewModel, memory));
        return Unit.INSTANCE;
    }
}
