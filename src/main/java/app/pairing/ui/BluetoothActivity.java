package app.pairing.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HASyncService;
import ru.calretra.aurica.atlas.ui.BluetoothSettingsActivity;

/**
 * Superclass - abstraction for any activity that requires bluetooth.
 * <p>
 * Binds the HA sync service and checks the bluetooth adapter on activity resume.
 * If the adapter is present / enabled - does nothing.
 * If disabled or absent and the app is not in demo mode - opens bluetooth settings.
 * </p>
 */
public abstract class BluetoothActivity extends androidx.appcompat.app.AppCompatActivity {

    public final ServiceConnection serviceConnection;

    public final BluetoothStateReceiver bluetoothReceiver;
    public HASyncService service;

    /**
     * Use this call to create a bluetooth status receiver for the activity.
     */
    public BluetoothActivity() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                HASyncService.LocalBinder binder = (HASyncService.LocalBinder) service;

                // The connection can arrive after onResume has already run with a null service, so
                // the foreground state is set here as well.
                BluetoothActivity.this.service = binder.getService();
                BluetoothActivity.this.service.setRunningInBackground(false);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
            }
        };

        final class BluetoothOffHandler extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // In demo mode a missing or disabled adapter is ignored. Otherwise bluetooth
                // settings open and this activity finishes.
                if (!Application.getPairingManager().isDemoMode()) {
                    BluetoothActivity activity = BluetoothActivity.this;
                    activity.startActivity(new Intent(activity, BluetoothSettingsActivity.class));
                    activity.finish();
                }
                return Unit.INSTANCE;
            }

            BluetoothOffHandler() {
                super(0);
            }
        }

        bluetoothReceiver = new BluetoothStateReceiver(new BluetoothOffHandler());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // service stays null until onServiceConnected runs, so every use of it is null-checked.
        bindService(new Intent(BluetoothActivity.this, HASyncService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A pause before the service connects skips this call.
        if (service != null) {
            service.setRunningInBackground(true);
        }

        // This must stay paired with the registerReceiver call in onResume. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The state is checked directly on resume because the receiver only gets broadcasts while
        // registered. A change made while paused would otherwise be missed.
        bluetoothReceiver.notifyIfDisabled();

        if (service != null) {
            service.setRunningInBackground(false);
        }

        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the bindService call in onCreate.
        unbindService(serviceConnection);
    }

    /**
     * Bluetooth status receiver.
     * <p>
     * Gets the default bluetooth adapter on creation.
     * Processes the changes in its state.
     * Runs a desired action when bluetooth is disabled.
     * </p>
     */
    public static final class BluetoothStateReceiver extends BroadcastReceiver {

        public final BluetoothAdapter adapter;
        public final Function0<Unit> onDisabled;

        /**
         * Runs a custom action when bluetooth is disabled.
         *
         * @param onDisabled the custom action to run.
         */
        public BluetoothStateReceiver(Function0<Unit> onDisabled) {
            super();

            this.onDisabled = onDisabled;
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        /**
         * Invokes the provided action if bluetooth adapter is absent, disabled, turning off or off.
         */
        public final void notifyIfDisabled() {

            if ((adapter == null) || !adapter.isEnabled() || (adapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) || (adapter.getState() == BluetoothAdapter.STATE_OFF)) {
                onDisabled.invoke();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                notifyIfDisabled();
            }
        }
    }
}
