package ca.soldator.androidble;

/** What an adaptor reports to the SDK: its connection state and values notified or read. */
public interface BleCommunicationAdaptorDelegate {
    void didUpdateState(long adaptor, BleCommunicationAdaptorState state, String errorDescription);

    void didUpdateValueFor(long adaptor, String service, String characteristic, byte[] value);
}
