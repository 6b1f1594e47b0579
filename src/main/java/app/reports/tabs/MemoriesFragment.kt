/*
 * Shows the memory usage report tab: a bar chart, a legend and a pickable list of memories. When
 * the view is created and a device is connected, it wires view model streams to observers and
 * listeners that all reach the shared binding, then configures the chart; with no connection
 * nothing is wired. The binding exists only between onCreateView and onDestroyView.
 */
package app.reports.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.components.XAxis
import app.databinding.ChartBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R

class MemoriesFragment : Fragment() {

    /**
     * Resolved through Koin on first access; NONE skips locking, so the first access must not race
     * between threads.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MemoryReportViewModel>()
    }

    /**
     * Null before onCreateView and after onDestroyView; observers and listeners reach it with !!.
     */
    @JvmField
    var binding: ChartBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = ChartBinding.inflate(inflater, container, false)
        inflater.inflate(R.layout.fragment_reports_tab_chart, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Application.pairingManager.isConnected()) {
            val context = requireContext()
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed.
            viewModel.usageLive?.observe(viewLifecycleOwner, ChartSeriesObserver(this, context))
            viewModel.memoriesLive?.observe(viewLifecycleOwner, MemoriesObserver(this))
            viewModel.memoryEvents.observe(viewLifecycleOwner, MemoryBindObserver(this))
            viewModel.usageEvents.observe(viewLifecycleOwner, UsageChartBinder(this, context))
            binding!!.memorySelector.setOnClickListener(ExpandToggleListener(this, context))
            binding!!.listMemories.setOnItemClickListener(MemoryListClickListener(this))

            val chart = binding!!.chart
            chart.xAxis.setEnabled(true)
            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            chart.xAxis.setDrawGridLines(false)
            chart.xAxis.valueFormatter = ShortDateAxisFormatter()

            chart.axisLeft.isEnabled = true
            val leftAxis = chart.axisLeft
            leftAxis.axisMinimum = 0f
            // The left axis spans 0 to 24.5 hours, so a full-day value stays below the top edge.
            leftAxis.axisMaximum = 24.5f
            leftAxis.valueFormatter = HoursAxisFormatter(context)
            chart.axisLeft.setDrawGridLines(false)
            chart.axisRight.setEnabled(false)

            chart.legend.isEnabled = false
            chart.setDrawGridBackground(false)
            chart.description.isEnabled = false
            chart.setDrawBorders(false)
            // Touch and drag are off, so the chart only displays data.
            chart.setTouchEnabled(false)
            chart.setDragEnabled(false)
            chart.setNoDataText(context.getString(R.string.common_no_data))
        }
    }

}
