package app.reports.tabs;

import app.reports.Utils;

public final class ShortDateAxisFormatter extends q.b.a.a.e.d_2 {
    @Override
    public String a(float value) {
        // The float axis value is truncated to long before formatting, so any fraction is dropped.
        return Utils.shortDateFormatter.format(d.a.a.a.z0.m.j1.c.m0((long) value));
    }
}
