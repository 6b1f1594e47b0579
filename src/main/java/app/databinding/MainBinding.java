/*
 * Abstract binding for the main activity layout that keeps typed references to the bottom
 * navigation view, the demo label and the ViewPager2 of pages. A subclass sets the final fields
 * once, and the activity gets the binding through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Main screen: the page pager (navigationView), the bottom navigation and the demo label, a direct child of the root RelativeLayout.
 */
public abstract class MainBinding extends ViewDataBinding {

    public MainBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.bottomnavigation.BottomNavigationView bottomNavMenu, android.widget.TextView demoLabel, androidx.viewpager2.widget.ViewPager2 navigationView) {
        super(bindingComponent, root, localFieldCount);

        this.bottomNavMenu = bottomNavMenu;
        this.demoLabel = demoLabel;
        this.navigationView = navigationView;
    }

    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavMenu;

    public final android.widget.TextView demoLabel;

    public final androidx.viewpager2.widget.ViewPager2 navigationView;

    /**
     * No parent is given and attachToRoot is false, so the root stays detached until the activity
     * sets it as content; the null component selects the default one.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, null);
    }
}
