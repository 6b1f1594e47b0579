package app.control.listeners;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.core.device.Memory;
import app.core.device.MemoryDao;
import app.core.device.UsageDao;
import ru.calretra.aurica.atlas.Application;

/**
 * Holds the control screen state: the memory list, the selected memory number and memory, and the
 * DAOs and executor used for them.
 */
public final class ControlViewModel extends n.n.b0 {
    public final MemoryDao memoryDao;

    public final UsageDao usageDao;

    public final ExecutorService executorService;

    public final n.n.t<Boolean> audioStream;

    public final LiveData<List<Memory>> memoryList;

    public final n.n.t<Integer> currentMemory;

    public final LiveData<Memory> memory;

    public final n.n.t<Boolean> pendingFlag;

    public ControlViewModel(MemoryDao paramMemoryDao, UsageDao paramUsageDao, ExecutorService paramExecutorService) {
        d.w.d.j_2.e(paramMemoryDao, "memoryDao");
        d.w.d.j_2.e(paramUsageDao, "usageDao");
        d.w.d.j_2.e(paramExecutorService, "executorService");
        this.memoryDao = paramMemoryDao;
        this.usageDao = paramUsageDao;
        this.executorService = paramExecutorService;
        // audioStream starts with no value. memoryList is built from it through MemoryListMapper,
        // so it must be created first.
        n.n.t<Boolean> stream = new n.n.t<>();
        this.audioStream = stream;
        n.n.r_2<List<Memory>> memories = new n.n.r_2<>();
        memories.m(stream, new n.n.a0(new MemoryListMapper(this), memories));
        d.w.d.j_2.d(memories, "switchMap(audioStream) {\n        Application.context.currentHA?.let { current ->\n            memoryDao.getList(current.id, it)\n        }\n    }");
        this.memoryList = memories;
        // The selected number starts from the saved settings value. memory is built from it
        // through BandMemoryMapper.
        n.n.t<Integer> memoryNumber = new n.n.t<>(Integer.valueOf(Application.getSettings().getMemoryNumber()));
        this.currentMemory = memoryNumber;
        n.n.r_2<Memory> memoryData = new n.n.r_2<>();
        memoryData.m(memoryNumber, new n.n.a0(new BandMemoryMapper(this), memoryData));
        d.w.d.j_2.d(memoryData, "switchMap(currentMemory) {\n        Application.context.currentHA?.let { current ->\n            memoryDao.getByNumber(current.id, it)\n        }\n    }");
        this.memory = memoryData;
        // pendingFlag starts with no value.
        this.pendingFlag = new n.n.t<>();
    }
}
