/*
 * Builds a ControlViewModel from three things the Koin scope resolves: the memory DAO, the usage
 * DAO and the shared executor. The DAOs come from AppDatabase through MemoryDaoDefinition and
 * UsageDaoDefinition, so asking for this view model opens the database if it is not open yet.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.control.listeners.ControlViewModel;
import app.core.device.MemoryDao;
import app.core.device.UsageDao;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the ControlViewModel.
 */
public final class ControlViewModelDefinition extends Lambda<ControlViewModel> implements Function2<Scope, DefinitionParameters, ControlViewModel> {
    public static final ControlViewModelDefinition INSTANCE = new ControlViewModelDefinition();

    @Override
    public ControlViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Arguments go in the constructor's order: memory DAO, usage DAO, executor. Each lookup is
        // by class, so one instance is resolved per type.
        return new ControlViewModel(scope.get(MemoryDao.class), scope.get(UsageDao.class), scope.get(ExecutorService.class));
    }

    public ControlViewModelDefinition() {
        // Two, for the scope and the parameters of Function2.
        super(2);
    }
}
