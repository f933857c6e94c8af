/*
 * Enumerates five event sources with fixed protobuf numbers 0 to 4, and converts between each
 * constant and its number as protobuf's EnumLite contract requires.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum EventSource implements EnumLite {
    UNKNOWN_EVENT_SOURCE(0),
    VR_CORE(1),
    VR_CORE_LOGGING_SERVICE(2),
    CARDBOARD_HOME(3),
    DAYDREAM_HOME(4);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        EventSource[] entries = {UNKNOWN_EVENT_SOURCE, VR_CORE, VR_CORE_LOGGING_SERVICE, CARDBOARD_HOME, DAYDREAM_HOME};
    }

    private EventSource(int value) {
        this.number = value;
    }

    /**
     * Reverses getNumber for all five constants. Any other value, such as 5 or -1, yields null
     * rather than an exception, so callers must check the result.
     */
    public static EventSource forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_EVENT_SOURCE;
            case 1:
                return VR_CORE;
            case 2:
                return VR_CORE_LOGGING_SERVICE;
            case 3:
                return CARDBOARD_HOME;
            case 4:
                return DAYDREAM_HOME;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.number;
    }
}
