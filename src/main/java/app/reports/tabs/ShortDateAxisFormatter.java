/*
 * Turns an x value, truncated to a long, into a day-and-month label through AppUtils.dayOf.
 */
package app.reports.tabs;

import app.pairing.ui.DateFormats;
import app.util.AppUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ShortDateAxisFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return DateFormats.dayMonthFormatter.format(AppUtils.dayOf((long) value));
    }
}
