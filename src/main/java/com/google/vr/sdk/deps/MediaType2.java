/*
 * Names three media types with fixed protobuf numbers 0 to 2, and maps between the constants and
 * those numbers under the EnumLite contract.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum MediaType2 implements EnumLite {
    UNKNOWN_MEDIA_TYPE(0),
    VR_PHOTO(1),
    VR_VIDEO(2);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        MediaType2[] entries = {UNKNOWN_MEDIA_TYPE, VR_PHOTO, VR_VIDEO};
    }

    private MediaType2(int value) {
        this.number = value;
    }

    /**
     * Returns null for any number other than 0, 1 or 2, e.g. forNumber(3), so a caller must handle
     * a value it does not recognize.
     */
    public static MediaType2 forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_MEDIA_TYPE;
            case 1:
                return VR_PHOTO;
            case 2:
                return VR_VIDEO;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.number;
    }
}
