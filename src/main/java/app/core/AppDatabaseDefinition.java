/*
 * Koin definition that opens the app's Room database, stored in the file "atlas.db", using the
 * Android context that the Koin scope holds. The shared INSTANCE is the object handed to the
 * module.
 */
package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import androidx.room.Room;
import org.koin.android.ext.koin.ModuleExtKt;
import ru.calretra.aurica.atlas.dao.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the AppDatabase.
 */
public final class AppDatabaseDefinition extends Lambda<AppDatabase> implements Function2<Scope, DefinitionParameters, AppDatabase> {
    public static final AppDatabaseDefinition INSTANCE = new AppDatabaseDefinition();

    /**
     * The parameters are ignored; only the scope's Android context is read. Each call builds a new
     * database object, so how often this runs depends on how the module registers it.
     */
    @Override
    public AppDatabase invoke(Scope scope, DefinitionParameters parameters) {
        return Room.databaseBuilder(ModuleExtKt.androidContext(scope), AppDatabase.class, "atlas.db").build();
    }

    /**
     * Arity 2 matches the two arguments of Function2, the scope and the parameters.
     */
    public AppDatabaseDefinition() {
        super(2);
    }
}
