/*
 * Runnable that writes one memory back through the view model's DAO; MemorySaveFunction runs it on
 * the view model's executor, keeping the update off the calling thread.
 */
package app.settings.memories;

import app.core.device.Memory;

public final class SaveMemoryTask implements Runnable {

    public final MemoriesViewModel viewModel;
    public final Memory memory;

    public SaveMemoryTask(MemoriesViewModel viewModel, Memory memory) {
        this.viewModel = viewModel;
        this.memory = memory;
    }

    @Override
    public final void run() {
        viewModel.dao.update(memory);
    }
}
