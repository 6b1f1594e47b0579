/*
 * Serves ViewPager2 pages from a list given at construction: the page count is its size, and
 * position n gets its nth fragment.
 */
package app.pairing.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {

  public final List<Fragment> fragments;

  public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<? extends Fragment> fragments) {
    super(fragmentManager, lifecycle);
    // The cast keeps the caller's own list without copying it, so later changes to that list
    // change the pages.
    this.fragments = (List<Fragment>) fragments;
  }

  @Override
  public Fragment createFragment(int position) {
    // Returns the stored instance, not a new fragment.
    return fragments.get(position);
  }

  @Override
  public int getItemCount() {
    return fragments.size();
  }
}
