// Stand-in for the vendor hearing-aid SDK (com.ark): the kinds of events it hands to the app.
package com.ark;

public enum EventType {
    kActiveEvent, kConnectionEvent, kBatteryEvent, kMemoryEvent, kVolumeEvent, kScanEvent, kExitEvent
}
