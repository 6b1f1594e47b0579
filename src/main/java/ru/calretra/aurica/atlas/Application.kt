package ru.calretra.aurica.atlas

import android.preference.PreferenceManager
import app.core.ApplicationProperties
import app.core.PairingManager
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import java.util.Locale
import ru.calretra.aurica.atlas.service.ha.Sdk

/**
 * The app's start: Koin, the hearing-aid SDK, then the pairing stored in the preferences. Every
 * caller reaches the app through the members of the companion.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin { KoinSetup(this@Application)(this) }
        val objectMapper = KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java)
        properties = ApplicationProperties(PreferenceManager.getDefaultSharedPreferences(this), objectMapper)
        pairingManager = PairingManager(properties)
        // Before restore(): an HA with an address is built on Sdk.productManager.
        Sdk.initialize(objectMapper, this)
        pairingManager.restore()
    }

    // Only emulated processes (Robolectric) end the app this way; Koin is global to the process.
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        @JvmStatic lateinit var instance: Application
        @JvmStatic lateinit var pairingManager: PairingManager
        @JvmStatic lateinit var properties: ApplicationProperties

        // The function forms that part of the code calls.
        fun pairingManager() = pairingManager
        fun properties() = properties
        @JvmStatic fun getCurrentLocale(): Locale = instance.resources.configuration.locales[0]
    }
}
