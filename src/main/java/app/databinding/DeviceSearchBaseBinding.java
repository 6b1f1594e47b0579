/*
 * Holds typed references to the device-search screen as public final fields: the root container,
 * demo and done buttons, left and right device views, the found-devices list, the search icon and
 * the searching layout. The constructor forwards the binding component, root and field count to
 * ViewDataBinding before storing the views. inflate builds a binding from the activity_welcome
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public abstract class DeviceSearchBaseBinding extends ViewDataBinding {

    public DeviceSearchBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout containerDeviceSearch, android.widget.Button btnDemo, br.com.simplepass.loadingbutton.customViews.CircularProgressButton btnDone, ru.calretra.aurica.deviceview.DeviceView deviceLeft, ru.calretra.aurica.deviceview.DeviceView deviceRight, android.widget.ListView foundDevicesList, android.widget.RelativeLayout header, android.widget.ImageView iconSearch, android.widget.LinearLayout layoutDevices, android.widget.LinearLayout searching) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = containerDeviceSearch;
        this.demoButton = btnDemo;
        this.btnDone = btnDone;
        this.leftDevice = deviceLeft;
        this.rightDevice = deviceRight;
        this.foundDevicesList = foundDevicesList;
        this.searchIcon = iconSearch;
        this.searchingLayout = searching;
    }

    public final android.widget.RelativeLayout rootLayout;

    public final android.widget.Button demoButton;

    public final br.com.simplepass.loadingbutton.customViews.CircularProgressButton btnDone;

    public final ru.calretra.aurica.deviceview.DeviceView leftDevice;

    public final ru.calretra.aurica.deviceview.DeviceView rightDevice;

    public final android.widget.ListView foundDevicesList;

    public final android.widget.ImageView searchIcon;

    public final android.widget.LinearLayout searchingLayout;

    /**
     * With no parent and attachToRoot false, the returned root is detached and no layout params
     * are generated for it. The generic result is cast to this type on return, which throws if the
     * mapper yields another binding class.
     */
    public static DeviceSearchBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, null, false, null);
    }

}
