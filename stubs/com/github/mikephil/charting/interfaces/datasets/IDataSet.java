// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no Maven registry): only the
// members the app calls, with the drawing done by LineChart.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** A data set whose point labels come from a formatter. */
public interface IDataSet {
    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();
}
