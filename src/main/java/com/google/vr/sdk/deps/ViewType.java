/*
 * Names four view types numbered 0 to 3, and converts in both directions between constants and
 * numbers through the EnumLite contract.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ViewType implements EnumLite {
    UNKNOWN_VIEW_TYPE(0),
    FLAT(1),
    CARDBOARD(2),
    DAYDREAM(3);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        ViewType[] entries = {UNKNOWN_VIEW_TYPE, FLAT, CARDBOARD, DAYDREAM};
    }

    private ViewType(int value) {
        this.number = value;
    }

    /**
     * Returns the constant whose number equals value, e.g. 2 gives CARDBOARD. Any other input,
     * such as 9, gives null.
     */
    public static ViewType forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_VIEW_TYPE;
            case 1:
                return FLAT;
            case 2:
                return CARDBOARD;
            case 3:
                return DAYDREAM;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.number;
    }
}
