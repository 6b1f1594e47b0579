@file:JvmName("AppUtils")

package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import app.core.device.Memory
import io.sentry.Sentry
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import ru.calretra.aurica.atlas.service.ha.HA
import java.util.concurrent.TimeUnit

/**
 * Reports an error the app caught and carries on from: logged, and sent to Sentry (a no-op until
 * Sentry is set up).
 */
fun reportError(t: Throwable) {
    Log.e("ru.calretra.aurica.atlas", t.toString(), t)
    Sentry.captureException(t)
}

/** Whole hours in a span of milliseconds. */
fun millisToHours(millis: Long): Long = TimeUnit.MILLISECONDS.toHours(millis)

/** The memory's volume for the aid's side (left without an aid). */
fun volumeFor(memory: Memory, ha: HA?): Int = if (ha == null || ha.isLeft) memory.volumeLeft else memory.volumeRight

/** The memory's mute flag for the aid's side (left without an aid). */
fun mutedFor(memory: Memory, ha: HA?): Boolean = if (ha == null || ha.isLeft) memory.mutedLeft else memory.mutedRight

/** The drawable of a memory icon name ("home" is ic_memory_home), or null for an unknown name. */
fun memoryIcon(context: Context, name: String): Drawable? {
    val id = context.resources.getIdentifier("ic_memory_$name", "drawable", context.packageName)
    return if (id == 0) null else context.getDrawable(id)
}

/** The day of an epoch-millisecond time in the default zone. */
fun toLocalDate(epochMillis: Long): LocalDate = Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDate()

/**
 * A chart x value: the epoch milliseconds of the day's start in the default zone (read back with
 * toLocalDate). A Float keeps them to about 2 minutes, so it is the nearest Float not before the start.
 */
fun chartX(date: LocalDate): Float {
    val millis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    val x = millis.toFloat()
    return if (x.toLong() < millis) Math.nextUp(x) else x
}

/** A chart x value: the epoch milliseconds of the time in the default zone, kept within its own day. */
fun chartX(dateTime: LocalDateTime): Float = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().toFloat()
    .coerceIn(chartX(dateTime.toLocalDate()), Math.nextDown(chartX(dateTime.toLocalDate().plusDays(1))))
