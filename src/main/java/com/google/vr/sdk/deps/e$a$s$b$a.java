/*
 * Enumerates eleven constants, from UNKNOWN through the texture formats, each bound to a fixed
 * protobuf wire number that getNumber returns. a(int) maps a number back to its constant and
 * returns null for any number outside 0 to 10, so callers must handle an unrecognized value
 * themselves.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$s$b$a implements EnumLite {
    UNKNOWN(0),
    PAGE(1),
    TEXT(2),
    SOUND_WAV(3),
    SOUND_OGG(4),
    TEXTURE_PNG(5),
    TEXTURE_JPEG(6),
    TEXTURE_WEBP(7),
    TEXTURE_FIFE_PNG(8),
    TEXTURE_FIFE_JPEG(9),
    TEXTURE_FIFE_WEBP(10);
    
    public final int l;

    private e$a$s$b$a(int i) {
        this.l = i;
    }

    public static e$a$s$b$a a(int i) {
        switch (i) {
            case 0:
                return UNKNOWN;
            case 1:
                return PAGE;
            case 2:
                return TEXT;
            case 3:
                return SOUND_WAV;
            case 4:
                return SOUND_OGG;
            case 5:
                return TEXTURE_PNG;
            case 6:
                return TEXTURE_JPEG;
            case 7:
                return TEXTURE_WEBP;
            case 8:
                return TEXTURE_FIFE_PNG;
            case 9:
                return TEXTURE_FIFE_JPEG;
            case 10:
                return TEXTURE_FIFE_WEBP;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.l;
    }
}
