package ru.calretra.aurica.atlas

import app.core.AppModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.KoinApplication

class KoinSetup(private val application: Application) : (KoinApplication) -> Unit {

    override fun invoke(koin: KoinApplication) {
        // Declare the Android context as a module
        koin.androidContext(application)
        koin.fragmentFactory()

        // Load the app modules, timing the load and counting definitions when INFO logging is on
        koin.modules(AppModule.module)
    }
}
