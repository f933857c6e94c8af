/*
 * Lists three result states numbered 0 to 2, and converts both ways between each state and its
 * number as protobuf's EnumLite requires.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ResultStatus implements EnumLite {
    STATUS_UNKNOWN(0),
    STATUS_COMPLETE(1),
    STATUS_ERROR(2);
    
    public final int number;

    static {
        // Unused list of all constants, kept as generated.
        ResultStatus[] entries = {STATUS_UNKNOWN, STATUS_COMPLETE, STATUS_ERROR};
    }

    private ResultStatus(int value) {
        this.number = value;
    }

    /**
     * Undoes getNumber for each of the three states. Values it does not list, like 7, come back as
     * null instead of raising an error.
     */
    public static ResultStatus forNumber(int value) {
        switch (value) {
            case 0:
                return STATUS_UNKNOWN;
            case 1:
                return STATUS_COMPLETE;
            case 2:
                return STATUS_ERROR;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return this.number;
    }
}
