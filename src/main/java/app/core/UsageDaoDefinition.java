/*
 * Gets the UsageDao from the shared AppDatabase. ControlViewModel, MemoryReportViewModel and
 * UsageViewModel all depend on it.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.UsageDao;
import ru.calretra.aurica.atlas.dao.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the UsageDao.
 */
public final class UsageDaoDefinition extends Lambda<UsageDao> implements Function2<Scope, DefinitionParameters, UsageDao> {
    public static final UsageDaoDefinition INSTANCE = new UsageDaoDefinition();

    @Override
    public UsageDao invoke(Scope scope, DefinitionParameters parameters) {
        // Goes through the database lookup, so the database is built on first use if it is not
        // built yet.
        return scope.get(AppDatabase.class).usageDao();
    }

    public UsageDaoDefinition() {
        super(2);
    }
}
