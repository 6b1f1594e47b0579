// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no Maven registry): only the
// members the app calls, with the drawing done by LineChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws its line data sets inside the axes: lines (straight or horizontal bezier), optional fill,
 * point circles and labels, axis labels and grid lines; without data, the no-data text.
 */
public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * The legend and the description are never drawn here, whatever their switch, unlike
     * MPAndroidChart, which draws both by default.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Kept only: this stand-in has no touch gestures, as if both were off. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float dp = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * dp);
        mPaint.setStrokeWidth(dp);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Only the left axis's custom minimum and maximum are read, and every data set is scaled
        // to that one range; MPAndroidChart gives the right axis its own range for the data sets
        // that depend on it.
        if (mAxisLeft.isAxisMinCustom()) yMin = mAxisLeft.getAxisMinimum();
        if (mAxisLeft.isAxisMaxCustom()) yMax = mAxisLeft.getAxisMaximum();
        // x is placed in doubles: at epoch milliseconds floats lie 131072 apart, so xMax - xMin
        // and xMin + 1 lose the difference. Points that share one x stand in the middle.
        final double x0 = xMax > xMin ? xMin : xMin - 0.5, x1 = xMax > xMin ? xMax : xMin + 0.5;
        // The y range spans the data exactly, unlike MPAndroidChart, whose y axes by default add a
        // space of 10 percent above and below.
        if (yMax <= yMin) yMax = yMin + 1;

        // Half a text height above and below at least, for the y labels centred on the top and
        // bottom values.
        final float labelHeight = mPaint.getTextSize() + 4 * dp;
        final float top = mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelHeight : mPaint.getTextSize();
        final float bottom = getHeight() - (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? labelHeight : mPaint.getTextSize());
        final float left = mAxisLeft.isEnabled() ? mPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(yMax)) + 8 * dp : 4 * dp;
        final float right = getWidth() - (mAxisRight.isEnabled() ? mPaint.measureText(mAxisRight.getValueFormatter().getFormattedValue(yMax)) + 8 * dp : 4 * dp);
        final RectF plot = new RectF(left, top, right, bottom);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(plot, mPaint);
        }

        // Axis labels, evenly spaced from the lowest to the highest value (one x label where all
        // x are the same, and one for neighbours that read the same), each within the view.
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled()) {
            final int n = xMax > xMin ? mXAxis.getLabelCount() : 1;
            final float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - 4 * dp : bottom + mPaint.getTextSize();
            String last = null;
            for (int i = 0; i < n; i++) {
                final double f = n == 1 ? 0.5 : (double) i / (n - 1);
                final float x = plot.left + (float) (plot.width() * f);
                if (mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, plot.top, x, plot.bottom, mPaint);
                final String text = mXAxis.getValueFormatter().getFormattedValue((float) (x0 + (x1 - x0) * f));
                if (text.equals(last)) continue;
                last = text;
                final float half = mPaint.measureText(text) / 2;
                drawLabel(canvas, text, Math.max(half, Math.min(getWidth() - half, x)), y, Paint.Align.CENTER);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            // Exactly the set count of labels is drawn, evenly spaced, whether or not force was
            // asked; MPAndroidChart with force off picks rounded intervals and may show another
            // count.
            final int n = axis.getLabelCount();
            for (int i = 0; i < n; i++) {
                final float value = yMin + (yMax - yMin) * i / (n - 1);
                final float y = plot.bottom - plot.height() * i / (n - 1);
                final boolean isLeft = axis == mAxisLeft;
                drawLabel(canvas, axis.getValueFormatter().getFormattedValue(value), isLeft ? plot.left - 4 * dp : plot.right + 4 * dp, y + mPaint.getTextSize() / 3, isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                if (axis.isDrawGridLinesEnabled()) canvas.drawLine(plot.left, y, plot.right, y, mPaint);
            }
        }

        for (ILineDataSet s : mData.getDataSets()) {
            final LineDataSet set = (LineDataSet) s;
            final List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            final Path line = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < entries.size(); i++) {
                final float x = toX(entries.get(i).getX(), x0, x1, plot);
                final float y = plot.bottom - (entries.get(i).getY() - yMin) / (yMax - yMin) * plot.height();
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    line.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) {
                final Path fill = new Path(line);
                fill.lineTo(px, plot.bottom);
                fill.lineTo(toX(entries.get(0).getX(), x0, x1, plot), plot.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(line, mPaint);
            mPaint.setStrokeWidth(dp);

            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                final float x = toX(e.getX(), x0, x1, plot);
                final float y = plot.bottom - (e.getY() - yMin) / (yMax - yMin) * plot.height();
                mPaint.setColor(set.getCircleColor(0));
                canvas.drawCircle(x, y, 3 * dp, mPaint);
                // A label goes over every point whose text is not empty, however many points there
                // are; MPAndroidChart by default draws no values once the chart holds 100 or more
                // entries.
                final String label = set.getValueFormatter().getPointLabel(e);
                if (!label.isEmpty()) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, x, y - 5 * dp, mPaint);
                }
            }
        }
    }

    private static float toX(float value, double x0, double x1, RectF plot) {
        return plot.left + (float) ((value - x0) / (x1 - x0) * plot.width());
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, Paint.Align align) {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(align);
        canvas.drawText(text, x, y, mPaint);
    }
}
