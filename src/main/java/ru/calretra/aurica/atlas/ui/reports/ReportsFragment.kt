/*
 * Shows the reports tabs screen: the tabs layout is inflated, a ReportsTabsObserver is subscribed
 * to the view model's memories for the lifetime of the fragment's view, and the layout root is
 * returned.
 */
package ru.calretra.aurica.atlas.ui.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.TabsBinding
import app.reports.tabs.MemoriesViewModel
import app.reports.tabs.ReportsTabsObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportsFragment : Fragment() {

    val viewModel: MemoriesViewModel by viewModel()

    @JvmField var binding: TabsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsBinding.inflate(inflater, container, false)
        // Using viewLifecycleOwner stops updates once the view is destroyed. If memories is null,
        // no observer is attached at all.
        viewModel.memories?.observe(viewLifecycleOwner, ReportsTabsObserver(this))
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

}
