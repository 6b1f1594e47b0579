/*
 * Orders chart entries by ascending x value, so a list of entries can be sorted.
 */
package app.reports.tabs;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public final class EntryXComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T entry1, T entry2) {
        // Any argument that is not an Entry throws ClassCastException here; Float.compare sorts
        // NaN last.
        return Float.compare(((Entry) entry1).getX(), ((Entry) entry2).getX());
    }
}
