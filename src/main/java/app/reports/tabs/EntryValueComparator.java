package app.reports.tabs;

import com.google.android.material.R$style;

import java.util.Comparator;

public final class EntryValueComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T entry1, T entry2) {
        return R$style.G(((q.b.a.a.d.f) entry1).b(), ((q.b.a.a.d.f) entry2).b());
    }
}
