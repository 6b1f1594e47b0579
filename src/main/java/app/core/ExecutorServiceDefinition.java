package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the ExecutorService.
 */
public final class ExecutorServiceDefinition extends Lambda<ExecutorService> implements Function2<Scope, DefinitionParameters, ExecutorService> {
    public static final ExecutorServiceDefinition INSTANCE = new ExecutorServiceDefinition();

    @Override
    public ExecutorService invoke(Scope scope, DefinitionParameters parameters) {
        // Several threads: HA product detection blocks one while database writes go on.
        return Executors.newCachedThreadPool();
    }

    public ExecutorServiceDefinition() {
        super(2);
    }
}
