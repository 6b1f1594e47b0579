/*
 * Builds a DevicePositionViewModel around the DevicePositionDao. The chain runs from database to
 * DAO to view model, and each step is resolved through the scope only when this lambda runs.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.core.device.DevicePositionDao;
import app.devices.add.DevicePositionViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the DevicePositionViewModel.
 */
public final class DevicePositionViewModelDefinition extends Lambda<DevicePositionViewModel> implements Function2<Scope, DefinitionParameters, DevicePositionViewModel> {
    public static final DevicePositionViewModelDefinition INSTANCE = new DevicePositionViewModelDefinition();

    @Override
    public DevicePositionViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // One dependency, looked up by class. The view model gets whichever DAO instance the scope
        // holds for that type.
        return new DevicePositionViewModel(scope.get(DevicePositionDao.class));
    }

    public DevicePositionViewModelDefinition() {
        super(2);
    }
}
