/*
 * Koin definition for CurrentLocationProvider. The provider is built with no arguments, so it
 * takes nothing from the scope or the parameters.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.location.CurrentLocationProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the CurrentLocationProvider.
 */
public final class CurrentLocationProviderDefinition extends Lambda<CurrentLocationProvider> implements Function2<Scope, DefinitionParameters, CurrentLocationProvider> {
    public static final CurrentLocationProviderDefinition INSTANCE = new CurrentLocationProviderDefinition();

    @Override
    public CurrentLocationProvider invoke(Scope scope, DefinitionParameters parameters) {
        // A new provider on each call. Whether one instance is shared depends on how
        // AppModuleDefinition registers this lambda.
        return new CurrentLocationProvider();
    }

    public CurrentLocationProviderDefinition() {
        super(2);
    }
}
