/*
 * Applies a newly loaded memory to the control screen. It stores the memory on the fragment, shows
 * its icon and name, and shows the settings button only for non-stream memories. It then sends the
 * memory switch to the selected HA and refreshes the volume and mute controls. The single-volume
 * property picks the single or split volume layout, and with it whether the combined mute button
 * or the left and right buttons are updated. Null values are ignored. Each read of the fragment's
 * binding must find it non-null, so a value arriving while the fragment has no binding throws.
 */
package app.control.listeners;

import androidx.lifecycle.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.Memory;
import app.databinding.CurrentProgramBaseBinding;
import app.util.AppUtils;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class MemoryObserver implements Observer {
    public final ControlFragment fragment;

    public MemoryObserver(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // The Observer is raw, so this cast is the only type check, and any value other than a
        // Memory throws ClassCastException.
        Memory memory = (Memory) value;
        if (memory != null) {
            // Stored first because every later step reads the memory back from
            // fragment.currentMemory rather than from the value.
            fragment.currentMemory = memory;
            CurrentProgramBaseBinding iconBinding = fragment.binding;
            // checkNotNull throws a NullPointerException if the fragment has no binding at this
            // moment.
            Intrinsics.checkNotNull(iconBinding);
            ImageView iconView = iconBinding.currentProgramIcon;
            Context context = fragment.requireContext();
            Memory iconMemory = fragment.currentMemory;
            if (iconMemory != null) {
                // The memory's icon value is turned into a drawable for this context and set as
                // the view's background.
                iconView.setBackground(AppUtils.memoryIcon(context, iconMemory.icon));
                CurrentProgramBaseBinding textBinding = fragment.binding;
                Intrinsics.checkNotNull(textBinding);
                TextView nameText = textBinding.currentProgramText;
                Memory nameMemory = fragment.currentMemory;
                if (nameMemory != null) {
                    nameText.setText(nameMemory.name);
                    CurrentProgramBaseBinding settingsBinding = fragment.binding;
                    Intrinsics.checkNotNull(settingsBinding);
                    View settingsButton = settingsBinding.settingsButton;
                    Memory streamMemory = fragment.currentMemory;
                    if (streamMemory != null) {
                        // Stream memories hide the settings button. INVISIBLE keeps the button's
                        // space in the layout, so the header does not reflow when switching
                        // between stream and non-stream memories.
                        boolean showSettings = !streamMemory.stream;
                        settingsButton.setVisibility(showSettings ? View.VISIBLE : View.INVISIBLE);
                        HA ha = Application.getPairingManager().getSelectedHa();
                        // With no selected HA, no switch is sent and the volume and mute controls
                        // keep their old state. The layout visibility below is still updated.
                        if (ha != null) {
                            HASyncService syncService = fragment.syncService;
                            // Without a sync service, the switch is skipped but the volumes and
                            // mute buttons are still refreshed.
                            if (syncService != null) {
                                Memory switchedMemory = fragment.currentMemory;
                                if (switchedMemory != null) {
                                    syncService.switchMemory(ha, switchedMemory);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                                    throw null;
                                }
                            }
                            // In single-volume mode, updateVolumes returns the muted state and the
                            // one mute button is activated for the opposite. For example, a false
                            // result leaves the button activated, meaning sound on.
                            if (Application.getProperties().isSingleVolume()) {
                                boolean muted = fragment.updateVolumes(ha);
                                CurrentProgramBaseBinding muteBinding = fragment.binding;
                                Intrinsics.checkNotNull(muteBinding);
                                ImageView muteButton = muteBinding.muteButton;
                                muteButton.setActivated(!muted);
                                Function1<ImageView, Unit> tintUpdater = fragment.tintUpdater;
                                tintUpdater.invoke(muteButton);
                            } else {
                                // Otherwise each side is refreshed on its own. Each mute button is
                                // activated when that side is not muted, matching
                                // LeftMuteClickListener, where activated means sound on.
                                fragment.updateLeftVolume();
                                fragment.updateRightVolume();
                                CurrentProgramBaseBinding muteLeftBinding = fragment.binding;
                                Intrinsics.checkNotNull(muteLeftBinding);
                                ImageView muteLeftButton = muteLeftBinding.muteLeftButton;
                                Memory leftMemory = fragment.currentMemory;
                                if (leftMemory != null) {
                                    muteLeftButton.setActivated(!leftMemory.mutedLeft);
                                    Function1<ImageView, Unit> leftTintUpdater = fragment.tintUpdater;
                                    leftTintUpdater.invoke(muteLeftButton);
                                    CurrentProgramBaseBinding muteRightBinding = fragment.binding;
                                    Intrinsics.checkNotNull(muteRightBinding);
                                    ImageView muteRightButton = muteRightBinding.muteRightButton;
                                    Memory rightMemory = fragment.currentMemory;
                                    if (rightMemory != null) {
                                        muteRightButton.setActivated(!rightMemory.mutedRight);
                                        Function1<ImageView, Unit> rightTintUpdater = fragment.tintUpdater;
                                        rightTintUpdater.invoke(muteRightButton);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                                    throw null;
                                }
                            }
                        }
                        // Re-read here so this part runs whether or not an HA was found. A checked
                        // switchSide means split volume. For example, single volume true leaves
                        // the switch unchecked, shows singleVolumeLayout and hides
                        // doubleVolumeLayout.
                        boolean singleVolume = Application.getProperties().isSingleVolume();
                        CurrentProgramBaseBinding switchBinding = fragment.binding;
                        Intrinsics.checkNotNull(switchBinding);
                        Switch switchSide = switchBinding.switchSide;
                        boolean doubleVolume = !singleVolume;
                        switchSide.setChecked(doubleVolume);
                        CurrentProgramBaseBinding singleBinding = fragment.binding;
                        Intrinsics.checkNotNull(singleBinding);
                        LinearLayout linearLayout = singleBinding.singleVolumeLayout;
                        AppUtils.setVisible(linearLayout, singleVolume);
                        CurrentProgramBaseBinding doubleBinding = fragment.binding;
                        Intrinsics.checkNotNull(doubleBinding);
                        ConstraintLayout constraintLayout = doubleBinding.doubleVolumeLayout;
                        AppUtils.setVisible(constraintLayout, doubleVolume);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
            throw null;
        }
    }
}
