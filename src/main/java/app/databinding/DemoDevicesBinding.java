/*
 * Abstract binding for the devices position layout that holds typed references to the back button,
 * demo label and both DeviceView sides. A subclass fills the final fields once in its constructor,
 * and callers get an instance through inflate and then read the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Devices position screen: the two sides above the map; the map fragment (R.id.map) is found through the FragmentManager.
 */
public abstract class DemoDevicesBinding extends ViewDataBinding {

    public DemoDevicesBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView backButton, android.widget.TextView demoLabel, ru.calretra.aurica.deviceview.DeviceView deviceLeft, ru.calretra.aurica.deviceview.DeviceView deviceRight) {
        super(bindingComponent, root, localFieldCount);

        this.backButton = backButton;
        this.demoLabel = demoLabel;
        this.deviceLeft = deviceLeft;
        this.deviceRight = deviceRight;
    }

    public final android.widget.ImageView backButton;

    public final android.widget.TextView demoLabel;

    public final ru.calretra.aurica.deviceview.DeviceView deviceLeft;

    public final ru.calretra.aurica.deviceview.DeviceView deviceRight;

    /**
     * Inflates with no parent and no attaching, and a null component means the library's default
     * binding component is used, so the caller must place the returned root, for example with
     * setContentView.
     */
    public static DemoDevicesBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_devices_position, null, false, null);
    }
}
