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

/**
 * Bottom sheet with tabbed settings pages for the current memory. User changes are passed to the
 * listeners given at construction.
 */
public final class SettingsMenuDialog extends BottomSheetDialogFragment {
    public MainTabsBaseBinding binding;

    public final IndexListener bandwidthListener;

    public final FrequencyListener frequencyListener;

    public final MicrophoneAngleListener microphoneAngleListener;

    public final Function0<Memory> memoryFn;

    public SettingsMenuDialog(Function0<Memory> paramMemoryFn, IndexListener paramIndexListener, FrequencyListener paramFrequencyListener, MicrophoneAngleListener paramMicrophoneAngleListener) {
        Intrinsics.checkNotNullParameter(paramMemoryFn, "memoryFn");
        Intrinsics.checkNotNullParameter(paramIndexListener, "bandwidthListener");
        Intrinsics.checkNotNullParameter(paramFrequencyListener, "frequencyListener");
        Intrinsics.checkNotNullParameter(paramMicrophoneAngleListener, "microphoneAngleListener");
        this.memoryFn = paramMemoryFn;
        this.bandwidthListener = paramIndexListener;
        this.frequencyListener = paramFrequencyListener;
        this.microphoneAngleListener = paramMicrophoneAngleListener;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        Intrinsics.checkNotNullParameter(paramLayoutInflater, "inflater");
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(paramLayoutInflater, R.layout.fragment_control_menu_settings, paramViewGroup, false, null);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(inflater, R.layout.fragment_control_menu_settings, container, false)");
        MainTabsBaseBinding mainTabsBaseBinding1 = this.binding = (MainTabsBaseBinding) viewDataBinding;
        ViewPager2 viewPager2 = mainTabsBaseBinding1.viewPager;
        // With state saving off, a recreated sheet starts on the first page instead of restoring
        // the previous one.
        viewPager2.setSaveEnabled(false);
        // Swiping is off, so pages change only through the tabs.
        viewPager2.setUserInputEnabled(false);
        Function0<Memory> memoryProvider = this.memoryFn;
        // Read once per view creation. The pages get the memory current at that moment and do not
        // follow changes while the sheet is open.
        Memory memory = memoryProvider.invoke();
        IndexListener indexListener = this.bandwidthListener;
        FrequencyListener frequencyListener = this.frequencyListener;
        MicrophoneAngleListener microphoneAngleListener = this.microphoneAngleListener;
        SettingsPagerAdapter settingsPagerAdapter = new SettingsPagerAdapter(this, memory, indexListener, frequencyListener, microphoneAngleListener);
        viewPager2.setAdapter(settingsPagerAdapter);
        MainTabsBaseBinding mainTabsBaseBinding2 = this.binding;
        if (mainTabsBaseBinding2 != null) {
            TabLayout tabLayout = mainTabsBaseBinding2.tabLayout;
            ViewPager2 viewPager21 = mainTabsBaseBinding2.viewPager;
            TabTitleConfigurator tabTitleConfigurator = new TabTitleConfigurator(viewPager2);
            // TabLayoutMediator needs the adapter set before attach, so this must stay after
            // setAdapter. Tab titles come from TabTitleConfigurator.
            new TabLayoutMediator(tabLayout, viewPager21, tabTitleConfigurator).attach();
            MainTabsBaseBinding mainTabsBaseBinding = this.binding;
            if (mainTabsBaseBinding != null) {
                View view = mainTabsBaseBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
