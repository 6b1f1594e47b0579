package app.reports.tabs;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.calretra.aurica.atlas.ui.reports.ReportsFragment;

public final class ReportsTabsObserver implements Observer {
    public final ReportsFragment reportsFragment;
    private TabLayoutMediator mediator;

    public ReportsTabsObserver(ReportsFragment reportsFragment) {
        this.reportsFragment = reportsFragment;
    }

    /**
     * The received value is not used. Each call rebuilds the pager adapter and the tabs from
     * scratch.
     */
    @Override
    public final void onChanged(Object list) {
        reportsFragment.binding.viewPager.setAdapter(new ReportsPagerAdapter(reportsFragment));
        final TabLayout tabLayout = reportsFragment.binding.tabLayout;
        // The adapter is set above first because attach() throws while the ViewPager2 has no
        // adapter.
        // The last call's mediator is detached, so its page and tab listeners go with it.
        if (mediator != null) {
            mediator.detach();
        }
        mediator = new TabLayoutMediator(tabLayout, reportsFragment.binding.viewPager, new ReportsTabConfigurator(reportsFragment));
        mediator.attach();
    }
}
