package ca.soldator.androidble;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Handles for the BLE manager and its adaptors. On a phone these are JNI global references held by
 * the vendor SDK; here a handle table does that work, and the SDK side finds the object for a
 * handle through {@link #get(long)}.
 */
public final class BleBridge {
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private BleBridge() {
    }

    public static void BleManager_Init(Context context) {
        BleManagerImpl.Init(context);
    }

    public static long BleManager_NewGlobalRef(BleManagerImpl manager) {
        return newRef(manager);
    }

    public static void BleManager_DeleteGlobalRef(long ref) {
        handles.remove(ref);
    }

    public static long BleCommunicationAdaptor_NewGlobalRef(BleCommunicationAdaptorImpl adaptor) {
        return newRef(adaptor);
    }

    public static void BleCommunicationAdaptor_DeleteGlobalRef(long ref) {
        handles.remove(ref);
    }

    /** The object behind a handle, or null once its reference is deleted. */
    @SuppressWarnings("unchecked")
    public static <T> T get(long ref) {
        return (T) handles.get(ref);
    }

    private static long newRef(Object target) {
        long ref = nextHandle.getAndIncrement();
        handles.put(ref, target);
        return ref;
    }
}
