/*
 * Supplies tab titles to a TabLayoutMediator. Position 0 gets the settings_type_general string and
 * position 1 gets the settings_type_mic string, both read through the pager's resources.
 */
package app.control.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.calretra.aurica.atlas.R;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final ViewPager2 viewPager;

    public TabTitleConfigurator(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        String title;
        if (position != 0) {
            if (position != 1) {
                // Only two positions are handled, so adding a third page to the pager needs a
                // matching case here or tab setup throws.
                throw new IllegalArgumentException("Unknown tab");
            }
            title = viewPager.getResources().getString(R.string.settings_type_mic);
        } else {
            title = viewPager.getResources().getString(R.string.settings_type_general);
        }
        tab.setText(title);
    }
}
