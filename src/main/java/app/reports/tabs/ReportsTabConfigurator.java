/*
 * Gives each tab its title when TabLayoutMediator builds the tabs, reading the strings from the
 * reports fragment's resources.
 */
package app.reports.tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.ui.reports.ReportsFragment;

public final class ReportsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ReportsFragment reportsFragment;

    public ReportsTabConfigurator(ReportsFragment reportsFragment) {
        this.reportsFragment = reportsFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Titles must line up with ReportsPagerAdapter: position 0 is the table tab over
        // UsageFragment and position 1 is the chart tab over MemoriesFragment. Other positions
        // throw.
        tab.setText(switch (position) {
            case 0 -> reportsFragment.getResources().getString(R.string.reports_type_table);
            case 1 -> reportsFragment.getResources().getString(R.string.reports_type_chart);
            default -> throw new IllegalArgumentException("Unknown tab");
        });
    }
}
