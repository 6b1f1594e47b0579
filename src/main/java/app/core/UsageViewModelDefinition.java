/*
 * Builds UsageViewModel with the usage DAO as its only dependency. It gets no executor and no
 * memory DAO.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.UsageDao;
import app.reports.tabs.UsageViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the UsageViewModel.
 */
public final class UsageViewModelDefinition extends Lambda<UsageViewModel> implements Function2<Scope, DefinitionParameters, UsageViewModel> {
    public static final UsageViewModelDefinition INSTANCE = new UsageViewModelDefinition();

    @Override
    public UsageViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Resolves the DAO by class through UsageDaoDefinition, and from there through
        // AppDatabase.
        return new UsageViewModel(scope.get(UsageDao.class));
    }

    public UsageViewModelDefinition() {
        super(2);
    }
}
