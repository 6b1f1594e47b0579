// Stand-in for the vendor hearing-aid SDK (com.ark): an adaptor's connection state, in the order of
// ca.soldator.androidble.BleCommunicationAdaptorState (connection events carry the ordinal).
package com.ark;

public enum WirelessCommunicationAdaptorStateType {
    kDisconnected, kConnecting, kConnected, kDisconnecting
}
