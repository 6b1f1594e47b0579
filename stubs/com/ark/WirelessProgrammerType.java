// Stand-in for the vendor hearing-aid SDK (com.ark): the radio used; the phone's own BLE here.
package com.ark;

public enum WirelessProgrammerType {
    kPlatformDefault
}
