/*
 * Supplies the two report pages to a ViewPager2, with UsageFragment at position 0 and
 * MemoriesFragment at 1. Their state is kept by the host fragment's child fragment manager and
 * tied to the host's lifecycle.
 */
package app.reports.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ReportsPagerAdapter extends FragmentStateAdapter {

    public ReportsPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    @Override
    public Fragment createFragment(int position) {
        // Any other position throws, and getItemCount keeps ViewPager2 to 0 and 1.
        return switch (position) {
            case 0 -> new UsageFragment();
            case 1 -> new MemoriesFragment();
            default -> throw new IllegalArgumentException("Unknown tab");
        };
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
