// Stand-in for the vendor hearing-aid SDK (com.ark, native, not served): its error type.
package com.ark;

public class ArkException extends Exception {
    public ArkException(String message) {
        super(message);
    }
}
