/*
 * Builds MemoryReportViewModel from both DAOs and the executor. It is one of two view models,
 * along with ControlViewModel, that need memory and usage data together.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.MemoryDao;
import app.core.device.UsageDao;
import app.reports.tabs.MemoryReportViewModel;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the MemoryReportViewModel.
 */
public final class MemoryReportViewModelDefinition extends Lambda<MemoryReportViewModel> implements Function2<Scope, DefinitionParameters, MemoryReportViewModel> {
    public static final MemoryReportViewModelDefinition INSTANCE = new MemoryReportViewModelDefinition();

    @Override
    public MemoryReportViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Argument order is memory DAO, usage DAO, executor, as in ControlViewModelDefinition.
        // Swapping the two DAO lookups would not compile, because the parameter types differ.
        return new MemoryReportViewModel(scope.get(MemoryDao.class), scope.get(UsageDao.class), scope.get(ExecutorService.class));
    }

    public MemoryReportViewModelDefinition() {
        super(2);
    }
}
