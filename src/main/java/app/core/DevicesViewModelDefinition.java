/*
 * Koin definition for DevicesViewModel. The view model takes no dependencies, so the scope and the
 * parameters are both ignored.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.devices.add.DevicesViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the DevicesViewModel.
 */
public final class DevicesViewModelDefinition extends Lambda<DevicesViewModel> implements Function2<Scope, DefinitionParameters, DevicesViewModel> {
    public static final DevicesViewModelDefinition INSTANCE = new DevicesViewModelDefinition();

    @Override
    public DevicesViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Constructs a new instance on each call; any sharing comes from the registration.
        return new DevicesViewModel();
    }

    public DevicesViewModelDefinition() {
        super(2);
    }
}
