/*
 * Exposes the Koin module that AppModuleDefinition fills, built once at class initialization.
 */
package app.core;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {

    public static final Module module = ModuleKt.module(false, false, AppModuleDefinition.INSTANCE);
}
