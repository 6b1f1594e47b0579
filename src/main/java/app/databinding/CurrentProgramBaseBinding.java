/*
 * Holds the views of the current-program screen as public final fields: location, settings and
 * mute buttons, the program icon and text, one volume bar with left and right text controls, a
 * left and right pair of bars with their texts, and a side switch. A subclass finds the views and
 * passes them in. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then copies the views into fields that stay fixed for the binding's life.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CurrentProgramBaseBinding extends ViewDataBinding {

    /**
     * Parameters come in alphabetical order of layout id, not screen order, and several share a
     * type. A subclass that swaps two ImageView or TextView slots still compiles but wires the
     * wrong view.
     */
    public CurrentProgramBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView btnLocation, android.widget.ImageView btnMute, android.widget.ImageView btnMuteLeft, android.widget.ImageView btnMuteRight, android.widget.ImageView btnSettings, android.widget.TextView controlVolumeSingleLeft, android.widget.TextView controlVolumeSingleRight, android.widget.RelativeLayout header, android.widget.ImageView iconCurrentProgram, android.widget.LinearLayout layoutSide, androidx.constraintlayout.widget.ConstraintLayout layoutVolumeDouble, android.widget.RelativeLayout layoutVolumeDoubleLeft, android.widget.RelativeLayout layoutVolumeDoubleRight, android.widget.LinearLayout layoutVolumeSingle, android.widget.LinearLayout swiper, android.widget.LinearLayout swiperCurrentProgram, android.widget.Switch switchSide, android.widget.TextView textCurrentProgram, android.widget.TextView txtVolumeLeft, android.widget.TextView txtVolumeRight, ru.calretra.aurica.atlas.ui.control.VolumeBar volume, ru.calretra.aurica.atlas.ui.control.VolumeBar volumeLeft, ru.calretra.aurica.atlas.ui.control.VolumeBar volumeRight) {
        super(bindingComponent, root, localFieldCount);

        this.locationButton = btnLocation;
        this.muteButton = btnMute;
        this.muteLeftButton = btnMuteLeft;
        this.muteRightButton = btnMuteRight;
        this.settingsButton = btnSettings;
        this.leftSingleControl = controlVolumeSingleLeft;
        this.rightSingleControl = controlVolumeSingleRight;
        this.currentProgramIcon = iconCurrentProgram;
        this.sideLayout = layoutSide;
        this.doubleVolumeLayout = layoutVolumeDouble;
        this.singleVolumeLayout = layoutVolumeSingle;
        this.swiperLayout = swiper;
        this.currentProgramLayout = swiperCurrentProgram;
        // The parameter has the same name as the field, so only this. makes the assignment reach
        // the final field; without it the field stays unassigned and the class does not compile.
        this.switchSide = switchSide;
        this.currentProgramText = textCurrentProgram;
        this.leftVolumeText = txtVolumeLeft;
        this.rightVolumeText = txtVolumeRight;
        this.volumeBar = volume;
        this.leftVolumeBar = volumeLeft;
        this.rightVolumeBar = volumeRight;
    }

    public final android.widget.ImageView locationButton;

    public final android.widget.ImageView muteButton;

    public final android.widget.ImageView muteLeftButton;

    public final android.widget.ImageView muteRightButton;

    public final android.widget.ImageView settingsButton;

    public final android.widget.TextView leftSingleControl;

    public final android.widget.TextView rightSingleControl;

    public final android.widget.ImageView currentProgramIcon;

    public final android.widget.LinearLayout sideLayout;

    /**
     * Declared as ConstraintLayout, so the subclass cast for this slot throws if the layout puts
     * another container there.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout doubleVolumeLayout;

    public final android.widget.LinearLayout singleVolumeLayout;

    public final android.widget.LinearLayout swiperLayout;

    public final android.widget.LinearLayout currentProgramLayout;

    public final android.widget.Switch switchSide;

    public final android.widget.TextView currentProgramText;

    public final android.widget.TextView leftVolumeText;

    public final android.widget.TextView rightVolumeText;

    public final ru.calretra.aurica.atlas.ui.control.VolumeBar volumeBar;

    public final ru.calretra.aurica.atlas.ui.control.VolumeBar leftVolumeBar;

    public final ru.calretra.aurica.atlas.ui.control.VolumeBar rightVolumeBar;

}
