/*
 * Gets the DevicePositionDao from the AppDatabase in the Koin scope, so it depends on
 * AppDatabaseDefinition. DevicePositionViewModelDefinition then takes this DAO as its only input.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.DevicePositionDao;
import ru.calretra.aurica.atlas.dao.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the DevicePositionDao.
 */
public final class DevicePositionDaoDefinition extends Lambda<DevicePositionDao> implements Function2<Scope, DefinitionParameters, DevicePositionDao> {
    public static final DevicePositionDaoDefinition INSTANCE = new DevicePositionDaoDefinition();

    @Override
    public DevicePositionDao invoke(Scope scope, DefinitionParameters parameters) {
        // The database is resolved first. Any failure to open it surfaces from this call, not from
        // the DAO.
        return scope.get(AppDatabase.class).devicePositionDao();
    }

    public DevicePositionDaoDefinition() {
        super(2);
    }
}
