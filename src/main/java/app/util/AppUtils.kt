@file:JvmName("AppUtils")

package app.util

import android.util.Log
import io.sentry.Sentry

/**
 * Reports an error the app caught and carries on from: logged, and sent to Sentry (a no-op until
 * Sentry is set up).
 */
fun reportError(t: Throwable) {
    Log.e("ru.calretra.aurica.atlas", t.toString(), t)
    Sentry.captureException(t)
}
