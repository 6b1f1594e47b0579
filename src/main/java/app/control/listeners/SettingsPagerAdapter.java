/*
 * Feeds a two-page pager from one Memory: page 0 is the general tab and page 1 the microphone tab.
 * Each page's fragment is built in createFragment from the memory's fields as they are at that
 * call. The three listeners are passed through unchanged to the tab fragments.
 */
package app.control.listeners;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.core.device.Memory;

/**
 * Pager adapter with the general and the microphone settings tabs.
 */
public final class SettingsPagerAdapter extends FragmentStateAdapter {

    public final Memory memory;

    public final IndexListener bandwidthListener;

    public final FrequencyListener frequencyListener;

    public final MicrophoneAngleListener microphoneAngleListener;

    public SettingsPagerAdapter(
            final Fragment fragment,
            final Memory memory,
            final IndexListener bandwidthListener,
            final FrequencyListener frequencyListener,
            final MicrophoneAngleListener microphoneAngleListener) {
        super(fragment);

        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(memory, "memory");
        this.memory = memory;

        Intrinsics.checkNotNullParameter(bandwidthListener, "bandwidthListener");
        this.bandwidthListener = bandwidthListener;

        Intrinsics.checkNotNullParameter(frequencyListener, "frequencyListener");
        this.frequencyListener = frequencyListener;

        Intrinsics.checkNotNullParameter(microphoneAngleListener, "microphoneAngleListener");
        this.microphoneAngleListener = microphoneAngleListener;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                // memory.tinnitus switches the sound generator block on, and tinnitusBandwidth is
                // its one-based selected button. Each range is packed as (current, min, max), the
                // order the tabs read back with getFirst, getSecond and getThird.
                fragment = new GeneralSettingsFragment(
                        memory.tinnitus,

                        memory.tinnitusBandwidth,
                        bandwidthListener,
                        new Triple<>(memory.frequencyLow, memory.frequencyLowMin, memory.frequencyLowMax),

                        new Triple<>(memory.frequencyMiddle, memory.frequencyMiddleMin, memory.frequencyMiddleMax),
                        new Triple<>(memory.frequencyHigh, memory.frequencyHighMin, memory.frequencyHighMax),
                        frequencyListener);
                break;

            case 1:
                fragment = new MicrophoneSettingsFragment(
                        new Triple<>(memory.microphoneAngle, memory.microphoneAngleMin, memory.microphoneAngleMax),
                        microphoneAngleListener);
                break;

            default:
                // getItemCount returns 2, so only positions 0 and 1 are valid; any other position
                // throws.
                throw new IllegalArgumentException("Unknown tab");

        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2; // number of tabs
    }
}
