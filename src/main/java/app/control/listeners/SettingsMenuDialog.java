/*
 * Bottom sheet with tabbed pages for one memory's settings. onCreateView asks memoryFn for the
 * memory and builds a SettingsPagerAdapter around it and the three listeners. It then links the
 * pager to the tab strip through TabLayoutMediator, with titles from TabTitleConfigurator. Changes
 * made on the pages leave the sheet only through the listeners passed in.
 */
package app.control.listeners;

import androidx.databinding.DataBindingUtil;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.core.device.Memory;
import app.databinding.MainTabsBaseBinding;
import ru.calretra.aurica.atlas.R;

public final class SettingsMenuDialog extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateView from the inflated layout and null until then.
     */
    public MainTabsBaseBinding binding;

    public final IndexListener bandwidthListener;

    public final FrequencyListener frequencyListener;

    public final MicrophoneAngleListener microphoneAngleListener;

    /**
     * Invoked at each view creation, so a reused sheet opens with the memory current at that
     * moment.
     */
    public final Function0<Memory> memoryFn;

    public SettingsMenuDialog(Function0<Memory> memoryFn, IndexListener bandwidthListener, FrequencyListener frequencyListener, MicrophoneAngleListener microphoneAngleListener) {
        Intrinsics.checkNotNullParameter(memoryFn, "memoryFn");
        Intrinsics.checkNotNullParameter(bandwidthListener, "bandwidthListener");
        Intrinsics.checkNotNullParameter(frequencyListener, "frequencyListener");
        Intrinsics.checkNotNullParameter(microphoneAngleListener, "microphoneAngleListener");
        this.memoryFn = memoryFn;
        this.bandwidthListener = bandwidthListener;
        this.frequencyListener = frequencyListener;
        this.microphoneAngleListener = microphoneAngleListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_control_menu_settings, container, false, null);
        MainTabsBaseBinding inflatedBinding = this.binding = (MainTabsBaseBinding) viewDataBinding;
        ViewPager2 viewPager = inflatedBinding.viewPager;
        // Saving is off, so the pager does not restore its own state; each view creation starts
        // from the adapter built here.
        viewPager.setSaveEnabled(false);
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
        Function0<Memory> memoryProvider = this.memoryFn;
        Memory memory = memoryProvider.invoke();
        IndexListener indexListener = this.bandwidthListener;
        FrequencyListener frequencyListener = this.frequencyListener;
        MicrophoneAngleListener microphoneAngleListener = this.microphoneAngleListener;
        // A new adapter is built on every view creation, hosted by this fragment.
        SettingsPagerAdapter settingsPagerAdapter = new SettingsPagerAdapter(this, memory, indexListener, frequencyListener, microphoneAngleListener);
        viewPager.setAdapter(settingsPagerAdapter);
        MainTabsBaseBinding tabsBinding = this.binding;
        if (tabsBinding != null) {
            TabLayout tabLayout = tabsBinding.tabLayout;
            ViewPager2 tabsPager = tabsBinding.viewPager;
            TabTitleConfigurator tabTitleConfigurator = new TabTitleConfigurator(viewPager);
            // attach comes after setAdapter because TabLayoutMediator needs the pager to already
            // have an adapter when it attaches. tabsPager is the same pager as viewPager.
            new TabLayoutMediator(tabLayout, tabsPager, tabTitleConfigurator).attach();
            MainTabsBaseBinding rootBinding = this.binding;
            if (rootBinding != null) {
                View view = rootBinding.getRoot();
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
