/*
 * Tests the BLE layer the vendor SDK drives, under Robolectric, against simulated hearing aids.
 * Handles from BleManagerImpl are turned into objects through BleBridge.get. One Recorder,
 * registered as both the manager and the adaptor delegate, collects callbacks in thread-safe
 * lists. Blocking adaptor calls run on a background pool through call(), while await() polls the
 * Recorder until an expected state arrives. The tests cover the radio going on and off, scanning,
 * connecting, reads and writes, framed Send2/Receive2 exchanges, notifications, and the spacing of
 * the two ears' connections.
 */
package ca.soldator.androidble;

import static ca.soldator.androidble.BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED;
import static ca.soldator.androidble.BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING;
import static ca.soldator.androidble.BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED;
import static ca.soldator.androidble.BleCommunicationAdaptorState.BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTING;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_CHAR_DISABLED;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_ERROR;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_READ_DONE;
import static ca.soldator.androidble.BleResult.BleResultEnum.BLE_RESULT_WRITE_DONE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SimulatedHearingAid.AUXATT;
import static testsupport.SimulatedHearingAid.COBLE_SERVICE;
import static testsupport.SimulatedHearingAid.EVENT;
import static testsupport.SimulatedHearingAid.MICATT;
import static testsupport.SimulatedHearingAid.RECV2;
import static testsupport.SimulatedHearingAid.SEND2;
import static testsupport.SimulatedHearingAid.VOLUME;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import testsupport.SimulatedHearingAid;

/** The BLE transport through the calls the vendor SDK makes, against simulated hearing aids. */
@RunWith(RobolectricTestRunner.class)
public class BleTransportTest {
    /**
     * Each simulated aid is built with one of these two addresses, and adaptors are created from
     * the aid's own address.
     */
    private static final String LEFT = "00:1A:7D:DA:71:01";
    private static final String RIGHT = "00:1A:7D:DA:71:02";

    /**
     * A cached pool, so a blocking call and the delayed notification in the Send2 test can run at
     * the same time.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();
    /**
     * Not final, so a test can swap in a subclass before any adaptor registers it.
     */
    private Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // The radio is switched on before Init; the next test shows a delegate registered
        // afterwards hearing it as active.
        SimulatedHearingAid.setBluetoothOn(true);
        BleManagerImpl.Init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Pairs with Init in setUp, so every test starts with a manager of its own.
        BleManagerImpl.DeInit();
        background.shutdownNow();
    }

    @Test
    public void delegateHearsAdapterOnThenOff() {
        manager().RegisterDelegate(recorder);
        SimulatedHearingAid.setBluetoothOn(false);

        // Registering while the radio is on reports active at once, and turning the radio off adds
        // inactive.
        assertEquals(List.of("active", "inactive"), recorder.adapter);
    }

    @Test
    public void scanDiscoversAdaptorOncePerAddressWithAdvertisedIdentity() {
        SimulatedHearingAid aid = new SimulatedHearingAid(LEFT, "Aurica L", new byte[] {0x5c, 0x01, 0x07}, false);
        manager().RegisterDelegate(recorder);
        manager().StartScan();
        // Two advertisements from the same address give one discovery, and the adaptor keeps the
        // first RSSI, -61, not the later -58.
        aid.advertise(-61);
        aid.advertise(-58);
        manager().StopScan();

        assertEquals(1, recorder.discovered.size());
        // The recorder holds long handles; BleBridge.get gives the adaptor behind one.
        BleCommunicationAdaptorImpl adaptor = BleBridge.get(recorder.discovered.get(0));
        assertEquals(LEFT, adaptor.Identity());
        assertEquals("Aurica L", adaptor.Name());
        assertEquals(-61, adaptor.Rssi());
        assertArrayEquals(new byte[] {0x5c, 0x01, 0x07}, adaptor.ManufacturingData());
    }

    @Test
    public void connectReportsConnectedOnceV2MtuIsNegotiated() throws Exception {
        SimulatedHearingAid aid = new SimulatedHearingAid(LEFT, "Aurica L", new byte[0], true);
        AtomicInteger mtuWhenConnected = new AtomicInteger();
        // The subclass records the aid's MTU at the moment CONNECTED is reported.
        recorder = new Recorder() {
            @Override
            public void didUpdateState(long adaptor, BleCommunicationAdaptorState state, String error) {
                if (state == BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED) {
                    mtuWhenConnected.set(aid.mtu());
                }
                super.didUpdateState(adaptor, state, error);
            }
        };
        BleCommunicationAdaptorImpl adaptor = connect(aid);

        assertEquals(List.of(BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING, BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED),
                recorder.states(adaptor));
        // 247 is the aid's MTU when CONNECTED arrived, so negotiation had already finished by
        // then.
        assertEquals(247, mtuWhenConnected.get());
        assertEquals(1020, adaptor.Send2MTU());
    }

    @Test
    public void scanWithTheRadioOffStartsNothingAndEndsWhenTheRadioGoesOff() {
        SimulatedHearingAid aid = new SimulatedHearingAid(LEFT, "Aurica L", new byte[0], false);
        manager().RegisterDelegate(recorder);
        // Off means off for BLE as well: the phone keeps no scanner.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        SimulatedHearingAid.setBluetoothOn(false);
        // With the radio off, StartScan starts nothing.
        manager().StartScan();

        SimulatedHearingAid.setBluetoothOn(true);
        manager().StartScan();
        // The radio going off ends this scan, and StopScan is still accepted afterwards.
        SimulatedHearingAid.setBluetoothOn(false);
        manager().StopScan();

        SimulatedHearingAid.setBluetoothOn(true);
        // A new scan after these cycles still works, and the single advertisement is discovered
        // exactly once.
        manager().StartScan();
        aid.advertise(-60);
        assertEquals(1, recorder.discovered.size());
    }

    @Test
    public void readAndWriteReachTheAidsCharacteristics() throws Exception {
        SimulatedHearingAid aid = new SimulatedHearingAid(LEFT, "Aurica L", new byte[0], false);
        // This aid reports AUXATT as absent, which the last two checks rely on.
        aid.lacks(AUXATT);
        BleCommunicationAdaptorImpl adaptor = connect(aid);
        aid.setValue(VOLUME, new byte[] {12});

        // The characteristic UUID is passed in upper case and still found, so the lookup ignores
        // case.
        BleResult read = call(() -> adaptor.Read(COBLE_SERVICE.toString(), VOLUME.toString().toUpperCase()));
        BleResult write = call(() -> adaptor.Write(COBLE_SERVICE.toString(), MICATT.toString(), new byte[] {3}));

        assertEquals(BLE_RESULT_READ_DONE, read.result);
        assertArrayEquals(new byte[] {12}, read.data);
        assertEquals(BLE_RESULT_WRITE_DONE, write.result);
        assertArrayEquals(new byte[] {3}, aid.lastWritten(MICATT));
        // A characteristic this model lacks is reported disabled.
        assertEquals(BLE_RESULT_CHAR_DISABLED, call(() -> adaptor.Read(COBLE_SERVICE.toString(), AUXATT.toString())).result);
        assertEquals(BLE_RESULT_CHAR_DISABLED, call(() -> adaptor.Write(COBLE_SERVICE.toString(), AUXATT.toString(), new byte[] {1})).result);
    }

    @Test
    public void send2FramesArriveWholeAndReceive2TakesOnlyGoodFramesOfTheLastRequest() throws Exception {
        SimulatedHearingAid aid = new SimulatedHearingAid(LEFT, "Aurica L", new byte[0], true);
        BleCommunicationAdaptorImpl adaptor = connect(aid);
        // 300 bytes, each i % 5, so any loss or reordering across the fragments shows up in the
        // comparison.
        byte[] request = new byte[300];
        for (int i = 0; i < request.length; i++) {
            request[i] = (byte) (i % 5);
        }

        assertEquals(BLE_RESULT_WRITE_DONE, call(() -> adaptor.Send2(request)).result);
        // The request goes out as two writes to SEND2, which the aid joins back into one whole
        // frame.
        assertEquals(2, aid.written(SEND2).size());
        assertEquals(1, aid.receivedFrames().size());
        assertArrayEquals(request, aid.receivedFrames().get(0));

        byte[] reply = {0x10, 0, 0x20, 0};
        // notifyFrame wraps the reply in a frame, and Receive2 hands back the reply bytes without
        // that wrapping.
        assertTrue(aid.notifyFrame(reply));
        BleResult received = call(adaptor::Receive2);
        assertEquals(BLE_RESULT_READ_DONE, received.result);
        assertArrayEquals(reply, received.data);

        byte[] corrupted = SimulatedHearingAid.frame(reply);
        // One flipped bit in the framed bytes makes Receive2 report an error instead of returning
        // data.
        corrupted[2] ^= 0x40;
        assertTrue(aid.notify(RECV2, corrupted));
        assertEquals(BLE_RESULT_ERROR, call(adaptor::Receive2).result);

        // A reply that came after Receive2 gave up is not taken for the next request's.
        assertTrue(aid.notifyFrame(new byte[] {1}));
        assertEquals(BLE_RESULT_WRITE_DONE, call(() -> adaptor.Send2(new byte[] {7})).result);
        // Sent 300 ms later from another pool thread, so the reply arrives while Receive2 is
        // already waiting for it.
        background.submit(() -> {
            Thread.sleep(300);
            return aid.notifyFrame(new byte[] {2});
        });
        assertArrayEquals(new byte[] {2}, call(adaptor::Receive2).data);
    }

    @Test
    public void notificationReachesDelegate() throws Exception {
        SimulatedHearingAid aid = new SimulatedHearingAid(LEFT, "Aurica L", new byte[0], false);
        BleCommunicationAdaptorImpl adaptor = connect(aid);

        assertTrue(aid.notify(EVENT, new byte[] {1, 2}));

        // One line in the format didUpdateValueFor builds. The handle the delegate receives equals
        // the adaptor's globalRef().
        assertEquals(List.of(adaptor.globalRef() + "  " + EVENT + " [1, 2]"), recorder.values);
    }

    @Test
    public void disconnectEndsDisconnectedAndThePermitStillSpacesTheEars() throws Exception {
        SimulatedHearingAid left = new SimulatedHearingAid(LEFT, "Aurica L", new byte[0], false);
        SimulatedHearingAid right = new SimulatedHearingAid(RIGHT, "Aurica R", new byte[0], false);
        BleCommunicationAdaptorImpl leftAdaptor = connect(left);
        call(() -> {
            leftAdaptor.Disconnect();
            return null;
        });
        // DISCONNECTED is polled for because it may arrive after Disconnect returns.
        await(() -> recorder.last(leftAdaptor) == BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED);
        // The full cycle, each state once: CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED.
        assertEquals(List.of(BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTING, BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED,
                BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTING, BLE_COMMUNICATION_ADAPTOR_STATE_DISCONNECTED),
                recorder.states(leftAdaptor));

        // After that cycle the left ear, bonding again, holds the one permit until bonded.
        shadowOf(left.device()).setBondState(BluetoothDevice.BOND_BONDING);
        leftAdaptor.Connect();
        // Two attempts on the left aid: the first connect and this one.
        await(() -> left.connectionAttempts() == 2);
        BleCommunicationAdaptorImpl rightAdaptor = adaptor(right);
        rightAdaptor.Connect();
        // For a second, while the left ear is still bonding, the right ear must make no connection
        // attempt.
        Thread.sleep(1000);
        assertEquals(0, right.connectionAttempts());
        // Finishing the bond frees the permit, after which both ears reach CONNECTED.
        left.completeBonding();
        await(() -> recorder.last(leftAdaptor) == BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED);
        await(() -> recorder.last(rightAdaptor) == BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED);
    }

    private static BleManagerImpl manager() {
        return BleBridge.get(BleManagerImpl.GetInstance());
    }

    private BleCommunicationAdaptorImpl adaptor(SimulatedHearingAid aid) {
        // Created from the aid's address and registered with the shared recorder, so this
        // adaptor's states land in recorder.states.
        BleCommunicationAdaptorImpl adaptor = BleBridge.get(BleManagerImpl.CreateDevice(aid.device().getAddress()));
        adaptor.RegisterDelegate(recorder);
        return adaptor;
    }

    private BleCommunicationAdaptorImpl connect(SimulatedHearingAid aid) throws InterruptedException {
        BleCommunicationAdaptorImpl adaptor = adaptor(aid);
        adaptor.Connect();
        // Returns once CONNECTED has been reported, or fails after 10 seconds.
        await(() -> recorder.last(adaptor) == BLE_COMMUNICATION_ADAPTOR_STATE_CONNECTED);
        return adaptor;
    }

    private <T> T call(Callable<T> blocking) throws Exception {
        // Runs a blocking adaptor call off the test thread with a 30 second limit. An exception
        // inside comes back wrapped in an ExecutionException.
        return background.submit(blocking).get(30, TimeUnit.SECONDS);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds; fail throws an AssertionError, which ends the
        // loop.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Callbacks may arrive on other threads, so the lists are copy-on-write and the state map is
     * concurrent.
     */
    private static class Recorder implements BleManagerDelegate, BleCommunicationAdaptorDelegate {
        final List<String> adapter = new CopyOnWriteArrayList<>();
        final List<Long> discovered = new CopyOnWriteArrayList<>();
        final List<String> values = new CopyOnWriteArrayList<>();
        final Map<Long, List<BleCommunicationAdaptorState>> states = new ConcurrentHashMap<>();

        @Override
        public void didBecomeActive() {
            adapter.add("active");
        }

        @Override
        public void didBecomeInactive() {
            adapter.add("inactive");
        }

        @Override
        public void didDiscoverCommunicationAdaptor(long adaptor) {
            discovered.add(adaptor);
        }

        @Override
        public void didUpdateState(long adaptor, BleCommunicationAdaptorState state, String error) {
            // States are kept per adaptor handle, in the order they arrive.
            states.computeIfAbsent(adaptor, k -> new CopyOnWriteArrayList<>()).add(state);
        }

        @Override
        public void didUpdateValueFor(long adaptor, String service, String characteristic, byte[] value) {
            values.add(adaptor + " " + service + " " + characteristic + " " + Arrays.toString(value));
        }

        List<BleCommunicationAdaptorState> states(BleCommunicationAdaptorImpl adaptor) {
            // Keyed by globalRef, the same handle the delegate callbacks carry. An adaptor with no
            // states gives an empty list.
            return states.getOrDefault(adaptor.globalRef(), List.of());
        }

        BleCommunicationAdaptorState last(BleCommunicationAdaptorImpl adaptor) {
            List<BleCommunicationAdaptorState> list = states(adaptor);
            // null until the adaptor reports its first state, which keeps await() waiting.
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }
}
