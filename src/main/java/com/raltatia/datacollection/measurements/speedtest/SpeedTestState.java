/*
 * Enumerates the phases of a speed test in run order so nextState can move a test forward one
 * step, and carries an error flag that is written to and read from a Parcel along with the
 * constant's name.
 */
package com.raltatia.datacollection.measurements.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

public enum SpeedTestState implements Parcelable {
    NOT_STARTED,
    PRE_TEST_RUNNING,
    PING_RUNNING,
    DL_PREPARING,
    DL_STARTED,
    DL_RUNNING,
    UL_PREPARING,
    UL_STARTED,
    UL_RUNNING,
    JUST_COMPLETED,
    ALREADY_COMPLETED
    ;


    /**
     * Cached once so nextState does not allocate a fresh copy of values() on every call.
     */
    public static final SpeedTestState[] vals = values();

    /**
     * Enum constants are shared singletons, so setting this on one constant is seen by every
     * holder of that constant, including code that gets it back from a Parcel.
     */
    public boolean errorHappened = false;

    /**
     * Clamps at the last constant: JUST_COMPLETED (ordinal 9) gives ALREADY_COMPLETED, and
     * ALREADY_COMPLETED (ordinal 10) gives itself.
     */
    public SpeedTestState nextState() {
       return vals[Math.min(ordinal() + 1, vals.length - 1)];
    }

    public void markError() {
        this.errorHappened = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then the flag as one byte; createFromParcel reads them back in that same
        // order.
        dest.writeString(name());
        dest.writeByte((byte) (this.errorHappened ? 1 : 0));
    }

    public static final Parcelable.Creator<SpeedTestState> CREATOR = new Parcelable.Creator<SpeedTestState>() {
        @Override
        public SpeedTestState createFromParcel(Parcel source) {
            // valueOf throws if the string matches no constant; it returns the shared constant,
            // whose flag the next line overwrites.
            SpeedTestState s = SpeedTestState.valueOf(source.readString());
            s.errorHappened = source.readByte() == 1;
            return s;
        }

        @Override
        public SpeedTestState[] newArray(int size) {
            return new SpeedTestState[size];
        }
    };
}
