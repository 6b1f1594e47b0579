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

    public MemoryObserver(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }

    @Override
    public void onChanged(Object paramObject) {
        Memory memory = (Memory) paramObject;
        if (memory != null) {
            // Stored first because every read below goes through the currentMemory field, not the
            // observed value.
            fragment.currentMemory = memory;
            CurrentProgramBaseBinding currentProgramBaseBinding1 = fragment.binding;
            Intrinsics.checkNotNull(currentProgramBaseBinding1);
            ImageView imageView = currentProgramBaseBinding1.currentProgramIcon;
            Context context1 = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
            Memory memory1 = fragment.currentMemory;
            if (memory1 != null) {
                imageView.setBackground(AppUtils.memoryIcon(context1, memory1.icon));
                CurrentProgramBaseBinding currentProgramBaseBinding2 = fragment.binding;
                Intrinsics.checkNotNull(currentProgramBaseBinding2);
                TextView textView1 = currentProgramBaseBinding2.currentProgramText;
                Memory memory2 = fragment.currentMemory;
                if (memory2 != null) {
                    textView1.setText(memory2.name);
                    CurrentProgramBaseBinding currentProgramBaseBinding3 = fragment.binding;
                    Intrinsics.checkNotNull(currentProgramBaseBinding3);
                    View button1 = currentProgramBaseBinding3.settingsButton;
                    Intrinsics.checkNotNullExpressionValue(button1, "binding.btnSettings");
                    Memory memory3 = fragment.currentMemory;
                    if (memory3 != null) {
                        // Visibility 0 is VISIBLE and 4 is INVISIBLE. The settings button shows
                        // only for a non-stream memory, and when hidden it keeps its place in the
                        // layout.
                        boolean bool = !memory3.stream;
                        Intrinsics.checkNotNullParameter(button1, "<this>");
                        button1.setVisibility(bool ? 0 : 4);
                        // Switching the memory on the device and refreshing volumes and mute
                        // buttons happen only when a current HA exists. The side switch and layout
                        // toggles below run either way.
                        HA hA = Application.getPairingManager().getSelectedHa();
                        if (hA != null) {
                            HASyncService hASyncService = fragment.syncService;
                            // switchMemory is sent only while a sync service is bound. The volume
                            // refresh below does not depend on it.
                            if (hASyncService != null) {
                                Memory memory4 = fragment.currentMemory;
                                if (memory4 != null) {
                                    hASyncService.switchMemory(hA, memory4);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                                    throw null;
                                }
                            }
                            // In dual mode there is one mute button. It is activated when
                            // updateVolumes returns false.
                            if (Application.getProperties().isSingleVolume()) {
                                boolean bool1 = fragment.updateVolumes(hA);
                                CurrentProgramBaseBinding currentProgramBaseBinding4 = fragment.binding;
                                Intrinsics.checkNotNull(currentProgramBaseBinding4);
                                ImageView imageView1 = currentProgramBaseBinding4.muteButton;
                                imageView1.setActivated(!bool1);
                                Function1<ImageView, Unit> tintUpdater = fragment.tintUpdater;
                                Intrinsics.checkNotNullExpressionValue(imageView1, "this");
                                tintUpdater.invoke(imageView1);
                            } else {
                                // Otherwise each side is refreshed on its own. Each mute button is
                                // activated when that side is not muted, matching
                                // LeftMuteClickListener, where activated means sound on.
                                fragment.updateLeftVolume();
                                fragment.updateRightVolume();
                                CurrentProgramBaseBinding currentProgramBaseBinding5 = fragment.binding;
                                Intrinsics.checkNotNull(currentProgramBaseBinding5);
                                ImageView imageView1 = currentProgramBaseBinding5.muteLeftButton;
                                Memory memory5 = fragment.currentMemory;
                                if (memory5 != null) {
                                    imageView1.setActivated(!memory5.mutedLeft);
                                    Function1<ImageView, Unit> tintUpdater = fragment.tintUpdater;
                                    Intrinsics.checkNotNullExpressionValue(imageView1, "this");
                                    tintUpdater.invoke(imageView1);
                                    CurrentProgramBaseBinding currentProgramBaseBinding6 = fragment.binding;
                                    Intrinsics.checkNotNull(currentProgramBaseBinding6);
                                    ImageView imageView2 = currentProgramBaseBinding6.muteRightButton;
                                    Memory memory6 = fragment.currentMemory;
                                    if (memory6 != null) {
                                        imageView2.setActivated(!memory6.mutedRight);
                                        Function1<ImageView, Unit> tintUpdater2 = fragment.tintUpdater;
                                        Intrinsics.checkNotNullExpressionValue(imageView2, "this");
                                        tintUpdater2.invoke(imageView2);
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
                        // switchSide is checked when not in dual mode. The single and double
                        // volume layouts get opposite flags, so only one of them is meant to show.
                        boolean bool1 = Application.getProperties().isSingleVolume();
                        CurrentProgramBaseBinding currentProgramBaseBinding7 = fragment.binding;
                        Intrinsics.checkNotNull(currentProgramBaseBinding7);
                        Switch switchSide = currentProgramBaseBinding7.switchSide;
                        boolean bool2 = !bool1;
                        switchSide.setChecked(bool2);
                        CurrentProgramBaseBinding currentProgramBaseBinding8 = fragment.binding;
                        Intrinsics.checkNotNull(currentProgramBaseBinding8);
                        LinearLayout linearLayout = currentProgramBaseBinding8.singleVolumeLayout;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.layoutVolumeSingle");
                        AppUtils.setVisible(linearLayout, bool1);
                        CurrentProgramBaseBinding currentProgramBaseBinding9 = fragment.binding;
                        Intrinsics.checkNotNull(currentProgramBaseBinding9);
                        ConstraintLayout constraintLayout = currentProgramBaseBinding9.doubleVolumeLayout;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.layoutVolumeDouble");
                        AppUtils.setVisible(constraintLayout, bool2);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
                throw null;
            }
            // Each throw null here raises NullPointerException when currentMemory is unexpectedly
            // null.
            Intrinsics.throwUninitializedPropertyAccessException("currentMemory");
            throw null;
        }
    }
}
