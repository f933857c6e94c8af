/*
 * Carries one row of measurement settings read from a cursor, and renders its eight elapsed-time
 * and ratio values as one comma-separated parameter string. COLUMNS names the columns the cursor
 * constructor reads, each into the field of the same name. The no-argument constructor leaves
 * every field null or zero for callers to fill. counter and decimalValue are not columns and are
 * not set by either constructor.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Locale;

public final class MeasureConfig {

    /**
     * Kept in step with the cursor constructor: each name here is read there into the field of the
     * same name, so adding a column means adding a field, a read and an entry here.
     */
    public static final String[] COLUMNS = {
        "measureKey",
        "countryCode",
        "networkType",
        "retryType",
        "mode",
        "upperLimitSpeed",
        "lowerLimitSpeed",
        "packetSendInterval",
        "initPacketSize",
        "packetSize",
        "packetAddSize",
        "trainInterval",
        "estimateTime",
        "estimateInterval",
        "estimateCnt",
        "tcpPort",
        "udpPort",
        "downloadUrl",
        "upperLimitRetryRate",
        "lowerLimitRetryRate",
        "pageEstimateCnt",
        "pageUpperLimitRetryRate",
        "pageLowerLimitRetryRate",
        "minAveElapsedTime",
        "maxAveElapsedTime",
        "bottomElapsedTime",
        "tcpOverHead",
        "thresholdRetioMin",
        "thresholdRetioMax",
        "pctNextRetio",
        "packetLossPctRetio",
    };

    public Integer measureKey;
    public String countryCode;
    public Integer networkType;
    public Integer retryType;
    public Integer mode;
    /**
     * Speed limits and the send and train intervals are held as String exactly as read, so any
     * numeric use has to parse them.
     */
    public String upperLimitSpeed;
    public String lowerLimitSpeed;
    public String packetSendInterval;
    public Integer initPacketSize;
    public Integer packetSize;
    public Integer packetAddSize;
    public String trainInterval;
    public Integer estimateTime;
    public Integer estimateInterval;
    public Integer estimateCnt;
    public Integer tcpPort;
    public Integer udpPort;
    public String downloadUrl;
    /**
     * Retry rates are read as Double, while the elapsed-time and ratio values below are read as
     * Float.
     */
    public Double upperLimitRetryRate;
    public Double lowerLimitRetryRate;
    public Integer pageEstimateCnt;
    public Double pageUpperLimitRetryRate;
    public Double pageLowerLimitRetryRate;
    /**
     * These eight Float fields feed toParameterString, which needs every one of them to be
     * non-null.
     */
    public Float minAveElapsedTime;
    public Float maxAveElapsedTime;
    public Float bottomElapsedTime;
    public Float tcpOverHead;
    public Float thresholdRetioMin;
    public Float thresholdRetioMax;
    public Float pctNextRetio;
    public Float packetLossPctRetio;

    /**
     * Not a column: it starts at zero and neither constructor sets it.
     */
    public int counter;

    /**
     * Not a column: it starts null and neither constructor sets it.
     */
    public BigDecimal decimalValue;

    public MeasureConfig() {
    }

    /**
     * The cursor must already be on a row; boxed fields keep whatever CursorReader returns, and no
     * defaults are applied here.
     */
    public MeasureConfig(Cursor cursor) {
        measureKey = CursorReader.readInteger(cursor, "measureKey");
        countryCode = CursorReader.readString(cursor, "countryCode");
        networkType = CursorReader.readInteger(cursor, "networkType");
        retryType = CursorReader.readInteger(cursor, "retryType");
        mode = CursorReader.readInteger(cursor, "mode");
        upperLimitSpeed = CursorReader.readString(cursor, "upperLimitSpeed");
        lowerLimitSpeed = CursorReader.readString(cursor, "lowerLimitSpeed");
        packetSendInterval = CursorReader.readString(cursor, "packetSendInterval");
        initPacketSize = CursorReader.readInteger(cursor, "initPacketSize");
        packetSize = CursorReader.readInteger(cursor, "packetSize");
        packetAddSize = CursorReader.readInteger(cursor, "packetAddSize");
        trainInterval = CursorReader.readString(cursor, "trainInterval");
        estimateTime = CursorReader.readInteger(cursor, "estimateTime");
        estimateInterval = CursorReader.readInteger(cursor, "estimateInterval");
        estimateCnt = CursorReader.readInteger(cursor, "estimateCnt");
        tcpPort = CursorReader.readInteger(cursor, "tcpPort");
        udpPort = CursorReader.readInteger(cursor, "udpPort");
        downloadUrl = CursorReader.readString(cursor, "downloadUrl");
        upperLimitRetryRate = CursorReader.readDouble(cursor, "upperLimitRetryRate");
        lowerLimitRetryRate = CursorReader.readDouble(cursor, "lowerLimitRetryRate");
        pageEstimateCnt = CursorReader.readInteger(cursor, "pageEstimateCnt");
        pageUpperLimitRetryRate = CursorReader.readDouble(cursor, "pageUpperLimitRetryRate");
        pageLowerLimitRetryRate = CursorReader.readDouble(cursor, "pageLowerLimitRetryRate");

        minAveElapsedTime = CursorReader.readFloat(cursor, "minAveElapsedTime");
        maxAveElapsedTime = CursorReader.readFloat(cursor, "maxAveElapsedTime");
        bottomElapsedTime = CursorReader.readFloat(cursor, "bottomElapsedTime");
        tcpOverHead = CursorReader.readFloat(cursor, "tcpOverHead");
        thresholdRetioMin = CursorReader.readFloat(cursor, "thresholdRetioMin");
        thresholdRetioMax = CursorReader.readFloat(cursor, "thresholdRetioMax");
        pctNextRetio = CursorReader.readFloat(cursor, "pctNextRetio");
        packetLossPctRetio = CursorReader.readFloat(cursor, "packetLossPctRetio");
    }

    public final String toParameterString() {
        // Returns null unless all eight values are present. Locale.US keeps the decimal point a
        // period on devices whose locale uses a comma, and %f prints six decimals, so a
        // minAveElapsedTime of 1.5 becomes 1.500000 and the result reads like
        // 1.500000,3.000000,... in the field order shown.
        return (minAveElapsedTime != null &&
                maxAveElapsedTime != null &&
                bottomElapsedTime != null &&
                tcpOverHead != null &&
                thresholdRetioMin != null &&
                thresholdRetioMax != null &&
                pctNextRetio != null &&
                packetLossPctRetio != null
        ) ? String.format(Locale.US, "%f,%f,%f,%f,%f,%f,%f,%f",
                minAveElapsedTime,
                maxAveElapsedTime,
                bottomElapsedTime,
                tcpOverHead,
                thresholdRetioMin,
                thresholdRetioMax,
                pctNextRetio,
                packetLossPctRetio
        ) : null;
    }
}
