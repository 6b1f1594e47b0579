package app.reports.tabs;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.device.MemoryUsage;

import java.util.List;

public final class ReportsTableObserver implements n.n.u {
    public final UsageFragment fragment;

    public ReportsTableObserver(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object list) {
        // A fresh adapter is built for each emitted list. The list is handed over as is, without a
        // copy.
        fragment.binding.recyclerView.setAdapter(new ReportTableAdapter((List<MemoryUsage>) list));
        // Throws when the fragment is no longer attached
        fragment.requireContext();
        fragment.binding.recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
    }
}
