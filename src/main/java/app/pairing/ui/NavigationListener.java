package app.pairing.ui;

import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final ViewPager2 pager;

    public NavigationListener(ViewPager2 pager) {
        this.pager = pager;
    }

    // Shows the page that matches the selected menu item.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Menu item order must match page index: order 0 shows the first page. Returning true
        // keeps the item selected.
        this.pager.setCurrentItem(item.getOrder(), true);
        // Kept for MainActivity, which opens this tab again.
        ru.calretra.aurica.atlas.Application.getPairingManager().setSelectedItem(item.getItemId());
        return true;
    }
}
