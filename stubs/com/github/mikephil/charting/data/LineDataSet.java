// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no Maven registry): only the
// members the app calls, with the drawing done by LineChart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** The points of one line (sorted by x) and how the line is drawn. */
public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled = false;
    private Mode mMode = Mode.LINEAR;
    private ValueFormatter mValueFormatter;

    public LineDataSet(List<Entry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor(int index) {
        return mCircleColor;
    }

    /** Width in dp, kept in pixels. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    /** Without a formatter set, point labels are the plain y values. */
    @Override
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter() {
            };
        }
        return mValueFormatter;
    }
}
