/*
 * Holds the views of the add-device layout for the code that drives that screen. inflate builds
 * the binding from R.layout.activity_devices_add, and the constructor keeps each view in a public
 * final field.
 */
package ru.calretra.aurica.atlas.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Add-device screen: the two sides, the search indicator, the found devices and the done button.
 */
public abstract class ActivityDevicesAddBinding extends ViewDataBinding {

    /**
     * The base class takes the binding component, the root view and the count of local fields it
     * observes. The seven views are then stored in the order the parameters list them.
     */
    public ActivityDevicesAddBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView backButton, android.widget.Button btnDone, ru.calretra.aurica.deviceview.DeviceView deviceLeft, ru.calretra.aurica.deviceview.DeviceView deviceRight, android.widget.ListView foundDevicesList, android.widget.ImageView searchIcon, android.widget.LinearLayout searching) {
        super(bindingComponent, root, localFieldCount);

        this.backButton = backButton;
        this.btnDone = btnDone;
        this.deviceLeft = deviceLeft;
        this.deviceRight = deviceRight;
        this.foundDevicesList = foundDevicesList;
        this.searchIcon = searchIcon;
        this.searching = searching;
    }

    public final android.widget.ImageView backButton;

    public final android.widget.Button btnDone;

    public final ru.calretra.aurica.deviceview.DeviceView deviceLeft;

    public final ru.calretra.aurica.deviceview.DeviceView deviceRight;

    public final android.widget.ListView foundDevicesList;

    public final android.widget.ImageView searchIcon;

    public final android.widget.LinearLayout searching;

    public static ActivityDevicesAddBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller places the root view
        // itself. The final null means no binding component is used.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_devices_add, null, false, null);
    }
}
