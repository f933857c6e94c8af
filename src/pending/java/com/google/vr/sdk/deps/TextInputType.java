/*
 * Lists four text input types with numbers 0, 4, 5 and 6. It maps a number back to its constant
 * and returns a descriptor read from bo.
 */
package com.google.vr.sdk.deps;

public enum TextInputType implements ei {
    TEXT_UNKNOWN(0),
    TEXT_SPACE(4),
    TEXT_SUGGESTION(5),
    TEXT_VOICE(6);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        TextInputType[] entries = {TEXT_UNKNOWN, TEXT_SPACE, TEXT_SUGGESTION, TEXT_VOICE};
    }

    private TextInputType(int value) {
        this.number = value;
    }

    /**
     * Numbers 1 to 3 fall in the gap and return null, as does anything above 6; forNumber(4) gives
     * TEXT_SPACE.
     */
    public static TextInputType forNumber(int value) {
        switch (value) {
            case 0:
                return TEXT_UNKNOWN;
            case 4:
                return TEXT_SPACE;
            case 5:
                return TEXT_SUGGESTION;
            case 6:
                return TEXT_VOICE;
            default:
                return null;
        }
    }

    public static ek getDescriptor() {
        return bo.a_3;
    }
}
