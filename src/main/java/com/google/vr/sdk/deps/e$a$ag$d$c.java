/*
 * Pairs the three sensor constants with protobuf enum numbers; getNumber gives a constant's number
 * and a(int) gives the constant for a number.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$ag$d$c implements EnumLite {
    SENSOR_UNKNOWN(0),
    /**
     * Declaration order differs from number order: SENSOR_ACCEL has ordinal 1 but number 2, so the
     * wire value must come from getNumber, not ordinal().
     */
    SENSOR_ACCEL(2),
    SENSOR_GYRO(1);
    
    public final int d;

    static {
        e$a$ag$d$c[] allValues = {SENSOR_UNKNOWN, SENSOR_ACCEL, SENSOR_GYRO};
    }

    private e$a$ag$d$c(int number) {
        this.d = number;
    }

    public final int getNumber() {
        return d;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$ag$d$c a(int value) {
        if (value == 0) {
            return SENSOR_UNKNOWN;
        }
        // Number 1 maps to SENSOR_GYRO, the last declared constant, so a(1) returns SENSOR_GYRO.
        if (value == 1) {
            return SENSOR_GYRO;
        }
        if (value != 2) {
            return null;
        }
        return SENSOR_ACCEL;
    }
}
