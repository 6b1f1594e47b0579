package app.core;

public final class AppModule {

    /**
     * Built once when this class loads, from AppModuleDefinition.INSTANCE.
     */
    public static final s.b.c.i.a module = d.a.a.a.z0.m.j1.c.a0(false, false, AppModuleDefinition.INSTANCE, 3);
}
