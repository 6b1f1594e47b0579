/*
 * Builds the settings tab that holds the sound generator block, five bandwidth buttons and an
 * equalizer with three seek bars. All configuration arrives through the constructor and is applied
 * once in onCreateView. Each seek bar's range comes from a value, minimum and maximum triple. Each
 * bandwidth button gets its own click listener, which holds the whole button list and that
 * button's zero-based position. Frequency changes go to the frequency listener installed on the
 * equalizer.
 */
package app.control.listeners;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import java.util.List;

import app.databinding.SoundGeneratorBaseBinding;
import app.util.AppUtils;
import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.ui.control.Equalizer;

/**
 * Settings tab with the sound generator bandwidth buttons and the equalizer.
 */
public final class GeneralSettingsFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a value only while the view
     * exists.
     */
    public SoundGeneratorBaseBinding binding;

    /**
     * Shows or hides the whole sound generator layout.
     */
    public final boolean soundGeneratorEnabled;

    /**
     * One-based: 3 activates the third button, while 0 or anything above 5 activates none.
     */
    public final int selectedIndex;

    /**
     * Each triple is read as (current, minimum, maximum): first becomes progress, second min and
     * third max.
     */
    public final Triple<Integer, Integer, Integer> frequencyMiddle;

    public final Triple<Integer, Integer, Integer> frequencyHigh;

    public final Triple<Integer, Integer, Integer> frequencyLow;

    public final IndexListener bandwidthListener;

    /**
     * Installed directly on the equalizer view, so frequency changes reach it without passing
     * through this fragment.
     */
    public final FrequencyListener frequencyListener;

    public GeneralSettingsFragment(
            final boolean soundGeneratorEnabled,
            final int selectedIndex,
            final IndexListener bandwidthListener,
            final Triple<Integer, Integer, Integer> frequencyLow,
            final Triple<Integer, Integer, Integer> frequencyMiddle,
            final Triple<Integer, Integer, Integer> frequencyHigh,
            final FrequencyListener frequencyListener) {
        this.soundGeneratorEnabled = soundGeneratorEnabled;
        this.selectedIndex = selectedIndex;

        Intrinsics.checkNotNullParameter(bandwidthListener, "bandwidthListener");
        this.bandwidthListener = bandwidthListener;

        Intrinsics.checkNotNullParameter(frequencyLow, "frequencyLow");
        this.frequencyLow = frequencyLow;

        Intrinsics.checkNotNullParameter(frequencyMiddle, "frequencyMiddle");
        this.frequencyMiddle = frequencyMiddle;

        Intrinsics.checkNotNullParameter(frequencyHigh, "frequencyHigh");
        this.frequencyHigh = frequencyHigh;

        Intrinsics.checkNotNullParameter(frequencyListener, "frequencyListener");
        this.frequencyListener = frequencyListener;
    }

    /**
     * White when activated and gray otherwise, read with a null theme. The fragment must be
     * attached, since getResources reads its context.
     */
    public final void tintButton(final ImageButton button) {
        button.getDrawable().setTint(getResources().getColor(button.isActivated() ? R.color.white : R.color.gray, null));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        binding = SoundGeneratorBaseBinding.inflate(inflater,
                container, false);

        inflater.inflate(R.layout.fragment_control_menu_settings_tab_general, container, false);

        LinearLayout linearLayout = binding.soundGeneratorLayout;
        AppUtils.setVisible(linearLayout, soundGeneratorEnabled);

        List<ImageButton> buttons = CollectionsKt.listOf(
                binding.bandwidth1Button,
                binding.bandwidth2Button,
                binding.bandwidth3Button,
                binding.bandwidth4Button,
                binding.bandwidth5Button
        );

        // Position is zero-based while selectedIndex is one-based, hence the +1 in the comparison
        // below.
        int position = 0;
        for (ImageButton button : buttons) {
            // With five buttons position only reaches 4, so this overflow guard never fires.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();

                throw null;
            }
            button.setActivated(selectedIndex == position + 1);
            // Only the selected button is tinted here; the others keep their drawable's current
            // tint.
            if (button.isActivated()) {
                tintButton(button);
            }
            // The post-increment hands the current position to the listener and then advances it,
            // so the buttons get 0 through 4.
            button.setOnClickListener(
                    new BandwidthButtonClickListener(
                            button,
                            this,
                            buttons,

                            position++
                    ));
        }

        Equalizer equalizerView = binding.equalizer;
        VerticalSeekBar lowSeekBar = equalizerView.findViewById(R.id.settings_bar_lf);
        // SeekBar.setMin exists only from API 26. On older devices the minimum stays at the
        // default 0, and only max and progress are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lowSeekBar.setMin(frequencyLow.getSecond());
        }
        lowSeekBar.setMax(frequencyLow.getThird());
        // Set after min and max so progress is clamped into the final range; for a low triple (5,
        // 2, 10) the bar runs from 2 to 10 and shows 5.
        lowSeekBar.setProgress(frequencyLow.getFirst());

        VerticalSeekBar middleSeekBar = equalizerView.findViewById(R.id.settings_bar_mf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            middleSeekBar.setMin(frequencyMiddle.getSecond());
        }
        middleSeekBar.setMax(frequencyMiddle.getThird());
        middleSeekBar.setProgress(frequencyMiddle.getFirst());

        VerticalSeekBar highSeekBar = equalizerView.findViewById(R.id.settings_bar_hf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            highSeekBar.setMin(frequencyHigh.getSecond());
        }
        highSeekBar.setMax(frequencyHigh.getThird());
        highSeekBar.setProgress(frequencyHigh.getFirst());

        equalizerView.setOnFrequencyChangeListener(frequencyListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
