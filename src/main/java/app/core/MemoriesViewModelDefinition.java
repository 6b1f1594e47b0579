/*
 * Builds the settings-side MemoriesViewModel from the memory DAO and the shared executor. It is a
 * different class from the reports MemoriesViewModel in ReportMemoriesViewModelDefinition, which
 * takes only the DAO.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.MemoryDao;
import app.settings.memories.MemoriesViewModel;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the MemoriesViewModel.
 */
public final class MemoriesViewModelDefinition extends Lambda<MemoriesViewModel> implements Function2<Scope, DefinitionParameters, MemoriesViewModel> {
    public static final MemoriesViewModelDefinition INSTANCE = new MemoriesViewModelDefinition();

    @Override
    public MemoriesViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The DAO goes first and the executor second. The executor is the cached pool from
        // ExecutorServiceDefinition.
        return new MemoriesViewModel(scope.get(MemoryDao.class), scope.get(ExecutorService.class));
    }

    public MemoriesViewModelDefinition() {
        super(2);
    }
}
