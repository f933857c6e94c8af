/*
 * Enumerates four view sources with numbers 0 to 3, and translates between a constant and its
 * number for protobuf's EnumLite interface.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ViewSource implements EnumLite {
    UNKNOWN_VIEW_SOURCE(0),
    LOCAL(1),
    CAMERA(2),
    EXTENSION(3);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        ViewSource[] entries = {UNKNOWN_VIEW_SOURCE, LOCAL, CAMERA, EXTENSION};
    }

    private ViewSource(int value) {
        this.number = value;
    }

    /**
     * Unlisted values give null, e.g. forNumber(4) or forNumber(-1), so callers that store the
     * result must allow for that.
     */
    public static ViewSource forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_VIEW_SOURCE;
            case 1:
                return LOCAL;
            case 2:
                return CAMERA;
            case 3:
                return EXTENSION;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.number;
    }
}
