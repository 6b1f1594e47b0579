/*
 * Rebuilds the usage table on each change to the usage list, with a new ReportTableAdapter over
 * the list and a vertical LinearLayoutManager.
 */
package app.reports.tabs;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.device.MemoryUsage;

import java.util.List;

public final class ReportsTableObserver implements Observer {
    public final UsageFragment fragment;

    public ReportsTableObserver(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object list) {
        fragment.getBinding().recyclerView.setAdapter(new ReportTableAdapter((List<MemoryUsage>) list));
        // Throws when the fragment is no longer attached
        fragment.requireContext();
        // A new layout manager replaces the old one on every change, laid out vertically and not
        // reversed.
        fragment.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
    }
}
