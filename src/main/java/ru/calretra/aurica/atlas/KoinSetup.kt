package ru.calretra.aurica.atlas

import app.core.AppModule
import s.b.c.a
import s.b.c.b
import s.b.c.h.c
import unnamed.ApplicationModuleDeclaration

class KoinSetup(private val application: Application) : (b) -> Unit {

    override fun invoke(koin: b) {
        // Declare the Android context as a module
        val logger: c = koin.a_4.b_4
        if (logger.c(s.b.c.h.b.INFO)) {
            koin.a_4.b_4.b(s.b.c.h.b.INFO, "[init] declare Android Context")
        }
        // The Android context module is registered before any app module loads.
        a.b(
            koin.a_4,
            com.google.android.material.R.style.u2(
                d.a.a.a.z0.m.j1.c.a0(false, false, ApplicationModuleDeclaration(0, application), 3)
            ),
            false,
            2
        )
        a.b(koin.a_4, com.google.android.material.R.style.u2(s.b.b.a.b.b.a_4), false, 2)

        // Load the app modules, timing the load and counting definitions when INFO logging is on
        val modules = com.google.android.material.R.style.u2(AppModule.module)
        // Timing and counting run only with INFO enabled; otherwise modules load unmeasured.
        if (koin.a_4.b_4.c(s.b.c.h.b.INFO)) {
            val duration = d.a.a.a.z0.m.j1.c.Z(s.b.c.c(koin, modules))
            // Sums the e entries across every value in the map, giving the logged definition
            // count.
            val count = koin.a_4.a.b.values.map { it.e.size }.sum()
            koin.a_4.b_4.b(s.b.c.h.b.INFO, "loaded $count definitions - $duration ms")
        } else {
            a.b(koin.a_4, modules, false, 2)
        }
    }
}
