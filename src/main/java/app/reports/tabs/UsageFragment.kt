/*
 * Hosts the usage report table: it inflates its binding, then passes the view model's usage stream
 * to a table observer bound to the view's lifecycle.
 */
package app.reports.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.UsageListBaseBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.calretra.aurica.atlas.R

class UsageFragment : Fragment() {

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UsageViewModel>()
    }
    /**
     * Only this fragment can replace the binding; readers get null before onCreateView.
     */
    var binding: UsageListBaseBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = UsageListBaseBinding.inflate(inflater, container, false)
        inflater.inflate(R.layout.fragment_reports_tab_table, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the usages stream is null nothing is observed, and the table stays as inflated.
        viewModel.usages?.observe(viewLifecycleOwner, ReportsTableObserver(this))
    }
}
