package app.reports.tabs;

import android.content.Context;

import ru.calretra.aurica.atlas.R;

public final class HoursAxisFormatter extends q.b.a.a.e.d_2 {
    public final Context context;

    public HoursAxisFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String a(float value) {
        // Labels show whole hours only: 3.9 is shown as 3.
        return context.getString(R.string.common_hours, ((long) value));
    }

    @Override
    public String b(q.b.a.a.d.f entry) {
        // Every point gets empty text from this method.
        return "";
    }
}
