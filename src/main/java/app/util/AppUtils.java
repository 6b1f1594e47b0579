package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.core.device.Memory;
import io.sentry.Sentry;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.control.Equalizer;
import ru.calretra.aurica.atlas.util.ViewsKt;

/**
 * The app's own helpers: error reports, views, memory icons and colours, and chart times.
 */
public final class AppUtils {

    /**
     * Reports an error the app caught and carries on from: logged, and sent to Sentry (a no-op
     * until Sentry is set up).
     */
    public static void reportError(Throwable t) {
        Log.e("ru.calretra.aurica.atlas", t.toString(), t);
        Sentry.captureException(t);
    }

    /** Shows the view, or hides it (GONE). */
    public static void setVisible(View view, boolean visible) {
        ViewsKt.setVisible(view, visible, View.GONE);
    }

    /** The drawable of a memory icon name ("home" is ic_memory_home), or null for an unknown name. */
    public static Drawable memoryIcon(Context context, String name) {
        int id = context.getResources().getIdentifier("ic_memory_" + name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    /** Gray for a muted side, the primary colour otherwise. */
    public static int muteColor(Resources resources, boolean muted) {
        return resources.getColor(muted ? R.color.gray : R.color.primary, null);
    }

    /** Whole hours in a span of milliseconds. */
    public static long hours(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    /** The memory's volume for the aid's side (left without an aid). */
    public static int sideVolume(Memory memory, HA ha) {
        return ha == null || ha.isLeft() ? memory.volumeLeft : memory.volumeRight;
    }

    /** The memory's mute flag for the aid's side (left without an aid). */
    public static boolean sideMuted(Memory memory, HA ha) {
        return ha == null || ha.isLeft() ? memory.mutedLeft : memory.mutedRight;
    }

    /**
     * A chart x value: the epoch milliseconds of the day's start in the default zone (read back
     * with dayOf). A float keeps them to about 2 minutes, so it is the nearest float not before the
     * start.
     */
    public static float chartX(LocalDate date) {
        long millis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        float x = (float) millis;
        return (long) x < millis ? Math.nextUp(x) : x;
    }

    /** A chart x value: the epoch milliseconds of the time in the default zone, kept within its own day. */
    public static float chartX(LocalDateTime dateTime) {
        float x = (float) dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        float start = chartX(dateTime.toLocalDate());
        float end = Math.nextDown(chartX(dateTime.toLocalDate().plusDays(1)));
        return Math.max(start, Math.min(x, end));
    }

    /** The day of an epoch-millisecond time in the default zone. */
    public static LocalDate dayOf(long epochMillis) {
        return Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The view's left edge in the coordinates of the Equalizer that holds it. */
    public static float leftInEqualizer(View view) {
        float x = 0f;
        while (!(view instanceof Equalizer)) {
            x += view.getLeft();
            view = (View) view.getParent();
        }
        return x;
    }
}
