/*
 * Carries one row of speed-measurement settings, read by column name from a cursor's current row;
 * COLUMNS lists the same names the cursor constructor reads.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.database.Cursor;

public final class SpeedConfig {

    /**
     * Names match the cursor constructor's reads, so a new column needs a field, a read there and
     * an entry here.
     */
    public static final String[] COLUMNS = {
        "countryCode",
        "downParameterType",
        "upParameterType",
        "destNECAddress",
        "destNDSAddress",
        "speedCnt",
        "foregroundSpeedCnt",
        "interval",
        "morningSpeedCnt",
        "middleSpeedHour",
        "afternoonSpeedCnt",
    };

    public String countryCode;
    /**
     * These are primitive int fields, so values from readInteger are unboxed when read, and the
     * no-argument constructor leaves them at zero.
     */
    public int downParameterType;
    public int upParameterType;
    public String destNECAddress;
    public String destNDSAddress;
    public int speedCnt;
    public int foregroundSpeedCnt;
    public int interval;
    public int morningSpeedCnt;
    public int middleSpeedHour;
    public int afternoonSpeedCnt;

    public SpeedConfig() {
    }

    /**
     * The cursor must already be positioned on a row; this constructor neither moves nor closes
     * it.
     */
    public SpeedConfig(Cursor cursor) {
        countryCode = CursorReader.readString(cursor, "countryCode");
        downParameterType = CursorReader.readInteger(cursor, "downParameterType");
        upParameterType = CursorReader.readInteger(cursor, "upParameterType");
        destNECAddress = CursorReader.readString(cursor, "destNECAddress");
        destNDSAddress = CursorReader.readString(cursor, "destNDSAddress");
        speedCnt = CursorReader.readInteger(cursor, "speedCnt");
        foregroundSpeedCnt = CursorReader.readInteger(cursor, "foregroundSpeedCnt");
        interval = CursorReader.readInteger(cursor, "interval");
        morningSpeedCnt = CursorReader.readInteger(cursor, "morningSpeedCnt");
        middleSpeedHour = CursorReader.readInteger(cursor, "middleSpeedHour");
        afternoonSpeedCnt = CursorReader.readInteger(cursor, "afternoonSpeedCnt");
    }
}
