/*
 * Holds the tab strip and the ViewPager2 of a tabbed screen as public final fields. The
 * constructor forwards the binding component, root and field count to ViewDataBinding, then stores
 * both views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainTabsBaseBinding extends ViewDataBinding {

    public MainTabsBaseBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.tabs.TabLayout tabTypes, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);

        this.tabLayout = tabTypes;
        this.viewPager = viewPager;
    }

    public final com.google.android.material.tabs.TabLayout tabLayout;

    public final androidx.viewpager2.widget.ViewPager2 viewPager;

}
