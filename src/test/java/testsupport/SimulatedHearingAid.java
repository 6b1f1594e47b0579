package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.zip.CRC32C;

/**
 * A hearing aid on the far side of Robolectric's Bluetooth shadows. It advertises its name and
 * manufacturer data, accepts GATT connections to its address (COBLE service and Battery service),
 * answers reads with its characteristic values, logs writes, and notifies once the phone has
 * enabled notifications through the 0x2902 descriptor. Connection results arrive on a thread of
 * their own, as from a radio. Several aids (left, right) can live side by side.
 */
@SuppressWarnings("deprecation")
public final class SimulatedHearingAid {
    public static final UUID COBLE_SERVICE = coble(1);
    public static final UUID VOLUME = coble(2);
    public static final UUID MEMORY = coble(3);
    public static final UUID EVENT = coble(4);
    public static final UUID MEMORY_INFO = coble(5);
    public static final UUID RECV = coble(6);
    public static final UUID SEND = coble(7);
    public static final UUID AUXATT = coble(8);
    public static final UUID MICATT = coble(9);
    public static final UUID SEND2 = coble(10);
    public static final UUID RECV2 = coble(11);
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;

    private final BluetoothDevice device;
    private final byte[] manufacturingData;
    private final BluetoothGattService coble;
    private final BluetoothGattService battery;
    private final Map<UUID, List<byte[]>> written = new ConcurrentHashMap<>();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback phone;
    private volatile boolean connected;
    private volatile int failStatus = BluetoothGatt.GATT_SUCCESS;
    private volatile int mtu = 23;
    private volatile int attempts;
    private volatile BiConsumer<UUID, byte[]> writeListener;

    /** Switches the phone's radio on or off (BLE feature, adapter state, state broadcast). Test thread only. */
    public static void setBluetoothOn(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bonded aid; v2 adds SEND2/RECV2 (framed protocol, larger MTU). */
    public SimulatedHearingAid(String address, String name, byte[] manufacturingData, boolean v2) {
        this.manufacturingData = manufacturingData;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        coble = new BluetoothGattService(COBLE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(coble, VOLUME, READ | WRITE | NOTIFY);
        add(coble, MEMORY, READ | WRITE | NOTIFY);
        add(coble, EVENT, READ | NOTIFY);
        add(coble, MEMORY_INFO, READ);
        add(coble, RECV, READ);
        add(coble, SEND, WRITE);
        add(coble, AUXATT, READ | WRITE);
        add(coble, MICATT, READ | WRITE);
        if (v2) {
            add(coble, SEND2, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            add(coble, RECV2, NOTIFY);
        }
        battery = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(battery, BATTERY_LEVEL, READ | NOTIFY).setValue(new byte[] {100});
    }

    public BluetoothDevice device() {
        return device;
    }

    /** Puts the aid in scan results: delivered to scans running now and to scans started later. */
    public void advertise(int rssi) {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        ByteBuffer record = ByteBuffer.allocate(3 + 2 + name.length + 2 + manufacturingData.length);
        record.put(new byte[] {2, 0x01, 0x06});
        record.put((byte) (name.length + 1)).put((byte) 0x09).put(name);
        record.put((byte) (manufacturingData.length + 1)).put((byte) 0xff).put(manufacturingData);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.array()), rssi,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Sets a characteristic's value, as the phone reads it next. */
    public void setValue(UUID characteristic, byte[] value) {
        characteristic(characteristic).setValue(value);
    }

    /** Takes a characteristic off the aid, as a model that lacks it. Before connecting. */
    public void lacks(UUID characteristic) {
        coble.getCharacteristics().remove(characteristic(characteristic));
    }

    /** Sets the value and notifies it; false when not connected or the phone has not enabled it. */
    public boolean notify(UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = characteristic(characteristic);
        c.setValue(value);
        BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
        if (!connected || cccd == null
                || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return false;
        }
        phone.onCharacteristicChanged(gatt, c, value);
        return true;
    }

    /** Sends payload as one frame (CRC-32C + COBS) on RECV2, in notifications of MTU - 3 bytes. */
    public boolean notifyFrame(byte[] payload) {
        byte[] frame = frame(payload);
        for (int i = 0; i < frame.length; i += mtu - 3) {
            if (!notify(RECV2, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + mtu - 3)))) {
                return false;
            }
        }
        return true;
    }

    /** Every value the phone wrote to a characteristic, oldest first. */
    public List<byte[]> written(UUID characteristic) {
        return written.getOrDefault(characteristic, List.of());
    }

    /** The value the phone wrote last to a characteristic, or null. */
    public byte[] lastWritten(UUID characteristic) {
        List<byte[]> values = written(characteristic);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** Payloads of the frames the phone wrote to SEND2; null stands for a frame failing its CRC. */
    public List<byte[]> receivedFrames() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (byte[] chunk : written(SEND2)) {
            stream.write(chunk, 0, chunk.length);
        }
        byte[] bytes = stream.toByteArray();
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0, start = 0; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                if (i > start) {
                    frames.add(unframe(Arrays.copyOfRange(bytes, start, i)));
                }
                start = i + 1;
            }
        }
        return frames;
    }

    /** Called with (characteristic, value) on each write, before the phone sees it done. */
    public void onWrite(BiConsumer<UUID, byte[]> listener) {
        writeListener = listener;
    }

    /** From now on connection attempts end with this GATT status (GATT_SUCCESS accepts them again). */
    public void failConnections(int status) {
        failStatus = status;
    }

    /** Ends the established link from the aid's side with this status (e.g. 8, supervision timeout). */
    public void dropConnection(int status) {
        connected = false;
        phone.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Bonding ends: state BONDED and the BONDING to BONDED broadcast. Test thread only. */
    public void completeBonding() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean isConnected() {
        return connected;
    }

    /** The MTU the phone negotiated (23 until it asks). */
    public int mtu() {
        return mtu;
    }

    /** How many GATT connections the phone has opened to this aid. */
    public int connectionAttempts() {
        return attempts;
    }

    /** Payload + CRC-32C (little endian), COBS encoded, between two zero bytes. */
    public static byte[] frame(byte[] payload) {
        CRC32C crc = new CRC32C();
        crc.update(payload);
        byte[] raw = ByteBuffer.allocate(payload.length + 4).order(ByteOrder.LITTLE_ENDIAN)
                .put(payload).putInt((int) crc.getValue()).array();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        byte[] block = new byte[255];
        int n = 1;
        for (byte b : raw) {
            if (b != 0) {
                block[n++] = b;
            }
            if (b == 0 || n == 255) {
                block[0] = (byte) n;
                out.write(block, 0, n);
                n = 1;
            }
        }
        block[0] = (byte) n;
        out.write(block, 0, n);
        out.write(0);
        return out.toByteArray();
    }

    /** The payload of a COBS frame (without its zero bytes), or null if its CRC-32C fails. */
    public static byte[] unframe(byte[] encoded) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < encoded.length; ) {
            int code = encoded[i++] & 0xff;
            for (int k = 1; k < code && i < encoded.length; k++) {
                out.write(encoded[i++]);
            }
            if (code < 0xff && i < encoded.length) {
                out.write(0);
            }
        }
        byte[] raw = out.toByteArray();
        if (raw.length < 4) {
            return null;
        }
        CRC32C crc = new CRC32C();
        crc.update(raw, 0, raw.length - 4);
        int sent = ByteBuffer.wrap(raw, raw.length - 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return sent == (int) crc.getValue() ? Arrays.copyOf(raw, raw.length - 4) : null;
    }

    private static UUID coble(int n) {
        return UUID.fromString(String.format("4f85a%03x-8262-11e5-84a0-0002a5d5c51b", n));
    }

    private static BluetoothGattCharacteristic add(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.setValue(new byte[0]);
        if ((properties & NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattCharacteristic c = coble.getCharacteristic(uuid);
        return c != null ? c : battery.getCharacteristic(uuid);
    }

    /** A phone opens a GATT connection: the aid stands between the shadow and the phone's callback. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(coble);
        shadow.addDiscoverableService(battery);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(aidSide);
        gatt = newGatt;
        attempts++;
        int status = failStatus;
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                shadow.notifyConnection(device.getAddress());
            } else {
                aidSide.onConnectionStateChange(newGatt, status, BluetoothProfile.STATE_DISCONNECTED);
            }
        }).start();
    }

    private final BluetoothGattCallback aidSide = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            phone.onConnectionStateChange(bluetoothGatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            phone.onServicesDiscovered(bluetoothGatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            phone.onCharacteristicRead(bluetoothGatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            written.computeIfAbsent(characteristic.getUuid(), k -> new CopyOnWriteArrayList<>()).add(value);
            BiConsumer<UUID, byte[]> listener = writeListener;
            if (listener != null) {
                listener.accept(characteristic.getUuid(), value);
            }
            phone.onCharacteristicWrite(bluetoothGatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(bluetoothGatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt bluetoothGatt, int newMtu, int status) {
            mtu = newMtu;
            phone.onMtuChanged(bluetoothGatt, newMtu, status);
        }
    };
}
