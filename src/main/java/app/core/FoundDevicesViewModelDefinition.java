/*
 * Koin definition for FoundDevicesViewModel. It has a no-argument constructor, so nothing is read
 * from the scope or the parameters.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.pairing.ui.FoundDevicesViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the FoundDevicesViewModel.
 */
public final class FoundDevicesViewModelDefinition extends Lambda<FoundDevicesViewModel> implements Function2<Scope, DefinitionParameters, FoundDevicesViewModel> {
    public static final FoundDevicesViewModelDefinition INSTANCE = new FoundDevicesViewModelDefinition();

    @Override
    public FoundDevicesViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // New instance per call; the scope is not consulted.
        return new FoundDevicesViewModel();
    }

    public FoundDevicesViewModelDefinition() {
        super(2);
    }
}
