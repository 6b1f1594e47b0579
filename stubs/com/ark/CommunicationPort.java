// Stand-in for the vendor hearing-aid SDK (com.ark): the ear a scan is for.
package com.ark;

public enum CommunicationPort {
    kLeft, kRight
}
