/*
 * Holds the control screen's state as two LiveData chains built with switchMap. The audioStream
 * flag selects the memory list through MemoryListMapper. The currentMemory number selects the
 * loaded memory through BandMemoryMapper. Both mappers receive this view model, which also keeps
 * the DAOs and the executor used for background work.
 */
package app.control.listeners;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.core.device.Memory;
import app.core.device.MemoryDao;
import app.core.device.UsageDao;
import ru.calretra.aurica.atlas.Application;

public final class ControlViewModel extends ViewModel {
    public final MemoryDao memoryDao;

    public final UsageDao usageDao;

    public final ExecutorService executorService;

    public final MutableLiveData<Boolean> audioStream;

    public final LiveData<List<Memory>> memoryList;

    public final MutableLiveData<Integer> currentMemory;

    public final LiveData<Memory> memory;

    public final MutableLiveData<Boolean> noPair;

    public ControlViewModel(MemoryDao memoryDao, UsageDao usageDao, ExecutorService executorService) {
        Intrinsics.checkNotNullParameter(memoryDao, "memoryDao");
        Intrinsics.checkNotNullParameter(usageDao, "usageDao");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        this.memoryDao = memoryDao;
        this.usageDao = usageDao;
        this.executorService = executorService;
        MutableLiveData<Boolean> stream = new MutableLiveData<>();
        this.audioStream = stream;
        // Each new audioStream value makes switchMap swap memoryList over to the LiveData that
        // MemoryListMapper returns for it. audioStream starts empty, so memoryList emits nothing
        // until the flag is first set.
        LiveData<List<Memory>> memories = Transformations.switchMap(stream, new MemoryListMapper(this));
        this.memoryList = memories;
        // Seeded from the stored current-memory number, so memory has a source to switch to as
        // soon as it is observed, without waiting for a post.
        MutableLiveData<Integer> memoryNumber = new MutableLiveData<>(Integer.valueOf(Application.getProperties().getCurrentMemory()));
        this.currentMemory = memoryNumber;
        LiveData<Memory> memoryData = Transformations.switchMap(memoryNumber, new BandMemoryMapper(this));
        this.memory = memoryData;
        // noPair starts with no value.
        this.noPair = new MutableLiveData<>();
    }
}
