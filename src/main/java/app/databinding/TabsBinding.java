/*
 * Abstract binding for the reports fragment layout that stores a TabLayout and a ViewPager2 as
 * final fields set by a subclass, for a fragment to link tabs and pages. It is obtained through
 * inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Reports tab: the TabLayout, passed as tabTypes, and the ViewPager2 of the two report pages.
 */
public abstract class TabsBinding extends ViewDataBinding {

    public TabsBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.tabs.TabLayout tabTypes, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);

        // The tabTypes parameter is stored under the name tabLayout, so callers read tabLayout.
        this.tabLayout = tabTypes;
        this.viewPager = viewPager;
    }

    public final com.google.android.material.tabs.TabLayout tabLayout;

    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Parent and attachToRoot go straight to inflateInternal; the null component uses the default
     * one.
     */
    public static TabsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reports, root, attachToRoot, null);
    }
}
