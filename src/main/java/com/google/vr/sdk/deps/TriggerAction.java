/*
 * Defines four trigger actions with protobuf numbers 0 to 3. getNumber reads a constant's number,
 * and forNumber finds the constant for a number.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum TriggerAction implements EnumLite {
    UNKNOWN_TRIGGER_ACTION(0),
    GALLERY_SELECTION(1),
    ONE_UP_SELECTION(2),
    VR_ENTRY(3);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        TriggerAction[] entries = {UNKNOWN_TRIGGER_ACTION, GALLERY_SELECTION, ONE_UP_SELECTION, VR_ENTRY};
    }

    private TriggerAction(int value) {
        this.number = value;
    }

    /**
     * forNumber(c.getNumber()) gives back c for all four constants. Anything above 3 or below 0,
     * for instance 4, returns null.
     */
    public static TriggerAction forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_TRIGGER_ACTION;
            case 1:
                return GALLERY_SELECTION;
            case 2:
                return ONE_UP_SELECTION;
            case 3:
                return VR_ENTRY;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.number;
    }
}
