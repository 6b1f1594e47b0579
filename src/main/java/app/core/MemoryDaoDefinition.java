/*
 * Gets the MemoryDao from the shared AppDatabase. Three view model definitions depend on it:
 * control, settings memories and the two report view models.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.MemoryDao;
import ru.calretra.aurica.atlas.dao.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the MemoryDao.
 */
public final class MemoryDaoDefinition extends Lambda<MemoryDao> implements Function2<Scope, DefinitionParameters, MemoryDao> {
    public static final MemoryDaoDefinition INSTANCE = new MemoryDaoDefinition();

    @Override
    public MemoryDao invoke(Scope scope, DefinitionParameters parameters) {
        // Resolving the DAO resolves the database, so the first DAO lookup is where the database
        // gets built.
        return scope.get(AppDatabase.class).memoryDao();
    }

    public MemoryDaoDefinition() {
        super(2);
    }
}
