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

    public ChartBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView btnCurrentMemoryExpand, com.github.mikephil.charting.charts.LineChart chart, android.widget.LinearLayout containerTotalUsage, android.widget.ListView listMemories, android.widget.LinearLayout listMemoriesSelector, android.widget.ImageView textCurrentMemoryIcon, android.widget.TextView textCurrentMemoryName) {
        super(bindingComponent, root, localFieldCount);

        this.headerIcon = btnCurrentMemoryExpand;
        this.chart = chart;
        this.chartContainer = containerTotalUsage;
        this.listMemories = listMemories;
        this.footerLayout = listMemoriesSelector;
        this.memoryIcon = textCurrentMemoryIcon;
        this.footerText = textCurrentMemoryName;
    }

    public final android.widget.ImageView headerIcon;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final android.widget.LinearLayout chartContainer;

    public final android.widget.ListView listMemories;

    public final android.widget.LinearLayout footerLayout;

    public final android.widget.ImageView memoryIcon;

    public final android.widget.TextView footerText;

    public static ChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reports_tab_chart, root, attachToRoot, null);
    }
}
