/*
 * Maps four status constants to the protobuf numbers 0 to 3 and back. a(int) returns null for any
 * other number rather than throwing, and getNumber reports the number stored in e.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$w$b implements EnumLite {
    UNKNOWN(0),
    OK(1),
    UNEXPECTED_FORMAT(2),
    CONNECTION_ERROR(3);
    
    public final int e;

    private e$a$w$b(int i) {
        this.e = i;
    }

    public static e$a$w$b a(int i) {
        switch (i) {
            case 0:
                return UNKNOWN;
            case 1:
                return OK;
            case 2:
                return UNEXPECTED_FORMAT;
            case 3:
                return CONNECTION_ERROR;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.e;
    }
}
