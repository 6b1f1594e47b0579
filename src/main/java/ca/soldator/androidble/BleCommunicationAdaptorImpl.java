/*
 * Wraps one Android BLE device as a connection object that an outer layer drives through blocking
 * calls and a delegate. Connect runs on a new thread, takes a process-wide connect permit and
 * opens GATT. The GATT callback then discovers services, reads each readable characteristic,
 * enables every notification one at a time, optionally raises the MTU, and only then reports
 * CONNECTED to the delegate. After that, Read, Write, Send and Send2 each issue GATT requests and
 * block on a semaphore that the matching callback releases, while Receive2 waits for frames
 * assembled from notifications on the second receive characteristic. Disconnects, failed connects
 * with retries, bonding and adapter shutdown are handled in the callback and two broadcast
 * receivers, which give the permit back and report state changes; Delete ends the object.
 */
package ca.soldator.androidble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import checksum.crc.util.impl.Checksum;

import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_CHAR_DISABLED;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_ERROR;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_READ_DONE;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_TIMED_OUT;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_WRITE_DONE;

/**
 * Call order: construct, RegisterDelegate, Connect, wait for CONNECTED through the delegate, then
 * use Read, Write, Send, Send2 and Receive2, each of which blocks the calling thread for up to 25
 * s; Delete comes last.
 */
public class BleCommunicationAdaptorImpl {

    private static final String TAG = BleCommunicationAdaptorImpl.class.getSimpleName();

    private Context mContext;
    /**
     * Last newState passed to onConnectionStateChange; the adapter-off receiver reports a lost
     * connection only while this equals STATE_CONNECTED.
     */
    private int mConnectedState;

    /**
     * Static, so one permit is shared by every instance in the process: while one adaptor holds it
     * between Connect and being connected and bonded, Connect on another waits up to 15 s and then
     * opens GATT anyway.
     */
    private static Semaphore mConnectSemaphore = new Semaphore(1);
    // Set while this instance holds the permit, so each permit taken is given back once.
    private final AtomicBoolean mHoldsConnectPermit = new AtomicBoolean();

    /**
     * Receive framing state: SYNC discards bytes until the first zero, RX collects the bytes
     * between zero delimiters.
     */
    public enum RxState {
        RX_STATE_SYNC,
        RX_STATE_RX
    }

    /**
     * TX means fragments remain queued in mTxData; SendNext and SendNext2 switch to IDLE when they
     * dequeue the last fragment, so the write callback after that one releases mSendSemaphore.
     */
    public enum TxState {
        TX_STATE_IDLE,
        TX_STATE_TX
    }

    private TxState mTxState;
    private RxState mRxState;
    /**
     * Bytes of the frame being assembled from RECV2 notifications, at most 1510, with mRxIdx as
     * the fill count; it survives between notifications so a frame may span several.
     */
    private byte[] mRxFrame;
    /**
     * Last complete frame, still COBS-encoded, handed from processNextRead2 on the callback thread
     * to Receive2 on the caller's thread.
     */
    private byte[] mRxData;
    private int mRxIdx;
    private int mRssi;
    /**
     * Extra connect attempts after the first for the disconnect codes that ask for a retry, so at
     * most three attempts in a row.
     */
    private final int RETRY_COUNT = 2;
    /**
     * ATT MTU in bytes; starts at the BLE default of 23 and changes only when onMtuChanged reports
     * success. Send2 writes chunks of mMtu - 3 bytes.
     */
    private int mMtu = 23;
    /**
     * Set just before requestMtu so that onMtuChanged knows this change finishes the connect and
     * must report CONNECTED.
     */
    private boolean mMtuRequested = false;
    private byte[] mMd;
    private BluetoothDevice mDevice;
    /**
     * Keyed by UUID.toString(), which gives lowercase hex, so Read and Write lower-case their
     * argument before lookup; a value may be null when discovery did not find that characteristic.
     */
    private Map<String, BluetoothGattCharacteristic> mCharacteristics = new HashMap<String, BluetoothGattCharacteristic>();
    private BluetoothGatt mBluetoothGatt;

    /**
     * Fragments still to be written, filled by Send or Send2 and drained one per write callback.
     */
    private Queue<byte[]> mTxData;
    /**
     * Released once a whole Send or Send2 queue has been acknowledged; the sender waits on it.
     */
    private Semaphore mSendSemaphore = new Semaphore(0);
    /**
     * Released once per non-empty frame assembled by processNextRead2; Receive2 takes one permit
     * per frame.
     */
    private Semaphore mReceiveSemaphore = new Semaphore(0);
    /**
     * Released by onCharacteristicRead only after the startup reads are done, for Read to wait on.
     */
    private Semaphore mReadCharSemaphore = new Semaphore(0);
    /**
     * Released by onCharacteristicWrite for every characteristic other than the two send
     * characteristics; Write waits on it.
     */
    private Semaphore mWriteCharSemaphore = new Semaphore(0);

    /**
     * State last set for the delegate; Read, Write, Send2 and Receive2 work only while it is
     * CONNECTED.
     */
    private BleCommunicationAdaptorState mState;
    /**
     * State captured when Disconnect_ starts, before its notifying thread changes mState, to
     * decide whether Disconnect_ closes GATT itself.
     */
    private BleCommunicationAdaptorState mPreviousState;
    private String mErrorDescription;
    private BleCommunicationAdaptorDelegate mDelegate;
    private int mConnectRetry = 0;
    /**
     * While set, the CONNECTED notice in onMtuChanged is skipped once and the flag cleared.
     */
    private boolean mStatus8 = false;
    /**
     * Lets onConnectionStateChange and Disconnect_ together close a given BluetoothGatt at most
     * once; ConnectGatt clears it for each new BluetoothGatt.
     */
    private boolean mGattClosed = false;
    /**
     * Handle from BleBridge that is passed as the first argument of every delegate call and
     * released in Delete.
     */
    private long mGlobalRef;
    /**
     * Held around each check-and-close of mGattClosed, since the GATT callback thread and a caller
     * of Disconnect can both try to close.
     */
    private final ReentrantLock mGattLock = new ReentrantLock();

    /**
     * The device's address is read here, so device must not be null; both receivers are registered
     * now and stay registered until Delete.
     */
    public BleCommunicationAdaptorImpl(Context context, BluetoothDevice device, int rssi, byte[] md) {
        mRxState = RxState.RX_STATE_SYNC;
        // 1510 bytes bound one received frame; a longer one is dropped in processNextRead2.
        mRxFrame = new byte[1510];
        mRxIdx = 0;
        mContext = context;
        mDevice = device;
        mRssi = rssi;
        mMd = md;
        mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED;
        mConnectedState = BluetoothProfile.STATE_DISCONNECTED;
        mErrorDescription = null;
        mGlobalRef = BleBridge.BleCommunicationAdaptor_NewGlobalRef(this);
        Log.d(TAG, new StringBuilder("BleCommunicationAdaptorImpl: ").append(mGlobalRef).append(" ")
                .append(mDevice.getAddress()).toString());

        // Bond changes are filtered to this device's address inside mReceiver; adapter changes
        // apply to every instance.
        context.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        context.registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Client characteristic configuration descriptor; processNextNotify writes
     * ENABLE_NOTIFICATION_VALUE to it on each notifying characteristic.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID COBLE_SERVICE_UUID = UUID.fromString("4f85a001-8262-11e5-84a0-0002a5d5c51b");
    private static final UUID VOLUME_UUID = UUID.fromString("4F85A002-8262-11E5-84A0-0002A5D5C51B");
    private static final UUID AUXATT_UUID = UUID.fromString("4F85A008-8262-11E5-84A0-0002A5D5C51B");
    private static final UUID MICATT_UUID = UUID.fromString("4F85A009-8262-11E5-84A0-0002A5D5C51B");
    private static final UUID MEMORY_UUID = UUID.fromString("4F85A003-8262-11E5-84A0-0002A5D5C51B");
    private static final UUID EVENT_UUID = UUID.fromString("4F85A004-8262-11E5-84A0-0002A5D5C51B");
    private static final UUID MEMORY_INFO_UUID = UUID.fromString("4F85A005-8262-11E5-84A0-0002A5D5C51B");
    private static final UUID SEND_UUID = UUID.fromString("4f85a007-8262-11e5-84a0-0002a5d5c51b");
    private static final UUID RECV_UUID = UUID.fromString("4f85a006-8262-11e5-84a0-0002a5d5c51b");
    /**
     * SEND2 and RECV2 are optional: finding them at discovery turns on the framed Send2/Receive2
     * path and the MTU request.
     */
    private static final UUID SEND2_UUID = UUID.fromString("4f85a00a-8262-11e5-84a0-0002a5d5c51b");
    private static final UUID RECV2_UUID = UUID.fromString("4f85a00b-8262-11e5-84a0-0002a5d5c51b");
    private static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    /**
     * Reacts to bond changes of this device: finishing a bond is what lets a device that was not
     * bonded give back the connect permit.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onReceive for: ").append(device.getAddress()).append(" received by device: ")
                        .append(mDevice.getAddress()).append(" Action: ").append(action).toString());
            }
            // Bond broadcasts arrive for every device, so other addresses are ignored.
            if (!device.getAddress().equals(mDevice.getAddress())) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, new StringBuilder("Ignoring intents for: ").append(device.getAddress())
                            .append(" received by device: ").append(mDevice.getAddress()).toString());
                }
                return;
            }

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                // Only the BONDING to BONDED step counts; a device already bonded releases the
                // permit in onConnectionStateChange instead.
                if (previousBondState == BluetoothDevice.BOND_BONDING && state == BluetoothDevice.BOND_BONDED) {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("Bonding complete for device:").append(mDevice.getAddress()).toString());
                    }
                    // A new bond starts the retry count over.
                    mConnectRetry = 0;
                    if (mHoldsConnectPermit.getAndSet(false)) mConnectSemaphore.release();
                } else if (state == BluetoothDevice.BOND_NONE) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("Bonding failed for device:").append(mDevice.getAddress()).toString());
                    }
                }
            }
        }
    };

    /**
     * When the adapter turns off, no GATT disconnect callback is waited for: the reference is
     * dropped and DISCONNECTED reported directly.
     */
    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "onReceive - " + action);
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "ACTION_STATE_CHANGED - " + state);
                }
                if (state == BluetoothAdapter.STATE_OFF) {
                    // Clearing the reference makes the next ConnectGatt open a fresh BluetoothGatt
                    // instead of calling connect on this one.
                    mBluetoothGatt = null;
                    // Only a link the callback last reported as connected is announced as lost;
                    // the notice runs on a new thread like the other delegate calls.
                    if (mDelegate != null && mConnectedState == BluetoothProfile.STATE_CONNECTED) {
                        (new Thread(new Runnable() {
                            public void run() {
                                if (BuildConfig.DEBUG) {
                                    Log.d(TAG, new StringBuilder("didUpdateState Disconnected ThreadID:")
                                            .append(Thread.currentThread().getId()).append(" Tid:")
                                            .append(android.os.Process.myTid()).toString());
                                }
                                if (BuildConfig.DEBUG) {
                                    Log.d(TAG, new StringBuilder("didUpdateState Disconnected:")
                                            .append(mDevice.getAddress()).toString());
                                }
                                mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED;
                                mErrorDescription = "";
                                mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                            }
                        })).start();
                    }
                }
            }
        }
    };

    /**
     * Every step after Connect is driven from here, one GATT request at a time: each startup
     * request is issued only from the callback of the one before.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // status carries the stack's reason for a disconnect and is used below, together with
        // mState, to pick retries.
        @Override public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onConnectionStateChange:").append(mDevice.getAddress())
                        .append(" State: ").append(newState).append(" Status: ").append(status).toString());
            }
            mConnectedState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Not bonded yet: the permit stays held until mReceiver sees bonding finish, so
                // Connect on other adaptors keeps waiting, up to its 15 s limit.
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (mHoldsConnectPermit.getAndSet(false)) mConnectSemaphore.release();
                }
                try {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, "Sleeping before discoverServices for stability " + mDevice.getAddress());
                    }
                    // The 2 s wait blocks this callback thread, so no other callback for this
                    // connection is handled until discovery has been requested.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, new StringBuilder("discoverServices: ").append(mDevice.getAddress()).toString());
                }
                // discoverServices returns false when the request could not be started; otherwise
                // the result arrives in onServicesDiscovered.
                if (!gatt.discoverServices()) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("Unable to discover services for device:").append(mDevice.getAddress()).toString());
                    }
                    Disconnect_(gatt);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only the listed codes during CONNECTING ask for a retry; status 8 while
                // CONNECTED is logged and then handled like any other disconnect.
                boolean retry = false;
                if (status == 8 && mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED) {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("Status 8 disconnect. ").append(mDevice.getAddress()).toString());
                    }
                } else if (status == 34 && mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING) {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("Status 34 error. ").append(mDevice.getAddress()).toString());
                    }
                    retry = true;
                } else if (status == 133 && mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING) {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("Status 133 error. ").append(mDevice.getAddress()).toString());
                    }
                    if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        if (BuildConfig.DEBUG) {
                            Log.d(TAG, new StringBuilder("Not bonded. ").append(mDevice.getAddress()).toString());
                        }
                    }
                    retry = true;
                }
                // Close before retrying or reporting, so a retry in ConnectGatt finds
                // mBluetoothGatt null and opens a new object.
                mGattLock.lock();
                if (!mGattClosed) {
                    gatt.close();
                    mBluetoothGatt = null;
                    mGattClosed = true;
                }
                mGattLock.unlock();
                // The 1 s pause between closing and reconnecting also runs on the callback thread.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // mConnectRetry counts across callbacks: starting at 0, the first failure retries
                // and makes it 1, the second makes it 2, and the third fails 2 < 2 and reports
                // DISCONNECTED.
                if (mConnectRetry < RETRY_COUNT && retry) {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("Retry Connect ").append(mConnectRetry + 1).append(" ").append(mDevice.getAddress()).toString());
                    }
                    mConnectRetry++;
                    ConnectGatt();
                } else {
                    if (mConnectRetry != 0 && BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("Retry Connect Failed ").append(mDevice.getAddress()).toString());
                    }
                    // Giving up, or any disconnect that asks for no retry, resets the count for
                    // the next Connect.
                    mConnectRetry = 0;
                    // A state already DISCONNECTED, as after Disconnect_ during connecting, is not
                    // reported twice; the permit is released on the same thread after the delegate
                    // returns.
                    if (mDelegate != null && mState != BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED) {
                        (new Thread(new Runnable() {
                            public void run() {
                                if (BuildConfig.DEBUG) {
                                    Log.d(TAG, new StringBuilder("didUpdateState Disconnected ThreadID:")
                                            .append(Thread.currentThread().getId()).append(" Tid:")
                                            .append(android.os.Process.myTid()).toString());
                                }
                                if (BuildConfig.DEBUG) {
                                    Log.d(TAG, new StringBuilder("didUpdateState Disconnected:")
                                            .append(mDevice.getAddress()).toString());
                                }
                                mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED;
                                mErrorDescription = "";
                                mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                                if (mHoldsConnectPermit.getAndSet(false)) mConnectSemaphore.release();
                            }
                        })).start();
                    }
                }
            }
        }

        // Discovery fills the service map and builds the read and notify queues, then starts the
        // chain processNextRead, onCharacteristicRead, …, processNextNotify, onDescriptorWrite, …
        // which ends by reporting CONNECTED or requesting the MTU.
        @Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onServicesDiscovered ThreadID:")
                        .append(Thread.currentThread().getId()).append(" Tid:")
                        .append(android.os.Process.myTid()).toString());
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onServicesDiscovered:").append(mDevice.getAddress()).toString());
            }
            // A failed discovery is only logged; the state stays CONNECTING and no disconnect is
            // issued from here.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Fresh queues for each discovery, so a reconnect repeats all startup reads and
                // notification writes.
                mNotifyCharacteristics = new LinkedList<BluetoothGattCharacteristic>();
                mReadCharacteristics = new LinkedList<BluetoothGattCharacteristic>();

                BluetoothGattService service = gatt.getService(COBLE_SERVICE_UUID);
                if (service == null) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("Can't find service: COBLE_SERVICE_UUID ").append(mDevice.getAddress()).toString());
                    }
                    Disconnect_(gatt);
                    return;
                }
                // These entries are stored even when getCharacteristic returns null; Read and
                // Write then answer CHAR_DISABLED for them because the lookup yields null.
                mCharacteristics.put(VOLUME_UUID.toString(), service.getCharacteristic(VOLUME_UUID));
                mCharacteristics.put(AUXATT_UUID.toString(), service.getCharacteristic(AUXATT_UUID));
                mCharacteristics.put(MICATT_UUID.toString(), service.getCharacteristic(MICATT_UUID));
                mCharacteristics.put(MEMORY_UUID.toString(), service.getCharacteristic(MEMORY_UUID));
                mCharacteristics.put(EVENT_UUID.toString(), service.getCharacteristic(EVENT_UUID));
                mCharacteristics.put(MEMORY_INFO_UUID.toString(), service.getCharacteristic(MEMORY_INFO_UUID));
                mCharacteristics.put(SEND_UUID.toString(), service.getCharacteristic(SEND_UUID));
                mCharacteristics.put(RECV_UUID.toString(), service.getCharacteristic(RECV_UUID));
                // The second pair is stored only when present, because SupportV2 tests whether the
                // key exists.
                if (service.getCharacteristic(SEND2_UUID) != null) {
                    mCharacteristics.put(SEND2_UUID.toString(), service.getCharacteristic(SEND2_UUID));
                }
                if (service.getCharacteristic(RECV2_UUID) != null) {
                    mCharacteristics.put(RECV2_UUID.toString(), service.getCharacteristic(RECV2_UUID));
                }
                // Writes on the second send characteristic go without response.
                if (service.getCharacteristic(SEND2_UUID) != null) {
                    service.getCharacteristic(SEND2_UUID).setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }

                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
                        // RECV is left out of the startup reads; it is read on demand by Receive.
                        if (!characteristic.getUuid().toString().equals(RECV_UUID.toString())) {
                            mReadCharacteristics.add(characteristic);
                        }
                    }
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                        mNotifyCharacteristics.add(characteristic);
                    }
                }

                // A missing battery service or level characteristic drops the connection the same
                // way as a missing main service.
                service = gatt.getService(BATTERY_SERVICE_UUID);
                if (service == null) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("Can't find service: BATTERY_SERVICE_UUID ").append(mDevice.getAddress()).toString());
                    }
                    Disconnect_(gatt);
                    return;
                }
                if (service.getCharacteristic(BATTERY_LEVEL_UUID) == null) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("Can't find characteristics for: BATTERY_SERVICE_UUID ").append(mDevice.getAddress()).toString());
                    }
                    Disconnect_(gatt);
                    return;
                }
                mCharacteristics.put(BATTERY_LEVEL_UUID.toString(), service.getCharacteristic(BATTERY_LEVEL_UUID));
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                        mNotifyCharacteristics.add(characteristic);
                    }
                }
                // Start the startup chain with the first queued read.
                processNextRead();
            } else {
                if (BuildConfig.DEBUG) {
                    Log.w(TAG, new StringBuilder("Unable to discover services for device: ")
                            .append(mDevice.getAddress()).append(" status: ").append(status).toString());
                }
            }
        }

        // Startup work lists; each entry is removed before its request goes out.
        private Queue<BluetoothGattCharacteristic> mNotifyCharacteristics;
        private Queue<BluetoothGattCharacteristic> mReadCharacteristics;

        // With reads left, it issues one and returns, and onCharacteristicRead calls back here.
        // When none are left, mCurrReadRequest becomes null, which also switches
        // onCharacteristicRead to serving Read, and notification setup begins.
        private void processNextRead() {
            if (mReadCharacteristics.isEmpty()) {
                mCurrReadRequest = null;
                processNextNotify();
            } else {
                mCurrReadRequest = mReadCharacteristics.remove();
                // If the GATT is gone, the chain stops here and nothing further is issued, so
                // CONNECTED is never reported.
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.readCharacteristic(mCurrReadRequest);
                } else {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("BluetoothGatt is null in processNextRead. ").append(mDevice.getName()).append(" addr:")
                                .append(mDevice.getAddress()).toString());
                    }
                }
            }
        }

        // Enables one notification per call and continues from onDescriptorWrite. With the queue
        // empty it finishes on a new thread: with the second send characteristic it asks for MTU
        // 247 and leaves CONNECTED to onMtuChanged, otherwise it reports CONNECTED directly.
        private void processNextNotify() {
            if (mNotifyCharacteristics.isEmpty()) {
                // Without a delegate the chain ends here and the state never becomes CONNECTED.
                if (mDelegate != null) {
                    (new Thread(new Runnable() {
                        public void run() {
                            if (mCharacteristics.containsKey(SEND2_UUID.toString())) {
                                mMtuRequested = true;
                                if (mBluetoothGatt != null) {
                                    if (BuildConfig.DEBUG) {
                                        Log.d(TAG, "requestMtu(247)");
                                    }
                                    mBluetoothGatt.requestMtu(247);
                                } else {
                                    if (BuildConfig.DEBUG) {
                                        Log.e(TAG, new StringBuilder("BluetoothGatt is null in processNextNotify 1. ").append(mDevice.getName())
                                                .append(" addr:").append(mDevice.getAddress()).toString());
                                    }
                                }
                            } else {
                                if (BuildConfig.DEBUG) {
                                    Log.d(TAG, new StringBuilder("didUpdateState Connected ThreadID:")
                                            .append(Thread.currentThread().getId()).append(" Tid:")
                                            .append(android.os.Process.myTid()).toString());
                                }
                                if (BuildConfig.DEBUG) {
                                    Log.d(TAG, new StringBuilder("didUpdateState Connected:")
                                            .append(mDevice.getAddress()).append(" ").append(mGlobalRef).toString());
                                }
                                mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED;
                                mConnectRetry = 0;
                                mErrorDescription = "";
                                mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                            }
                        }
                    })).start();
                }
            } else  {
                // setCharacteristicNotification only turns on local delivery; the CCCD write below
                // asks the device to start sending.
                BluetoothGattCharacteristic characteristic = mNotifyCharacteristics.remove();
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(descriptor);
                } else {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("BluetoothGatt is null in processNextNotify 2. ").append(mDevice.getName()).append(" addr:")
                                .append(mDevice.getAddress()).toString());
                    }
                }
            }
        }

        // Characteristic whose startup read is in flight; null once the startup reads finish,
        // after which every read completion is taken as the answer to Read.
        private BluetoothGattCharacteristic mCurrReadRequest;

        @Override public void onCharacteristicRead(BluetoothGatt gatt,
                                                   BluetoothGattCharacteristic characteristic,
                                                   int status) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onCharacteristicRead ThreadID:")
                        .append(Thread.currentThread().getId()).append(" Tid:")
                        .append(android.os.Process.myTid()).toString());
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onCharacteristicRead: ").append(mDevice.getAddress())
                        .append(" ").append(characteristic.getUuid()).append(" value: ")
                        .append(encodeHex(characteristic.getValue())).toString());
            }
            // Startup reads and Read share this callback and are told apart only by
            // mCurrReadRequest; the value stays in the characteristic object, where Read picks it
            // up.
            if (mCurrReadRequest == null) {
                mReadCharSemaphore.release();
            } else {
                // 50 ms gap before the next startup read, whatever the status of this one.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                processNextRead();
            }
        }

        @Override public void onCharacteristicChanged(BluetoothGatt gatt,
                                                      BluetoothGattCharacteristic characteristic) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onCharacteristicChanged ThreadID:")
                        .append(Thread.currentThread().getId()).append(" Tid:")
                        .append(android.os.Process.myTid()).toString());
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onCharacteristicChanged: ").append(mDevice.getAddress())
                        .append(" ").append(characteristic.getUuid()).append(" value: ")
                        .append(encodeHex(characteristic.getValue())).toString());
            }
            // RECV2 notifications carry framed data and go to the reassembler; every other
            // notification goes to the delegate on this callback thread, with an empty service
            // string.
            if (characteristic.getUuid().equals(RECV2_UUID)) {
                processNextRead2(characteristic.getValue());
            } else {
                if (mDelegate != null) {
                    mDelegate.didUpdateValueFor(mGlobalRef, "", characteristic.getUuid().toString(), characteristic.getValue());
                }
            }
        }

        @Override public void onDescriptorWrite(BluetoothGatt gatt,
                                                BluetoothGattDescriptor descriptor,
                                                int status) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onDescriptorWrite ThreadID:")
                        .append(Thread.currentThread().getId()).append(" Tid:")
                        .append(android.os.Process.myTid()).toString());
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onDescriptorWrite: ").append(mDevice.getAddress())
                        .append(" ").append(descriptor.getCharacteristic().getUuid())
                        .append(":").append(descriptor.getUuid())
                        .append(" status:").append(status).toString());
            }
            // Whatever the descriptor write status, the chain moves on after 50 ms.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            processNextNotify();
        }

        @Override public void onCharacteristicWrite(BluetoothGatt gatt,
                                                    BluetoothGattCharacteristic characteristic,
                                                    int status) {
            // Completions on the send characteristics continue their fragment queues; any other
            // characteristic completes a pending Write.
            if (characteristic.getUuid().equals(SEND_UUID)) {
                SendNext();
            } else if (characteristic.getUuid().equals(SEND2_UUID)) {
                SendNext2();
            } else {
                mWriteCharSemaphore.release();
            }
        }

        @Override public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("onMtuChanged ThreadID:")
                        .append(Thread.currentThread().getId()).append(" Tid:")
                        .append(android.os.Process.myTid()).toString());
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "onMtuChanged: " + mtu + " status: " + status);
            }
            // A failed MTU exchange keeps the previous mMtu, so Send2 keeps its smaller chunks.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mMtu = mtu;
            }
            // Only the request from processNextNotify completes the connect; an MTU change started
            // by the device just updates mMtu. Unlike the other state notices, this one runs on
            // the callback thread.
            if (mMtuRequested) {
                mMtuRequested = false;
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, new StringBuilder("didUpdateState Connected ThreadID:")
                            .append(Thread.currentThread().getId()).append(" Tid:")
                            .append(android.os.Process.myTid()).toString());
                }
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, new StringBuilder("didUpdateState Connected:")
                            .append(mDevice.getAddress()).append(" ").append(mGlobalRef)
                            .toString());
                }
                mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED;
                if (!mStatus8) {
                    mErrorDescription = "";
                    if (mDelegate != null) {
                        mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                    }
                } else {
                    mStatus8 = false;
                }
                mConnectRetry = 0;
            }
        }
    };

    /**
     * Opens a new BluetoothGatt when none is held, or asks the held one to connect again, then
     * asks for high connection priority. Results come back through mGattCallback.
     */
    private void ConnectGatt() {
        if (mBluetoothGatt == null) {
            if (mContext != null) {
                try {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, "Calling connectGatt M " + mDevice.getAddress());
                    }
                    // autoConnect false makes this a direct attempt over the LE transport; a
                    // failure comes back as a disconnect in onConnectionStateChange, where retries
                    // are decided.
                    mBluetoothGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
                    mGattClosed = false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, new StringBuilder("Context is null in ConnectGatt. ").append(mDevice.getName())
                            .append(" addr:").append(mDevice.getAddress()).toString());
                }
            }
        } else {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("Gatt exists. Calling connect. ").append(mDevice.getAddress()).toString());
            }
            mBluetoothGatt.connect();
        }

        if (mBluetoothGatt != null) {
            mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
    }

    /**
     * Reports DISCONNECTING on a new thread, then calls disconnect on the given GATT with 100 ms
     * pauses around it. After a CONNECTED link, closing, retries and DISCONNECTED come from
     * onConnectionStateChange; while still CONNECTING it closes and reports DISCONNECTED itself.
     */
    private void Disconnect_(BluetoothGatt gatt) {
        // Read before the notifying thread changes mState, so the branches below see the state
        // from when Disconnect_ started.
        mPreviousState = mState;
        if (mDelegate != null && mPreviousState != BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED) {
            (new Thread(new Runnable() {
                public void run() {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("didUpdateState Disconnecting ThreadID:")
                                .append(Thread.currentThread().getId()).append(" Tid:")
                                .append(android.os.Process.myTid()).toString());
                    }
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("didUpdateState Disconnecting:")
                                .append(mDevice.getAddress()).toString());
                    }
                    mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTING;
                    mErrorDescription = "";
                    mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                }
            })).start();
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A null gatt, as from Disconnect before any connect, is only logged.
        if (gatt == null) {
            if (BuildConfig.DEBUG) {
                Log.e(TAG, new StringBuilder("Disconnect called without corresponding Connect for ").append(mDevice.getAddress()).toString());
            }
        } else {
            gatt.disconnect();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mPreviousState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING) {
                // close here as well, while still connecting
                mGattLock.lock();
                if (!mGattClosed) {
                    gatt.close();
                    mBluetoothGatt = null;
                    mGattClosed = true;
                }
                mGattLock.unlock();
                if (mDelegate != null && mState != BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED) {
                    (new Thread(new Runnable() {
                        public void run() {
                            if (BuildConfig.DEBUG) {
                                Log.d(TAG, new StringBuilder("didUpdateState Disconnected ThreadID:")
                                        .append(Thread.currentThread().getId()).append(" Tid:")
                                        .append(android.os.Process.myTid()).toString());
                            }
                            if (BuildConfig.DEBUG) {
                                Log.d(TAG, new StringBuilder("didUpdateState Disconnected:")
                                        .append(mDevice.getAddress()).toString());
                            }
                            mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED;
                            mErrorDescription = "";
                            mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                            if (mHoldsConnectPermit.getAndSet(false)) mConnectSemaphore.release();
                        }
                    })).start();
                }
            }
        }
    }

    /**
     * Writes the next Send fragment to SEND, or, when the queue is idle, releases mSendSemaphore.
     * Send calls it once and onCharacteristicWrite calls it after each SEND write: with three
     * fragments, calls one to three write them, the third switching to IDLE, and the fourth
     * releases.
     */
    private void SendNext() {
        if (mTxState != TxState.TX_STATE_IDLE) {
            BluetoothGattCharacteristic characteristic = mCharacteristics.get(SEND_UUID.toString());
            characteristic.setValue(mTxData.remove());
            if (mTxData.isEmpty()) {
                mTxState = TxState.TX_STATE_IDLE;
            }
            if (mBluetoothGatt != null) {
                // A refused write leads to Disconnect; nothing then releases mSendSemaphore, so
                // Send returns TIMED_OUT after 5 s.
                if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("writeCharacteristic: ").append(characteristic.getUuid())
                                .append(" failed for ").append(mDevice.getAddress()).toString());
                    }
                    Disconnect();
                }
            } else {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, new StringBuilder("BluetoothGatt is null in SendNext. ").append(mDevice.getName()).append(" addr:")
                            .append(mDevice.getAddress()).toString());
                }
            }
        } else {
            mSendSemaphore.release();
        }
    }

    /**
     * Same as SendNext for the SEND2 characteristic and the queue Send2 builds;
     * onCharacteristicWrite calls it after each SEND2 write.
     */
    private void SendNext2() {
        if (mTxState != TxState.TX_STATE_IDLE) {
            BluetoothGattCharacteristic characteristic = mCharacteristics.get(SEND2_UUID.toString());
            characteristic.setValue(mTxData.remove());
            if (mTxData.isEmpty()) {
                mTxState = TxState.TX_STATE_IDLE;
            }
            if (mBluetoothGatt != null) {
                if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("writeCharacteristic: ").append(characteristic.getUuid())
                                .append(" failed for ").append(mDevice.getAddress()).toString());
                    }
                    Disconnect();
                }
            } else {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, new StringBuilder("BluetoothGatt is null in SendNext2. ").append(mDevice.getName()).append(" addr:")
                            .append(mDevice.getAddress()).toString());
                }
            }
        } else {
            mSendSemaphore.release();
        }
    }

    /**
     * Control byte of each Send fragment: bits 3 to 7 hold the low 5 bits of len, bit 1 marks the
     * last fragment and bit 0 the first. For len 5 with sync and end: (5 << 3) | 2 | 1 = 43, or
     * 0x2b.
     */
    private byte SendControlByte(int len, boolean sync, boolean end) {
        return (byte)((len & 0x1f) << 3 | (end ? 2 : 0) | (sync ? 1 : 0));
    }

    /**
     * Does nothing unless a delegate is registered. Otherwise a new thread reports CONNECTING,
     * waits for the shared permit and calls ConnectGatt; the caller returns at once and learns the
     * outcome from didUpdateState.
     */
    public void Connect() {
        if (mDelegate != null) {
            (new Thread(new Runnable() {
                public void run() {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("didUpdateState Connecting ThreadID:").append(Thread.currentThread().getId())
                                .append(" Tid:").append(android.os.Process.myTid()).toString());
                    }
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, new StringBuilder("didUpdateState Connecting:")
                                .append(mDevice.getAddress()).toString());
                    }
                    mState = BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING;
                    mErrorDescription = "";
                    mDelegate.didUpdateState(mGlobalRef, mState, mErrorDescription);
                    try {
                        // An interrupt is ignored, and ConnectGatt runs
                        // after 15 s even without the permit.
                        mHoldsConnectPermit.set(mConnectSemaphore.tryAcquire(15, TimeUnit.SECONDS));
                    } catch (InterruptedException e) {
                    }
                    ConnectGatt();
                }
            })).start();
        }
    }

    /**
     * Closes GATT if held, unregisters both receivers and frees the global reference. Call it once
     * and last: unregistering a receiver that is no longer registered throws
     * IllegalArgumentException.
     */
    public void Delete() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mGattClosed = true;
        }
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext.unregisterReceiver(mBluetoothReceiver);
        }
        BleBridge.BleCommunicationAdaptor_DeleteGlobalRef(mGlobalRef);
        Log.d(TAG, new StringBuilder("Delete: ").append(mGlobalRef).append(" ").append(mDevice.getAddress()).toString());
    }

    /**
     * Public entry to Disconnect_ with the BluetoothGatt currently held, which may be null.
     */
    public void Disconnect() {
        Disconnect_(mBluetoothGatt);
    }

    /**
     * null until the first state change, and an empty string after every state change made in this
     * class.
     */
    public String GetErrorDescription() {
        return mErrorDescription;
    }

    public BleCommunicationAdaptorState GetState() {
        return mState;
    }

    @Override
    public int hashCode() {
        return mDevice.hashCode();
    }

    /**
     * The device's Bluetooth address; equals compares adaptors by it.
     */
    public String Identity() {
        return mDevice.getAddress();
    }

    /**
     * Manufacturer data as passed to the constructor; the same array is returned, not a copy.
     */
    public byte[] ManufacturingData() {
        return mMd;
    }

    public String Name() {
        return mDevice.getName();
    }

    /**
     * Blocks up to 25 s for one characteristic read. service is used only in messages; the
     * characteristic UUID string is lower-cased and looked up in the map filled at discovery.
     * Returns READ_DONE with the characteristic's cached value once onCharacteristicRead releases
     * mReadCharSemaphore.
     */
    public BleResult Read(String service, String characteristic) {
        if (mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED) {
            // An unknown UUID and one the device lacks both give a null lookup, and both answer
            // CHAR_DISABLED.
            if (mCharacteristics.get(characteristic.toLowerCase()) != null) {
                BluetoothGattCharacteristic gattCharacteristic = mCharacteristics.get(characteristic.toLowerCase());
                if (mBluetoothGatt != null) {
                    // With mBluetoothGatt null no read is issued, and the wait below ends in
                    // TIMED_OUT after 25 s.
                    mBluetoothGatt.readCharacteristic(gattCharacteristic);
                } else {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("BluetoothGatt is null in Read. ").append(mDevice.getName()).append(" addr:")
                                .append(mDevice.getAddress()).toString());
                    }
                }
                try {
                    if (mReadCharSemaphore.tryAcquire(25, TimeUnit.SECONDS)) {
                        return (new BleResult(BLE_RESULT_READ_DONE, gattCharacteristic.getValue()));
                    } else {
                        return (new BleResult(BLE_RESULT_TIMED_OUT));
                    }
                } catch (InterruptedException e) {
                    return (new BleResult(BLE_RESULT_ERROR, "Read for service: " + service + " characteristic: " + characteristic + " - interrupted"));
                }
            } else {
                return (new BleResult(BLE_RESULT_CHAR_DISABLED, "Unknown service: " + service + " characteristic: " + characteristic));
            }
        } else {
            return (new BleResult(BLE_RESULT_ERROR, "Read - Not connected"));
        }
    }

    /**
     * Reads RECV repeatedly until length bytes are collected, copying only what is still needed
     * from each value. For length 50 and 20-byte values: 20, 20, then 10 of the third value's 20,
     * the other 10 being discarded. The first failing Read's result is returned unchanged.
     */
    public BleResult Receive(int length) {
        byte[] recv = new byte[length];

        BleResult result;

        int sz = 0;
        // A length of 0 skips the loop and returns an empty array with READ_DONE.
        while (sz < length) {
            result = Read(COBLE_SERVICE_UUID.toString(), RECV_UUID.toString());
            if (result.result != BLE_RESULT_READ_DONE) {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, new StringBuilder("Recv error: ").append(result.result).toString());
                }
                return (result);
            }
            int count = Math.min(length - sz, result.data.length);
            System.arraycopy(result.data, 0, recv, sz, count);
            sz += count;
        }
        if (BuildConfig.DEBUG) {
            Log.d(TAG, new StringBuilder("Recv: ").append(encodeHex(recv)).toString());
        }

        return (new BleResult(BLE_RESULT_READ_DONE, recv));
    }

    /**
     * Waits up to 10 s for one frame assembled by processNextRead2, decodes it, checks the
     * checksum and returns the payload. A zero byte inside the frame or a checksum mismatch gives
     * ERROR; no frame in time gives TIMED_OUT.
     */
    public BleResult Receive2() {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, new StringBuilder("Receive2 ThreadID:")
                    .append(Thread.currentThread().getId()).append(" Tid:")
                    .append(android.os.Process.myTid()).toString());
        }
        if (mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED) {
            try {
                if (mReceiveSemaphore.tryAcquire(10, TimeUnit.SECONDS)) {
                    // COBS decode of the received frame; a zero byte inside marks a bad frame
                    byte[] decoded;
                    // mRxData still null, before any frame was assembled, is treated as an empty
                    // frame, which fails the check below.
                    if (mRxData != null) {
                        // The decoded output is always shorter than the input, so a buffer of
                        // input length suffices; it is trimmed to i afterwards.
                        decoded = new byte[mRxData.length];
                        int i = 0, code = 0;
                        boolean insert_zero = false;
                        for (byte b : mRxData) {
                            // code counts data bytes left in the current group. Before each new
                            // group a zero is emitted unless the previous code byte was 0xff, so
                            // the implied zero after the last group is dropped. Decoding 02 11 02
                            // 22: 02 opens a group of 1, 11 is copied, 02 emits a zero and opens
                            // another group of 1, 22 is copied, giving 11 00 22.
                            if (code == 0) {
                                if (insert_zero) {
                                    decoded[i++] = 0;
                                }
                                if (b == 0) {
                                    decoded = null;
                                    break;
                                }
                                code = (b & 0xff) - 1;
                                insert_zero = (b != (byte) 0xff);
                            } else {
                                decoded[i++] = b;
                                code--;
                            }
                        }
                        if (decoded != null) {
                            decoded = Arrays.copyOf(decoded, i);
                        }
                    } else {
                        decoded = new byte[0];
                    }
                    // checksum over the frame including its trailing 4 checksum bytes
                    boolean retval = false;
                    if (decoded != null) {
                        if (decoded.length > 0) {
                            int hash = Checksum.compute(decoded);
                            // The frame passes only when the checksum over all decoded bytes,
                            // stored checksum bytes included, equals this constant; an empty
                            // result never passes.
                            if (hash == 0x48674bc7) {
                                retval = true;
                            }
                        }
                    }
                    if (retval) {
                        // Strips the 4 trailing checksum bytes and returns the rest.
                        return (new BleResult(BLE_RESULT_READ_DONE, Arrays.copyOf(decoded, decoded.length - 4)));
                    } else {
                        return (new BleResult(BLE_RESULT_ERROR, "Receive2 - bad received frame"));
                    }
                } else {
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, "Receive2 ThreadID:" + Thread.currentThread().getId() + " Timed out");
                    }
                    return (new BleResult(BLE_RESULT_TIMED_OUT));
                }
            } catch (InterruptedException e) {
                return (new BleResult(BLE_RESULT_ERROR, "Receive2 - interrupted"));
            }
        } else {
            return (new BleResult(BLE_RESULT_ERROR, "Receive2 - Not connected"));
        }
    }

    /**
     * Formats bytes for logging as two lowercase hex digits each, separated by single spaces:
     * {0x0a, (byte) 0xff} gives "0a ff"; null gives "<null>".
     */
    private static String encodeHex(byte[] bytes) {
        if (bytes == null) {
            return "<null>";
        } else {
            StringBuilder builder = new StringBuilder();
            String pfx = "%02x";
            for (byte b : bytes) {
                builder.append(String.format(pfx, b));
                pfx = " %02x";
            }
            return builder.toString();
        }
    }

    /**
     * Splits RECV2 notification bytes into zero-delimited frames, keeping mRxState, mRxFrame and
     * mRxIdx between calls. For 00 02 11 00 00 03: the first 00 leaves SYNC, 02 11 is collected,
     * 00 ends frame {02 11} and releases Receive2, the next 00 yields an empty frame, and 03
     * starts the following frame.
     */
    private void processNextRead2(byte[] data) {
        for (byte b : data) {
            switch (mRxState) {
                case RX_STATE_SYNC:
                    if (b == 0) {
                        mRxState = RxState.RX_STATE_RX;
                    }
                    break;
                case RX_STATE_RX:
                    if (b == 0) {
                        mRxData = Arrays.copyOf(mRxFrame, mRxIdx);
                        mRxFrame = new byte[1510];
                        mRxIdx = 0;
                        // Back-to-back zeros, a closing zero followed by the next frame's opening
                        // zero, give an empty frame, which is skipped without a permit.
                        if (mRxData.length > 0) {
                            mReceiveSemaphore.release();
                        }
                    } else {
                        // A frame over 1510 bytes is discarded, and the parser waits in SYNC for
                        // the next zero.
                        if (mRxIdx < mRxFrame.length) {
                            mRxFrame[mRxIdx++] = b;
                        } else {
                            mRxState = RxState.RX_STATE_SYNC;
                            mRxFrame = new byte[1510];
                            mRxIdx = 0;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Must be set before Connect, which does nothing without a delegate. Delegate calls come on
     * short-lived threads or on the GATT callback thread.
     */
    public void RegisterDelegate(BleCommunicationAdaptorDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * RSSI as given to the constructor; it is never updated here.
     */
    public int Rssi() {
        return mRssi;
    }

    /**
     * Splits cmd plus data into 20-byte SEND writes and blocks up to 5 s for all to be
     * acknowledged, without checking the connection state. The first fragment holds the control
     * byte, cmd and up to 18 data bytes; each later one holds a control byte and up to 19 bytes.
     * For 40 data bytes: 18 + 19 + 3, with control lengths 0, 19 and 3 and the end bit on the
     * last.
     */
    public BleResult Send(byte cmd, byte[] data) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, new StringBuilder("Send cmd: ").append(cmd).append(" data: ").append(encodeHex(data)).toString());
        }
        mTxData = new LinkedList<byte[]>();
        int index;
        index = 0;
        // 20 - 2 leaves room for the control byte and cmd in the first write.
        int end = ((20 - 2) < data.length) ? (20 - 2) : data.length;
        byte[] payload = new byte[end + 2];
        // The length field holds the whole data length only when everything fits in this fragment,
        // otherwise 0. Empty data gives a 2-byte fragment with length 0 and both sync and end set.
        payload[index++] = SendControlByte((data.length <= (20 - 2)) ? data.length : 0, true, data.length == end);
        payload[index++] = cmd;
        System.arraycopy(data, 0, payload, index, end);
        index = end;
        mTxData.add(payload);

        while (index < data.length) {
            // end = min(index + 19, data.length), so each later fragment carries up to 19 bytes
            // after its control byte.
            end = ((index + 20 - 1) >= data.length) ? data.length : (index + 20 - 1);
            byte[] furtherpayload = new byte[end - index + 1];
            furtherpayload[0] = SendControlByte(furtherpayload.length - 1, false, data.length == end);
            System.arraycopy(data, index, furtherpayload, 1, furtherpayload.length - 1);
            if (BuildConfig.DEBUG) {
                Log.d(TAG, new StringBuilder("Fragment Array: ").append(encodeHex(furtherpayload)).toString());
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "Index: " + index);
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "End: " + end);
            }
            index += furtherpayload.length - 1;
            mTxData.add(furtherpayload);
        }

        // SendNext writes the first fragment on this thread; the rest are written from
        // onCharacteristicWrite on the callback thread.
        mTxState = TxState.TX_STATE_TX;
        SendNext();
        try {
            if (mSendSemaphore.tryAcquire(5, TimeUnit.SECONDS)) {
                return (new BleResult(BLE_RESULT_WRITE_DONE));
            } else {
                return (new BleResult(BLE_RESULT_TIMED_OUT));
            }
        } catch (InterruptedException e) {
            return (new BleResult(BLE_RESULT_ERROR, "Send - interrupted"));
        }
    }

    /**
     * Sends one message on SEND2 as a framed packet: appends a 4-byte checksum, COBS-encodes,
     * wraps it in zeros and writes chunks of mMtu - 3 bytes. It blocks up to 25 s for the last
     * chunk's acknowledgement; the reply is fetched with Receive2.
     */
    public BleResult Send2(byte[] data) {
        if (mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED) {
            // Limit from Send2MTU, 1020 bytes when the second send characteristic exists.
            if (data.length > Send2MTU()) {
                return (new BleResult(BLE_RESULT_ERROR, "Send2 - too long"));
            }
            // Resets the receive parser so leftover partial bytes cannot join the reply's frame.
            mRxState = RxState.RX_STATE_SYNC;
            mRxFrame = new byte[1510];
            mRxIdx = 0;
            // A frame that came after an earlier Receive2 gave up is no reply to this request.
            mReceiveSemaphore.drainPermits();
            mTxData = new LinkedList<byte[]>();
            int index;
            index = 0;
            int end;
            // ATT adds 3 bytes of overhead per write, so an MTU of 23 gives 20-byte chunks and 247
            // gives 244.
            int mtu = mMtu - 3;

            // append the checksum, little endian
            int hash = Checksum.compute(data);
            // Lowest byte first: a hash of 0x11223344 gives 44 33 22 11.
            byte[] hash_bytes = {(byte)(hash & 0xff), (byte)((hash >>> 8) & 0xff), (byte)((hash >>> 16) & 0xff), (byte)((hash >>> 24) & 0xff)};
            data = arrayMerge(data, hash_bytes);

            // COBS encode
            byte[] code = new byte[data.length + data.length / 254 + 1];
            // code_ptr points at the current group's code byte and out at the next free slot. A
            // zero ends the group by opening a new one; the code byte counts the group's bytes
            // plus one, and reaching 0xff after 254 bytes also opens a new group. For 11 00 22 the
            // result is 02 11 02 22. The buffer allows one extra byte per 254 input bytes plus the
            // first code byte, so 1024 bytes get 1029.
            int code_ptr = 0, out = 1;
            code[code_ptr] = 0x01;
            for (byte b : data) {
                if (b == 0) {
                    code_ptr = out;
                    code[out++] = 0x1;
                } else {
                    code[code_ptr]++;
                    code[out++] = b;
                    if (code[code_ptr] == (byte) 0xff) {
                        code_ptr = out;
                        code[out++] = 0x1;
                    }
                }
            }
            data = Arrays.copyOf(code, out);
            // frame with a zero byte on each side
            byte[] tmp = new byte[data.length + 2];
            Arrays.fill(tmp, (byte)0);
            System.arraycopy(data, 0, tmp, 1, data.length);
            data = tmp;
            // At mMtu 23 a 30-byte frame goes out as chunks of 20 and 10 bytes.
            while (index < data.length) {
                end = ((index + mtu) > data.length) ? data.length : (index + mtu);
                byte[] payload = Arrays.copyOfRange(data, index, end);
                index = end;
                mTxData.add(payload);
            }
            mTxState = TxState.TX_STATE_TX;
            SendNext2();
            try {
                if (mSendSemaphore.tryAcquire(25, TimeUnit.SECONDS)) {
                    return (new BleResult(BLE_RESULT_WRITE_DONE));
                } else {
                    return (new BleResult(BLE_RESULT_TIMED_OUT));
                }
            } catch (InterruptedException e) {
                return (new BleResult(BLE_RESULT_ERROR, "Send - interrupted"));
            }
        } else {
            return (new BleResult(BLE_RESULT_ERROR, "Send - Not connected"));
        }
    }

    /**
     * Upper limit on Send2 data length: 1020 when SupportV2 is true, otherwise 0xf4240.
     */
    public int Send2MTU() {
        if (SupportV2()) {
            return (1020);
        } else {
            return (0xf4240);
        }
    }

    /**
     * True once discovery stored the second send characteristic; it stays true for this instance
     * because no entry is ever removed from mCharacteristics.
     */
    public boolean SupportV2() {
        return (mCharacteristics.containsKey(SEND2_UUID.toString()));
    }

    /**
     * Concatenates two arrays by reflection after checking that both are arrays with compatible
     * component types; the result is cast to byte[], so only byte arrays work here. 3 bytes and 4
     * bytes give 7, first array first.
     */
    private static byte[] arrayMerge(Object array1, Object array2) {
        if (!array1.getClass().isArray() || !array2.getClass().isArray()) {
            throw new IllegalArgumentException();
        }
        Class<?> resCompType;
        Class<?> aType = array1.getClass().getComponentType();
        Class<?> bType = array2.getClass().getComponentType();
        if (aType.isAssignableFrom(bType)) {
            resCompType = aType;
        } else if (bType.isAssignableFrom(aType)) {
            resCompType = bType;
        } else {
            throw new IllegalArgumentException();
        }
        int aLen = Array.getLength(array1);
        int bLen = Array.getLength(array2);
        Object result = Array.newInstance(resCompType, aLen + bLen);
        System.arraycopy(array1, 0, result, 0, aLen);
        System.arraycopy(array2, 0, result, aLen, bLen);
        return (byte[])result;
    }

    /**
     * Like Read, but it stores data in the characteristic, writes it and waits up to 25 s on
     * mWriteCharSemaphore. Use it only for characteristics other than SEND and SEND2: their
     * completions go to SendNext and SendNext2, so Write would wait until it times out.
     */
    public BleResult Write(String service, String characteristic, byte[] data) {
        if (mState == BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED) {
            if (mCharacteristics.get(characteristic.toLowerCase()) != null) {
                BluetoothGattCharacteristic gattCharacteristic = mCharacteristics.get(characteristic.toLowerCase());
                gattCharacteristic.setValue(data);
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.writeCharacteristic(gattCharacteristic);
                } else {
                    if (BuildConfig.DEBUG) {
                        Log.e(TAG, new StringBuilder("BluetoothGatt is null in Write. ").append(mDevice.getName()).append(" addr:")
                                .append(mDevice.getAddress()).toString());
                    }
                }
                try {
                    if (mWriteCharSemaphore.tryAcquire(25, TimeUnit.SECONDS)) {
                        return (new BleResult(BLE_RESULT_WRITE_DONE));
                    } else {
                        return (new BleResult(BLE_RESULT_TIMED_OUT));
                    }
                } catch (InterruptedException e) {
                    return (new BleResult(BLE_RESULT_ERROR, "Write for service: " + service + " characteristic: " + characteristic + " - interrupted"));
                }
            } else {
                return (new BleResult(BLE_RESULT_CHAR_DISABLED, "Unknown service: " + service + " characteristic: " + characteristic));
            }
        } else {
            return (new BleResult(BLE_RESULT_ERROR, "Write - Not connected"));
        }
    }

    /**
     * Two adaptors are equal when Identity, the device address, matches; hashCode uses the
     * device's own hash.
     */
    @Override
    public boolean equals(Object obj) {
      // if the argument is the same instance, return true
      if (this == obj)
        return true;
      // if the argument is not of the same class, return false
      if (!(obj instanceof BleCommunicationAdaptorImpl))
        return false;
      // cast to right type
      BleCommunicationAdaptorImpl other = (BleCommunicationAdaptorImpl) obj;
      // compare the significant fields
      return this.Identity().equals(other.Identity());
    }

    /**
     * The same handle that every delegate call receives as its first argument.
     */
    public long globalRef() {
        return (mGlobalRef);
    }
}
