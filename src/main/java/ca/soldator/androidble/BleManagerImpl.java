/*
 * Keeps one process-wide manager that watches Bluetooth on/off broadcasts, runs BLE scans and
 * hands newly seen devices to a registered BleManagerDelegate as long handles. Init builds the
 * instance and registers it with BleBridge; the other static entry points and DeInit read the
 * stored singleton, so Init must run first. Scan results flow from the ScanCallback through
 * handleScanResult, which extracts manufacturer data and removes repeats using a per-scan set.
 * ConfigurationFilePath copies a bundled asset into app storage on first use.
 */
package ca.soldator.androidble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleManagerImpl {
    private static final String TAG = BleManagerImpl.class.getSimpleName();

    /**
     * The filter in the constructor admits only ACTION_STATE_CHANGED, so the action check below is
     * the only branch. The transitional TURNING_ON and TURNING_OFF states fall through the switch
     * with no delegate call.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BuildConfig.DEBUG)
                Log.d(TAG, "onReceive - " + action);

            if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // ERROR is the default when the extra is missing; it matches no case and is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                if (BuildConfig.DEBUG)
                    Log.d(TAG, "ACTION_STATE_CHANGED - " + state);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF: {
                        if(mDelegate != null)
                            mDelegate.didBecomeInactive();
                        break;
                    }
                    case BluetoothAdapter.STATE_ON: {
                        if(mDelegate != null) {
                            if (BuildConfig.DEBUG)
                                Log.d(TAG, "Calling didBecomeActive");
                            mDelegate.didBecomeActive();
                        }
                        break;
                    }
                }
            }
        }
    };


    /**
     * Set by Init and cleared by DeInit; the static methods dereference it without a null check,
     * so calling them outside that window throws.
     */
    private static BleManagerImpl singleton = null;
    private BluetoothAdapter mBluetoothAdapter;

    private boolean mScanning;
    private ScanCallback mScanCallback;
    private BleManagerDelegate mDelegate;
    private Context mContext;
    private long mGlobalRef;
    /**
     * Created fresh by each StartScan call and read only by scan callbacks, which run only after
     * StartScan.
     */
    private Set<BleCommunicationAdaptorImpl> mScannedDevices;


    private BleManagerImpl(final Context context)
    {
        mContext = context;

        // The receiver is registered before the capability checks, so it stays registered even
        // when an early return below leaves mBluetoothAdapter null. DeInit undoes it.
        context.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Use this check to determine whether BLE is supported on the device.
        if(!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            if (BuildConfig.DEBUG)
                Log.e(TAG, "Missing FEATURE_BLUETOOTH_LE.");
            // Each early return leaves mBluetoothAdapter null; RegisterDelegate and StartScan test
            // for that and do nothing.
            return;
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager == null){
            if (BuildConfig.DEBUG)
                Log.e(TAG, "No BluetoothManager.");
            return;
        }
        
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if(mBluetoothAdapter == null) {
            if (BuildConfig.DEBUG)
                Log.e(TAG, "No BluetoothAdapter.");
            return;
        }

        mScanning = false;

    }

    /**
     * getRemoteDevice rejects a malformed address with IllegalArgumentException. The adaptor gets
     * RSSI 0 and empty manufacturer data because no advertisement was received.
     */
    public static long CreateDevice(String deviceAddress)
    {
        BluetoothDevice device = singleton.mBluetoothAdapter.getRemoteDevice(deviceAddress);

        BleCommunicationAdaptorImpl adaptor = new BleCommunicationAdaptorImpl(singleton.mContext, device, 0, new byte[0]);

        return adaptor.globalRef();
    }


    /**
     * Stops any scan, drops the receiver and releases the bridge handle before clearing the
     * singleton, so a later Init starts from scratch.
     */
    public static void DeInit() {
        singleton.StopScan();
        if (singleton.mContext != null)
            singleton.mContext.unregisterReceiver(singleton.mReceiver);

        BleBridge.BleManager_DeleteGlobalRef(singleton.mGlobalRef);
        singleton.mContext = null;
        singleton = null;
    }

    public static long GetInstance()
    {
        return singleton.mGlobalRef;
    }

    public static void Init(Context context)
    {
        singleton = new BleManagerImpl(context);
        singleton.mGlobalRef = BleBridge.BleManager_NewGlobalRef(singleton);
    }


    private static String encodeHex(byte[] bytes) {
        if(bytes == null)
            return "<null>";

        StringBuilder sb = new StringBuilder();

        String fSpace = "%02x";
        for (byte b : bytes) {
            // A Byte formatted with %x prints as unsigned, so {0x0A, -1} gives "0a ff".
            sb.append(String.format(fSpace, b));
            fSpace = " %02x";
        }
        return sb.toString();
    }


    // Walks the advertising structures (length, type, payload) and returns the
    // payload of the manufacturer specific data structure (type 0xFF).
    private byte[] getManufacturerSpecificData(byte[] data)
    {
        int idx = 0;
        // Example: {02 01 06 03 FF 12 34} skips the type-01 structure to index 3, then reads len 3
        // and type FF, and because 5 + 2 <= 7 returns {12 34}.
        while(idx < (data.length - 2))
        {
            int len = data[idx++] & 0xFF;
            // A zero length marks the padding after the last structure.
            if(len == 0)
                return null;

            byte type  = data[idx++];
            if(type == -1)
            {
                // len counts the type byte, so the payload is len - 1 bytes. A structure running
                // past the array end returns null rather than a partial copy.
                if((idx + (len - 1)) <= data.length)
                {
                    byte[] msd = new byte[len - 1];
                    for(int i = 0; i < msd.length; i++) {
                        msd[i] = data[idx++];
                    }
                    return msd;
                }

                return null;
            }
            else
            {
                idx += (len - 1);
            }
        }
        return null;
    }


    private void handleScanResult(BluetoothDevice device, final int rssi, final byte[] scanBytes) {
        final byte[] msd = getManufacturerSpecificData(scanBytes);


        if(mContext != null) {
            BleCommunicationAdaptorImpl adaptor = new BleCommunicationAdaptorImpl(mContext, device, rssi, msd);

            // The adaptor is deleted unless the delegate took its handle. Detecting a repeat
            // depends on how BleCommunicationAdaptorImpl defines equality. With no delegate, the
            // device is still recorded, so later sightings in the same scan are dropped.
            boolean deleteIt = true;
            if (!mScannedDevices.contains(adaptor)) {
                mScannedDevices.add(adaptor);
                if (mDelegate != null) {
                    mDelegate.didDiscoverCommunicationAdaptor(adaptor.globalRef());
                    deleteIt = false;
                }
            }
            if (deleteIt)
                adaptor.Delete();
        }
        else
        {
            if(BuildConfig.DEBUG)
                Log.e(TAG, "Context is null in handleScanResult. " + device.getName() + " addr:" + device.getAddress());
        }
    }


    public String ConfigurationFilePath() {

        // Returns an empty path after DeInit has cleared the context.
        if(mContext == null)
            return "";

        File configFile = new File(mContext.getFilesDir(), "sd.config");
        // A copy already in the files directory wins, so the asset is copied at most once per
        // install unless the copy is deleted.
        if(configFile.exists() && !configFile.isDirectory())
        {
            return configFile.getAbsolutePath();
        }

        try (InputStream is = mContext.getAssets().open("sd.config"))
        {
            try (FileOutputStream out = new FileOutputStream(configFile))
            {
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) > 0)
                    out.write(buf, 0, len);
            }
        }
        catch( IOException ex)
        {
            // A part-written copy would pass for the whole file next time.
            configFile.delete();
            return "";
        }

        return configFile.getAbsolutePath();
    }


    public void RegisterDelegate( BleManagerDelegate delegate) {
        mDelegate = delegate;
        if(BuildConfig.DEBUG)
            Log.e(TAG, "RegisterDelegate Called");

        // Reports the current adapter state at once so the delegate need not wait for the next
        // broadcast. Transitional states produce no call.
        if(mBluetoothAdapter == null)
            return;

        int state = mBluetoothAdapter.getState();
        switch (state) {
            case BluetoothAdapter.STATE_OFF: {
                if(mDelegate != null)
                    mDelegate.didBecomeInactive();
                break;
            }
            case BluetoothAdapter.STATE_ON: {
                if(mDelegate != null)
                    mDelegate.didBecomeActive();
                break;
            }
        }
    }



    public void StartScan() {
        if(mScanning)
            StopScan();

        // Resetting the set means every scan reports each device again, including devices seen in
        // earlier scans.
        mScannedDevices = new HashSet<BleCommunicationAdaptorImpl>();

        // No scanner while Bluetooth is off or without BLE: nothing is started.
        if(mBluetoothAdapter == null || mBluetoothAdapter.getBluetoothLeScanner() == null)
            return;

        // Set only after a scanner is confirmed, so StopScan can rely on mBluetoothAdapter being
        // non-null whenever this flag is true.
        mScanning = true;

        // One callback instance is kept and reused because stopScan identifies the scan by the
        // same object passed to startScan.
        if(mScanCallback == null)
            mScanCallback = new ScanCallback() {
                @Override
                public void onBatchScanResults(List<ScanResult> results)
                {
                    for(ScanResult result : results) {
                        handleScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes() );
                    }
                    super.onBatchScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode)
                {
                    if(BuildConfig.DEBUG) {
                        Log.d(TAG, "ScanFailed:" + errorCode);
                    }
                    super.onScanFailed(errorCode);
                }

                @Override
                public void onScanResult(int callbackType, ScanResult result)
                {
                    // Single results take the batch path so both callback kinds share one handling
                    // route.
                    onBatchScanResults(Collections.singletonList(result));
                    super.onScanResult(callbackType, result);
                }
            };

        mBluetoothAdapter.getBluetoothLeScanner()
                        .startScan( mScanCallback);
    }


    public void StopScan() {
        if(!mScanning)
            return;

        // Turning Bluetooth off ends the scan with the scanner.
        if(mBluetoothAdapter.getBluetoothLeScanner() == null) {
            mScanning = false;
            return;
        }

        mBluetoothAdapter.getBluetoothLeScanner()
                .stopScan( mScanCallback);
        mScanning = false;
    }

}
