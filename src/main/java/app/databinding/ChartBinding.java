/*
 * Abstract binding for fragment_reports_tab_chart. It keeps seven views as final fields, under
 * names that differ from the layout ids, and has an inflate that can attach to a fragment's
 * container. A subclass supplies the views in parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Base for the usage chart binding (TotalUsageBinding): the legend container, the memory selector
 * with its icon, name and arrow, the memory list and the chart.
 */
public abstract class ChartBinding extends ViewDataBinding {

    /**
     * Parameter names follow the layout ids, but the fields are renamed: btnCurrentMemoryExpand
     * becomes expandArrow, containerTotalUsage becomes legendContainer, listMemoriesSelector
     * becomes memorySelector, and textCurrentMemoryIcon and textCurrentMemoryName become
     * memoryIcon and memoryName. Callers use the field names.
     */
    public ChartBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView btnCurrentMemoryExpand, com.github.mikephil.charting.charts.LineChart chart, android.widget.LinearLayout containerTotalUsage, android.widget.ListView listMemories, android.widget.LinearLayout listMemoriesSelector, android.widget.ImageView textCurrentMemoryIcon, android.widget.TextView textCurrentMemoryName) {
        super(bindingComponent, root, localFieldCount);

        this.expandArrow = btnCurrentMemoryExpand;
        this.chart = chart;
        this.legendContainer = containerTotalUsage;
        this.listMemories = listMemories;
        this.memorySelector = listMemoriesSelector;
        this.memoryIcon = textCurrentMemoryIcon;
        this.memoryName = textCurrentMemoryName;
    }

    public final android.widget.ImageView expandArrow;

    /**
     * The chart type comes from the charting library, so the subclass must cast its slot to
     * LineChart.
     */
    public final com.github.mikephil.charting.charts.LineChart chart;

    public final android.widget.LinearLayout legendContainer;

    public final android.widget.ListView listMemories;

    public final android.widget.LinearLayout memorySelector;

    public final android.widget.ImageView memoryIcon;

    public final android.widget.TextView memoryName;

    public static ChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike the activity bindings, this passes the container and attachToRoot through. With
        // attachToRoot false, the container only supplies layout params and the fragment returns
        // the root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reports_tab_chart, root, attachToRoot, null);
    }
}
