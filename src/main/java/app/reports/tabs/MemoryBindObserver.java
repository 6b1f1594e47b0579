/*
 * Reacts to a chosen memory by filling in the header icon and name. It then submits a
 * UsageRecordTask to the view model's executor, and that task posts the memory's usage durations
 * to usageEvents.
 */
package app.reports.tabs;

import androidx.lifecycle.Observer;

import app.core.device.Memory;
import app.util.AppUtils;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class MemoryBindObserver implements Observer {
    public final MemoriesFragment fragment;

    public MemoryBindObserver(MemoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object memory) {
        // The value is cast without a null check, so a null posted to memoryEvents throws here.
        fragment.binding.memoryIcon.setBackground(AppUtils.memoryIcon(fragment.requireContext(), ((Memory) memory).icon));
        fragment.binding.memoryName.setText(((Memory) memory).name);
        final MemoryReportViewModel viewModel = fragment.getViewModel();
        final HA ha = Application.getPairingManager().getSelectedHa();
        // Without a current ha the header still updates, but usageEvents gets no new value.
        if (ha != null) {
            viewModel.executor.submit(new UsageRecordTask(viewModel, ha, (Memory) memory));
        }
    }
}
