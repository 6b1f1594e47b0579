package ca.soldator.androidble;

/** What the BLE manager reports to the SDK: adapter state and discovered adaptors (by handle). */
public interface BleManagerDelegate {
    void didBecomeActive();

    void didBecomeInactive();

    void didDiscoverCommunicationAdaptor(long adaptor);
}
