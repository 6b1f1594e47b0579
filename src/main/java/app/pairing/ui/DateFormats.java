/*
 * Shared formatters for a day-first date, 24-hour time and day.month, built once in a static block
 * with the application's current locale.
 */
package app.pairing.ui;

import java.time.format.DateTimeFormatter;

import ru.calretra.aurica.atlas.Application;

public final class DateFormats {
    public static final DateTimeFormatter dateFormatter;
    public static final DateTimeFormatter timeFormatter;
    public static final DateTimeFormatter dayMonthFormatter;

    static {
        // These are created once at class load, so later locale changes do not reach them;
        // DateTimeFormatter is immutable and can be shared across threads.
        dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Application.getCurrentLocale());
        timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Application.getCurrentLocale());
        dayMonthFormatter = DateTimeFormatter.ofPattern("dd.MM", Application.getCurrentLocale());
    }
}
