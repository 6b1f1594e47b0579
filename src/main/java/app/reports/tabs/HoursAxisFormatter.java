/*
 * Formats chart values as an hours string from the common_hours resource, and gives chart points
 * an empty label.
 */
package app.reports.tabs;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import ru.calretra.aurica.atlas.R;

public final class HoursAxisFormatter extends ValueFormatter {
    public final Context context;

    public HoursAxisFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value) {
        // The float is cast to long, which truncates toward zero, so 2.9 is shown as 2 hours.
        return context.getString(R.string.common_hours, ((long) value));
    }

    @Override
    public String getPointLabel(Entry entry) {
        return "";
    }
}
