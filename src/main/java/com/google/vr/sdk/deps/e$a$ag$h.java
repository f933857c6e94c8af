/*
 * Lists permission constants, each tied to a protobuf enum number from 0 to 8 in declaration
 * order. getNumber returns a constant's number, and a(int) maps a number back, giving null for any
 * number not listed.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$ag$h implements EnumLite {
    UNKNOWN_PERMISSION(0),
    ACCESS_COARSE_LOCATION(1),
    CAMERA(2),
    READ_EXTERNAL_STORAGE(3),
    WRITE_EXTERNAL_STORAGE(4),
    SYSTEM_ALERT_WINDOW(5),
    BIND_NOTIFICATION_LISTENER_SERVICE(6),
    BIND_CONDITION_PROVIDER_SERVICE(7),
    ACCESS_NOTIFICATION_POLICY(8);
    
    /**
     * Set once by the constructor and read by getNumber. For this enum it equals ordinal() for
     * each constant, but code that needs the wire value should still go through getNumber.
     */
    public final int j;

    static {
        e$a$ag$h[] allValues = {UNKNOWN_PERMISSION, ACCESS_COARSE_LOCATION, CAMERA, READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE, SYSTEM_ALERT_WINDOW, BIND_NOTIFICATION_LISTENER_SERVICE,
                BIND_CONDITION_PROVIDER_SERVICE, ACCESS_NOTIFICATION_POLICY};
    }

    private e$a$ag$h(int number) {
        this.j = number;
    }

    public final int getNumber() {
        return j;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$ag$h a(int value) {
        // A switch over the nine numbers 0 to 8: for example, a(2) returns CAMERA, while a(9) and
        // a(-1) reach default.
        switch (value) {
            case 0:
                return UNKNOWN_PERMISSION;
            case 1:
                return ACCESS_COARSE_LOCATION;
            case 2:
                return CAMERA;
            case 3:
                return READ_EXTERNAL_STORAGE;
            case 4:
                return WRITE_EXTERNAL_STORAGE;
            case 5:
                return SYSTEM_ALERT_WINDOW;
            case 6:
                return BIND_NOTIFICATION_LISTENER_SERVICE;
            case 7:
                return BIND_CONDITION_PROVIDER_SERVICE;
            case 8:
                return ACCESS_NOTIFICATION_POLICY;
            // An unknown number is signalled by null rather than by an exception, so callers must
            // check the result.
            default:
                return null;
        }
    }
}
