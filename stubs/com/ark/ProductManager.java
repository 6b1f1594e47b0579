// Stand-in for the vendor hearing-aid SDK (com.ark): its entry point. Like the real SDK on a phone it
// drives the app's BLE layer (ca.soldator.androidble): scans, adaptors, and the events they raise.
package com.ark;

import ca.soldator.androidble.BleBridge;
import ca.soldator.androidble.BleCommunicationAdaptorImpl;
import ca.soldator.androidble.BleManagerDelegate;
import ca.soldator.androidble.BleManagerImpl;

public class ProductManager {
    private static ProductManager instance;
    private final EventHandler eventHandler = new EventHandler();

    private final BleManagerDelegate scanDelegate = new BleManagerDelegate() {
        @Override
        public void didBecomeActive() {
            eventHandler.post(EventType.kActiveEvent, "IsActive", 1);
        }

        @Override
        public void didBecomeInactive() {
            eventHandler.post(EventType.kActiveEvent, "IsActive", 0);
        }

        @Override
        public void didDiscoverCommunicationAdaptor(long handle) {
            BleCommunicationAdaptorImpl adaptor = BleBridge.get(handle);
            StringBuilder data = new StringBuilder();
            if (adaptor.ManufacturingData() != null) {
                for (byte b : adaptor.ManufacturingData()) data.append(String.format("%02x", b));
            }
            eventHandler.post(EventType.kScanEvent, "DeviceID", adaptor.Identity(), "DeviceName", adaptor.Name(),
                    "RSSI", String.valueOf(adaptor.Rssi()), "ManufacturingData", data.toString());
            // The app connects through createWirelessCommunicationInterface, not this scan's adaptor.
            adaptor.Delete();
        }
    };

    private ProductManager() {
    }

    public static synchronized ProductManager getInstance() throws ArkException {
        if (instance == null) instance = new ProductManager();
        return instance;
    }

    public Library loadLibraryFromFile(String path) throws ArkException {
        return Library.load(path);
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    /** A new control on each call, so each ear keeps the adaptor it was given. */
    public WirelessControl getWirelessControl() {
        return new WirelessControl();
    }

    public CommunicationAdaptor createWirelessCommunicationInterface(String address) {
        return new CommunicationAdaptor(BleBridge.get(BleManagerImpl.CreateDevice(address)));
    }

    public AsyncResult beginScanForWirelessDevices(WirelessProgrammerType programmer, String programmerName,
            CommunicationPort port, String filter, boolean keepAlive) throws ArkException {
        BleManagerImpl manager = BleBridge.get(BleManagerImpl.GetInstance());
        manager.RegisterDelegate(scanDelegate);
        manager.StartScan();
        return new AsyncResult();
    }

    public void endScanForWirelessDevices(AsyncResult scan) throws ArkException {
        BleManagerImpl manager = BleBridge.get(BleManagerImpl.GetInstance());
        manager.StopScan();
        scan.finish();
    }
}
