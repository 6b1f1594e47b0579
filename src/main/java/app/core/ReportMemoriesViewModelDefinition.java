/*
 * Builds the reports-tab MemoriesViewModel, which shares its simple name with the settings one.
 * The import decides which class is meant, and only the memory DAO is passed.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.MemoryDao;
import app.reports.tabs.MemoriesViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the MemoriesViewModel.
 */
public final class ReportMemoriesViewModelDefinition extends Lambda<MemoriesViewModel> implements Function2<Scope, DefinitionParameters, MemoriesViewModel> {
    public static final ReportMemoriesViewModelDefinition INSTANCE = new ReportMemoriesViewModelDefinition();

    @Override
    public MemoriesViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // No executor here, unlike the settings MemoriesViewModel, which also takes the shared
        // pool.
        return new MemoriesViewModel(scope.get(MemoryDao.class));
    }

    public ReportMemoriesViewModelDefinition() {
        super(2);
    }
}
