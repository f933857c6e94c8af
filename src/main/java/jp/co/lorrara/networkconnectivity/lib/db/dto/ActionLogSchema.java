/*
 * Maps one action-log record to and from SQLite: it builds the CREATE TABLE statement, lists the
 * column names, turns a cursor row into an ActionLog and copies an ActionLog into ContentValues
 * for a write. Two tables, ActionLog and StayActionLog, share one column layout because both table
 * builders delegate to the same parameterized statement builder. Data flows both ways through one
 * naming contract: fillContentValues keys each value by a column name, the table stores it under
 * the declared type, and fromCursor reads it back by that same name. Date fields travel as text
 * through CommonUtils in both directions, so the write and read paths have to stay symmetrical.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.content.ContentValues;
import android.database.Cursor;

import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;

/**
 * Holds only static members and keeps no per-instance state, so its methods are called on the
 * class itself and final blocks subclassing. A column that is added, renamed or retyped has to be
 * changed in four places in step (columnNames, createTableSql, fromCursor and fillContentValues),
 * because none of them is derived from another.
 */
public final class ActionLogSchema {

    /**
     * Lists the column names in the same order createTableSql declares them, with id first, which
     * suits use as a query projection. Only the array reference is final; its elements can still
     * be reassigned by any caller. Each name has to match the one in the CREATE TABLE statement,
     * since SQLite resolves requested columns against the table definition.
     */
    public static final String[] columnNames = new String[] {"id", "actionType", "logType", "applicationVersion", "deviceType", "osVersion", "carrier", "plmn", "networkType", "endNetworkType", "createAt", "currentLatitude", "currentLongitude", "course", "speed", "accuracy", "verticalAccuracy", "altitude", "updateAt", "latencyTime", "latencyUrl", "latencyClassName", "dataState", "callState", "screenState", "errorCode", "baseStationID", "baseStationLatitude", "baseStationLongitude", "networkID", "cid", "lac", "psc", "radioNetworkType", "radioPhoneType", "pictBar", "rscp", "rssi", "ecio", "evdoRssi", "evdoEcio", "cdmaRssi", "cdmaEcio", "lteSignalStrength", "lteRsrp", "lteRsrq", "lteRssnr", "lteCqi", "signalStrength", "ber", "snr", "gsm", "isSend", "sessionID", "satelliteCount", "gpsType", "roaming", "timeZone", "timeZoneOffset", "moduleVersion", "endRadioNetworkType", "simPlmn", "simCarrier", "cdmaSystemID", "cdmaSystemIDLv17", "responseCode", "simState", "cellType", "enbID", "rncID", "cellID", "ecgi", "cgi", "createID", "firmwareNo", "lteTac", "lteCi", "lteRssi", "ltePci", "ecno", "evdoSnr", "signalStrengthDbm",
    "asuLevel", "signalStrengthLevel", "cdmaDbm", "cdmaLevel", "evdoLevel", "evdoDbm", "wiFiRssi", "wiFiSpeed", "wiFiScanCount", "serviceState", "lteRsrpV2", "lteRsrqV2", "lteRssnrV2", "oldSessionID", "dozeMode", "airplaneMode", "powerSaveMode", "securityPatch", "sameLoggingKey", "startTestAt", "midTestAt", "endTestAt", "latencyRunTime", "dataSaverMode", "mockLocationFlag", "mobileDataOffFlag", "connectionRunTime", "localeLangCode", "localeCountryCode", "localeCurrencyCode", "fixedSessionID", "arfcn", "endLteRsrpV2", "endLteRsrqV2", "errorInfo", "networkIsoCc", "simIsoCc", "networkApn", "pingResult", "pingRtt", "endDozeMode", "endPowerSaveMode", "advertID", "batteryLevel", "endEcgi", "registedCellType", "voiceRadioNetworkType", "dataRadioNetworkType", "activityDate", "activityType", "activityConfidence", "networkMode", "whiteListMode", "speedStartAt",
    "speedValue", "speedSize", "speedStatus", "speedTime", "speedParameterKey", "speedErrorCode", "speedEndAt", "speedJitter", "speedRtt", "speedPacketLossRate", "speedRunTime", "speedApiVer", "speedPhase", "locationStatus", "bearingAccuracy", "speedAccuracy", "mobileDownBytes", "mobileUpBytes", "wifiDownBytes", "wifiUpBytes", "imei", "pressureValue", "pressureAccuracy", "pressureDateAt", "optInVersion", "usingCaFlag", "pingRttNanoTime", "externalID", "batteryPluggedType", "batteryChargeType", "userID", "locationSessionID", "cellBandwidths", "duplexMode", "channelNumber", "cellConnectionStatus", "standbyBucketType", "inactiveStatus", "gpsAverageSnr", "nrState", "frequencyRange", "csiRsrp", "csiRsrq", "csiSinr", "ssRsrp", "ssRsrq", "ssSinr", "nrLevel", "nrCi", "nrPci", "nrTac", "nrAllocatedFlag", "endcAvailableFlag", "dcnrRestrictedFlag"};

    /**
     * Returns the DDL for the ActionLog table; apart from the table name it adds nothing, so this
     * table's layout is exactly the one createTableSql builds.
     */
    public static final String createActionLogTable()
    {
        // The table name is a fixed literal, so every query against this table has to use the same
        // spelling for SQLite to find it.
        return createTableSql("ActionLog");
    }

    /**
     * Builds a CREATE TABLE statement for the given table name, which lets ActionLog and
     * StayActionLog share one column layout and one row mapping. The name is appended as-is
     * without quoting, so it has to be a valid SQLite identifier; both callers pass fixed
     * literals. Date fields such as createAt, updateAt and speedStartAt are declared text because
     * the mapping methods store formatted strings from CommonUtils, not numbers.
     */
    public static final String createTableSql(String tableName)
    {
        // The id clause controls writes: an insert with a NULL id gets a new rowid, which
        // AUTOINCREMENT keeps from reusing any rowid of a deleted row, while an insert whose id
        // already exists replaces that row instead of failing, because of ON CONFLICT REPLACE.
        // SQLite maps the declared types to affinities: double gives REAL, integer and smallint
        // give INTEGER, and text gives TEXT. INTEGER holds up to 64 bits, so the getLong reads in
        // fromCursor fit. The last column has no trailing comma, and the extra spaces inside some
        // fragments are ignored by the SQL parser.
        return (new StringBuilder()).append("create table ").append(tableName).append("(").append("id integer primary key on conflict replace autoincrement,").append("actionType integer,").append("logType integer,").append("applicationVersion text,").append("deviceType text,").append("osVersion text,").append("carrier text,").append("plmn text,").append("networkType integer,").append("endNetworkType integer,").append("createAt text,").append("currentLatitude double,").append("currentLongitude double,").append("course double,").append("speed double,").append("accuracy double,").append("verticalAccuracy double,").append("altitude double,").append("updateAt text,").append("latencyTime integer,").append("latencyUrl text,").append("latencyClassName text,").append("dataState integer,").append("callState integer,").append("screenState integer,").append("errorCode text,").append("baseStationID integer,").append("baseStationLatitude integer,").append("baseStationLongitude integer,").append("networkID integer,").append("cid integer,").append("lac integer,").append("psc integer,").append("radioNetworkType integer,").append("radioPhoneType integer,").append("pictBar integer,").append("rscp integer,").append("rssi integer,").append("ecio integer,").append("evdoRssi integer,").append("evdoEcio integer,").append("cdmaRssi integer,").append("cdmaEcio integer,").append("lteSignalStrength integer,").append("lteRsrp integer,").append("lteRsrq integer,").append("lteRssnr integer,").append("lteCqi integer,").append("signalStrength integer,").append("ber integer,").append("snr integer,").append("gsm integer,").append("isSend smallint,").append("sessionID text,").append("satelliteCount integer,").append("gpsType text,").append("roaming integer,").append("timeZone text,").append("timeZoneOffset integer,").append("moduleVersion text,").append("endRadioNetworkType integer,").append("simPlmn text,").append("simCarrier text,").append("cdmaSystemID integer,").append("cdmaSystemIDLv17 integer,").append("responseCode integer,").append("simState integer,").append("cellType text,").append("enbID integer,").append("rncID integer,").append("cellID integer,").append("ecgi text,").append("cgi text,").append("createID text,").append("firmwareNo text,").append("lteTac integer,").append("lteCi integer,").append("lteRssi integer,").append("ltePci integer,").append("ecno integer,").append("evdoSnr integer,").append("signalStrengthDbm integer," ).append("asuLevel integer,").append("signalStrengthLevel integer,").append("cdmaDbm integer,").append("cdmaLevel integer,").append("evdoLevel integer,").append("evdoDbm integer,").append("wiFiRssi integer,").append("wiFiSpeed integer,").append("wiFiScanCount integer,").append("serviceState integer,").append("lteRsrpV2 integer,").append("lteRsrqV2 integer,").append("lteRssnrV2 integer,").append("oldSessionID text,").append("dozeMode integer,").append("airplaneMode integer,").append("powerSaveMode integer,").append("securityPatch text,").append("sameLoggingKey text,").append("startTestAt text,").append("midTestAt text,").append("endTestAt text,").append("latencyRunTime integer,").append("dataSaverMode integer,").append("mockLocationFlag integer,").append("mobileDataOffFlag integer,").append("connectionRunTime integer,").append("localeLangCode text,").append("localeCountryCode text,").append("localeCurrencyCode text,").append("fixedSessionID text,").append("arfcn integer,").append("endLteRsrpV2 integer,").append("endLteRsrqV2 integer,").append("errorInfo text,").append("networkIsoCc text,").append("simIsoCc text,").append("networkApn text,").append("pingResult integer,").append("pingRtt integer,").append("endDozeMode integer,").append("endPowerSaveMode integer,").append("advertID text,").append("batteryLevel integer,").append("endEcgi text,").append("registedCellType text,").append("voiceRadioNetworkType integer,").append("dataRadioNetworkType integer,").append("activityDate text,").append("activityType integer,").append("activityConfidence integer,").append("networkMode integer,").append("whiteListMode integer,").append("speedStartAt text,").append("speedValue double,").append("speedSize integer,").append("speedStatus integer,").append("speedTime integer,").append("speedParameterKey integer,").append("speedErrorCode integer,").append("speedEndAt text,").append("speedJitter double,").append("speedRtt").append(" double,").append("speedPacketLossRate double,").append("speedRunTime double,").append("speedApiVer text,").append("speedPhase double,").append("locationStatus integer,").append("bearingAccuracy double,").append("speedAccuracy double,").append("mobileDownBytes integer,").append("mobileUpBytes integer,").append("wifiDownBytes integer,").append("wifiUpBytes integer,").append("imei text,").append("pressureValue double,").append("pressureAccuracy integer,").append("pressureDateAt text,").append("optInVersion text,").append("usingCaFlag integer, ").append("pingRttNanoTime integer, ").append("externalID text, ").append("batteryPluggedType integer, ").append("batteryChargeType integer, ").append("userID text, ").append("locationSessionID text, ").append("cellBandwidths text, ").append("duplexMode integer, ").append("channelNumber integer, ").append("cellConnectionStatus integer, ").append("standbyBucketType integer, ").append("inactiveStatus integer, ").append("gpsAverageSnr  double,").append("nrState integer, ").append("frequencyRange").append(" integer, ").append("csiRsrp integer, ").append("csiRsrq integer, ").append("csiSinr integer, ").append("ssRsrp integer, ").append("ssRsrq integer, ").append("ssSinr integer, ").append("nrLevel integer, ").append("nrCi integer, ").append("nrPci integer, ").append("nrTac integer, ").append("nrAllocatedFlag integer, ").append("endcAvailableFlag integer, ").append("dcnrRestrictedFlag integer ").append(")").toString();
    }



    /**
     * Returns the DDL for the StayActionLog table, which has the identical layout; rows from
     * either table can therefore pass through fromCursor and fillContentValues unchanged.
     */
    public static final String createStayActionLogTable()
    {
        // Reuses the same builder with a different literal, so any schema change made in
        // createTableSql applies to both tables at once.
        return createTableSql("StayActionLog");
    }


    /**
     * Builds a new ActionLog from the cursor's current row, looking up each value by column name
     * through CursorReader. Because lookups go by name, the reads need not follow the table order,
     * and several of them do not. The shown code never calls a move or close method on the cursor,
     * so the caller positions it on a row before each call, drives any iteration and closes it
     * afterwards.
     */
    public static ActionLog fromCursor(Cursor cursor)
    {
        // A fresh object is created per call, so objects built in a loop over several rows never
        // share field state.
        ActionLog log = new ActionLog();
        // The id is read back so that a later fillContentValues on this object writes the same id,
        // which makes an insert replace this row through ON CONFLICT REPLACE rather than add a
        // second copy.
        log.setId(CursorReader.getInteger(cursor, "id"));
        log.setActionType(CursorReader.getInteger(cursor, "actionType"));
        log.setLogType(CursorReader.getInteger(cursor, "logType"));
        log.setApplicationVersion(CursorReader.getString(cursor, "applicationVersion"));
        log.setDeviceType(CursorReader.getString(cursor, "deviceType"));
        log.setOsVersion(CursorReader.getString(cursor, "osVersion"));
        log.setCarrier(CursorReader.getString(cursor, "carrier"));
        log.setPlmn(CursorReader.getString(cursor, "plmn"));
        log.setNetworkType(CursorReader.getInteger(cursor, "networkType"));
        log.setEndNetworkType(CursorReader.getInteger(cursor, "endNetworkType"));
        // createAt is stored as text; CommonUtils.parseDate turns it back into a date, and it has
        // to accept exactly what CommonUtils.formatDate writes in fillContentValues, or a row that
        // was written will not read back to the same time.
        log.setCreateAt(CommonUtils.parseDate(CursorReader.getString(cursor, "createAt")));
        // Position and motion values come from columns declared double (REAL affinity) and are
        // read with getDouble, so they keep full double precision.
        log.setCurrentLatitude(CursorReader.getDouble(cursor, "currentLatitude"));
        log.setCurrentLongitude(CursorReader.getDouble(cursor, "currentLongitude"));
        log.setCourse(CursorReader.getDouble(cursor, "course"));
        log.setSpeed(CursorReader.getDouble(cursor, "speed"));
        log.setAccuracy(CursorReader.getDouble(cursor, "accuracy"));
        log.setAltitude(CursorReader.getDouble(cursor, "altitude"));
        // updateAt takes the same text-to-date path as createAt and relies on the same shared
        // format.
        log.setUpdateAt(CommonUtils.parseDate(CursorReader.getString(cursor, "updateAt")));
        // latencyTime is read with getLong although the column is declared integer; since SQLite
        // INTEGER is 64-bit, a value above the int limit of 2,147,483,647 reads back intact.
        log.setLatencyTime(CursorReader.getLong(cursor, "latencyTime"));
        log.setLatencyUrl(CursorReader.getString(cursor, "latencyUrl"));
        log.setLatencyClassName(CursorReader.getString(cursor, "latencyClassName"));
        log.setDataState(CursorReader.getInteger(cursor, "dataState"));
        log.setCallState(CursorReader.getInteger(cursor, "callState"));
        log.setScreenState(CursorReader.getInteger(cursor, "screenState"));
        log.setErrorCode(CursorReader.getString(cursor, "errorCode"));
        log.setBaseStationID(CursorReader.getInteger(cursor, "baseStationID"));
        log.setBaseStationLatitude(CursorReader.getInteger(cursor, "baseStationLatitude"));
        log.setBaseStationLongitude(CursorReader.getInteger(cursor, "baseStationLongitude"));
        log.setNetworkID(CursorReader.getInteger(cursor, "networkID"));
        log.setCid(CursorReader.getInteger(cursor, "cid"));
        log.setLac(CursorReader.getInteger(cursor, "lac"));
        log.setPsc(CursorReader.getInteger(cursor, "psc"));
        log.setRadioNetworkType(CursorReader.getInteger(cursor, "radioNetworkType"));
        log.setRadioPhoneType(CursorReader.getInteger(cursor, "radioPhoneType"));
        log.setPictBar(CursorReader.getInteger(cursor, "pictBar"));
        log.setRscp(CursorReader.getInteger(cursor, "rscp"));
        log.setRssi(CursorReader.getInteger(cursor, "rssi"));
        log.setEcio(CursorReader.getInteger(cursor, "ecio"));
        log.setEvdoRssi(CursorReader.getInteger(cursor, "evdoRssi"));
        log.setEvdoEcio(CursorReader.getInteger(cursor, "evdoEcio"));
        log.setCdmaRssi(CursorReader.getInteger(cursor, "cdmaRssi"));
        log.setCdmaEcio(CursorReader.getInteger(cursor, "cdmaEcio"));
        log.setLteSignalStrength(CursorReader.getInteger(cursor, "lteSignalStrength"));
        log.setLteRsrp(CursorReader.getInteger(cursor, "lteRsrp"));
        log.setLteRsrq(CursorReader.getInteger(cursor, "lteRsrq"));
        log.setLteRssnr(CursorReader.getInteger(cursor, "lteRssnr"));
        log.setLteCqi(CursorReader.getInteger(cursor, "lteCqi"));
        log.setSignalStrength(CursorReader.getInteger(cursor, "signalStrength"));
        log.setBer(CursorReader.getInteger(cursor, "ber"));
        log.setSnr(CursorReader.getInteger(cursor, "snr"));
        log.setGsm(CursorReader.getInteger(cursor, "gsm"));
        // isSend is kept as 1 or 0 in a smallint column; only the stored value 1 becomes true, so
        // any other number, for example 2 or 0, reads back as false.
        log.setIsSend(CursorReader.getInteger(cursor, "isSend").intValue() == 1);
        log.setSessionID(CursorReader.getString(cursor, "sessionID"));
        log.setSatelliteCount(CursorReader.getInteger(cursor, "satelliteCount"));
        log.setGpsType(CursorReader.getString(cursor, "gpsType"));
        log.setRoaming(CursorReader.getInteger(cursor, "roaming"));
        log.setTimeZone(CursorReader.getString(cursor, "timeZone"));
        log.setTimeZoneOffset(CursorReader.getInteger(cursor, "timeZoneOffset"));
        log.setModuleVersion(CursorReader.getString(cursor, "moduleVersion"));
        log.setEndRadioNetworkType(CursorReader.getInteger(cursor, "endRadioNetworkType"));
        log.setSimPlmn(CursorReader.getString(cursor, "simPlmn"));
        log.setSimCarrier(CursorReader.getString(cursor, "simCarrier"));
        log.setCdmaSystemID(CursorReader.getInteger(cursor, "cdmaSystemID"));
        log.setCdmaSystemIDLv17(CursorReader.getInteger(cursor, "cdmaSystemIDLv17"));
        log.setResponseCode(CursorReader.getInteger(cursor, "responseCode"));
        log.setSimState(CursorReader.getInteger(cursor, "simState"));
        log.setCellType(CursorReader.getString(cursor, "cellType"));
        log.setEnbID(CursorReader.getInteger(cursor, "enbID"));
        log.setRncID(CursorReader.getInteger(cursor, "rncID"));
        log.setCellID(CursorReader.getInteger(cursor, "cellID"));
        log.setEcgi(CursorReader.getString(cursor, "ecgi"));
        log.setCgi(CursorReader.getString(cursor, "cgi"));
        log.setCreateID(CursorReader.getString(cursor, "createID"));
        log.setFirmwareNo(CursorReader.getString(cursor, "firmwareNo"));
        log.setLteTac(CursorReader.getInteger(cursor, "lteTac"));
        log.setLteCi(CursorReader.getInteger(cursor, "lteCi"));
        log.setLteRssi(CursorReader.getInteger(cursor, "lteRssi"));
        log.setLtePci(CursorReader.getInteger(cursor, "ltePci"));
        log.setEcno(CursorReader.getInteger(cursor, "ecno"));
        log.setEvdoSnr(CursorReader.getInteger(cursor, "evdoSnr"));
        log.setSignalStrengthDbm(CursorReader.getInteger(cursor, "signalStrengthDbm"));
        log.setAsuLevel(CursorReader.getInteger(cursor, "asuLevel"));
        log.setSignalStrengthLevel(CursorReader.getInteger(cursor, "signalStrengthLevel"));
        log.setCdmaDbm(CursorReader.getInteger(cursor, "cdmaDbm"));
        log.setCdmaLevel(CursorReader.getInteger(cursor, "cdmaLevel"));
        log.setEvdoLevel(CursorReader.getInteger(cursor, "evdoLevel"));
        log.setEvdoDbm(CursorReader.getInteger(cursor, "evdoDbm"));
        log.setWiFiRssi(CursorReader.getInteger(cursor, "wiFiRssi"));
        log.setWiFiSpeed(CursorReader.getInteger(cursor, "wiFiSpeed"));
        log.setWiFiScanCount(CursorReader.getInteger(cursor, "wiFiScanCount"));
        log.setServiceState(CursorReader.getInteger(cursor, "serviceState"));
        log.setLteRsrpV2(CursorReader.getInteger(cursor, "lteRsrpV2"));
        log.setLteRsrqV2(CursorReader.getInteger(cursor, "lteRsrqV2"));
        log.setLteRssnrV2(CursorReader.getInteger(cursor, "lteRssnrV2"));
        log.setOldSessionID(CursorReader.getString(cursor, "oldSessionID"));
        log.setDozeMode(CursorReader.getInteger(cursor, "dozeMode"));
        log.setAirplaneMode(CursorReader.getInteger(cursor, "airplaneMode"));
        log.setPowerSaveMode(CursorReader.getInteger(cursor, "powerSaveMode"));
        log.setSecurityPatch(CursorReader.getString(cursor, "securityPatch"));
        log.setSameLoggingKey(CursorReader.getString(cursor, "sameLoggingKey"));
        // The three test timestamps are each parsed from their own text column, and each depends
        // on CommonUtils.parseDate matching what CommonUtils.formatDate wrote for it.
        log.setStartTestAt(CommonUtils.parseDate(CursorReader.getString(cursor, "startTestAt")));
        log.setMidTestAt(CommonUtils.parseDate(CursorReader.getString(cursor, "midTestAt")));
        log.setEndTestAt(CommonUtils.parseDate(CursorReader.getString(cursor, "endTestAt")));
        // latencyRunTime is read with getLong so the full 64-bit column value reaches the setter.
        log.setLatencyRunTime(CursorReader.getLong(cursor, "latencyRunTime"));
        log.setDataSaverMode(CursorReader.getInteger(cursor, "dataSaverMode"));
        log.setMockLocationFlag(CursorReader.getInteger(cursor, "mockLocationFlag"));
        log.setMobileDataOffFlag(CursorReader.getInteger(cursor, "mobileDataOffFlag"));
        // connectionRunTime also uses getLong, like latencyRunTime, so long durations are not cut
        // to int range.
        log.setConnectionRunTime(CursorReader.getLong(cursor, "connectionRunTime"));
        // localeCountryCode is read before localeLangCode, the reverse of the table order; with
        // by-name lookup this order has no effect on the result.
        log.setLocaleCountryCode(CursorReader.getString(cursor, "localeCountryCode"));
        log.setLocaleLangCode(CursorReader.getString(cursor, "localeLangCode"));
        log.setLocaleCurrencyCode(CursorReader.getString(cursor, "localeCurrencyCode"));
        log.setFixedSessionID(CursorReader.getString(cursor, "fixedSessionID"));
        log.setArfcn(CursorReader.getInteger(cursor, "arfcn"));
        log.setEndLteRsrpV2(CursorReader.getInteger(cursor, "endLteRsrpV2"));
        log.setEndLteRsrqV2(CursorReader.getInteger(cursor, "endLteRsrqV2"));
        log.setErrorInfo(CursorReader.getString(cursor, "errorInfo"));
        log.setNetworkIsoCc(CursorReader.getString(cursor, "networkIsoCc"));
        log.setSimIsoCc(CursorReader.getString(cursor, "simIsoCc"));
        log.setNetworkApn(CursorReader.getString(cursor, "networkApn"));
        log.setPingResult(CursorReader.getInteger(cursor, "pingResult"));
        // pingRtt is read as a long while pingResult just above uses getInteger; both columns are
        // declared integer, so the choice only sets the Java type handed to each setter.
        log.setPingRtt(CursorReader.getLong(cursor, "pingRtt"));
        log.setEndDozeMode(CursorReader.getInteger(cursor, "endDozeMode"));
        log.setEndPowerSaveMode(CursorReader.getInteger(cursor, "endPowerSaveMode"));
        log.setAdvertID(CursorReader.getString(cursor, "advertID"));
        log.setBatteryLevel(CursorReader.getInteger(cursor, "batteryLevel"));
        log.setEndEcgi(CursorReader.getString(cursor, "endEcgi"));
        log.setRegistedCellType(CursorReader.getString(cursor, "registedCellType"));
        log.setVoiceRadioNetworkType(CursorReader.getInteger(cursor, "voiceRadioNetworkType"));
        log.setDataRadioNetworkType(CursorReader.getInteger(cursor, "dataRadioNetworkType"));
        // networkMode is read before the activity columns although the table places it after them;
        // lookups by name make this order irrelevant.
        log.setNetworkMode(CursorReader.getInteger(cursor, "networkMode"));
        // activityDate is parsed from text with the same CommonUtils format as the other date
        // columns.
        log.setActivityDate(CommonUtils.parseDate(CursorReader.getString(cursor, "activityDate")));
        log.setActivityType(CursorReader.getInteger(cursor, "activityType"));
        log.setActivityConfidence(CursorReader.getInteger(cursor, "activityConfidence"));
        log.setWhiteListMode(CursorReader.getInteger(cursor, "whiteListMode"));
        // speedStartAt and speedEndAt, read a few lines apart, are both text columns parsed into
        // dates.
        log.setSpeedStartAt(CommonUtils.parseDate(CursorReader.getString(cursor, "speedStartAt")));
        log.setSpeedValue(CursorReader.getDouble(cursor, "speedValue"));
        // speedSize and speedTime use getLong, which keeps values above the int range, for example
        // 3,000,000,000, that getInteger could not hold.
        log.setSpeedSize(CursorReader.getLong(cursor, "speedSize"));
        log.setSpeedStatus(CursorReader.getInteger(cursor, "speedStatus"));
        log.setSpeedTime(CursorReader.getLong(cursor, "speedTime"));
        log.setSpeedParameterKey(CursorReader.getInteger(cursor, "speedParameterKey"));
        // speedErrorCode is read as a string from a column declared integer; under INTEGER
        // affinity SQLite stores numeric text such as "42" as the number 42, which getString
        // returns as "42" again, while text that is not numeric is stored as text unchanged.
        log.setSpeedErrorCode(CursorReader.getString(cursor, "speedErrorCode"));
        log.setSpeedEndAt(CommonUtils.parseDate(CursorReader.getString(cursor, "speedEndAt")));
        log.setSpeedJitter(CursorReader.getDouble(cursor, "speedJitter"));
        log.setSpeedRtt(CursorReader.getDouble(cursor, "speedRtt"));
        log.setSpeedPacketLossRate(CursorReader.getDouble(cursor, "speedPacketLossRate"));
        log.setSpeedRunTime(CursorReader.getDouble(cursor, "speedRunTime"));
        log.setSpeedApiVer(CursorReader.getString(cursor, "speedApiVer"));
        // speedPhase is declared double in the table but read through getFloat, so it comes back
        // at float precision of roughly seven significant digits.
        log.setSpeedPhase(CursorReader.getFloat(cursor, "speedPhase"));
        log.setLocationStatus(CursorReader.getInteger(cursor, "locationStatus"));
        // bearingAccuracy and speedAccuracy follow the same pattern: REAL columns read as float.
        log.setBearingAccuracy(CursorReader.getFloat(cursor, "bearingAccuracy"));
        log.setSpeedAccuracy(CursorReader.getFloat(cursor, "speedAccuracy"));
        // verticalAccuracy is read here, far from its table position next to accuracy; the by-name
        // lookup means the placement has no effect.
        log.setVerticalAccuracy(CursorReader.getDouble(cursor, "verticalAccuracy"));
        // The four traffic byte counters are read with getLong, so totals beyond 2,147,483,647
        // bytes survive the round trip.
        log.setMobileDownBytes(CursorReader.getLong(cursor, "mobileDownBytes"));
        log.setMobileUpBytes(CursorReader.getLong(cursor, "mobileUpBytes"));
        log.setWifiDownBytes(CursorReader.getLong(cursor, "wifiDownBytes"));
        log.setWifiUpBytes(CursorReader.getLong(cursor, "wifiUpBytes"));
        log.setImei(CursorReader.getString(cursor, "imei"));
        log.setPressureAccuracy(CursorReader.getInteger(cursor, "pressureAccuracy"));
        // pressureValue is a double column read with getFloat, like speedPhase.
        log.setPressureValue(CursorReader.getFloat(cursor, "pressureValue"));
        // pressureDateAt is a text column turned into a date through CommonUtils.parseDate.
        log.setPressureDateAt(CommonUtils.parseDate(CursorReader.getString(cursor, "pressureDateAt")));
        log.setOptInVersion(CursorReader.getString(cursor, "optInVersion"));
        log.setUsingCaFlag(CursorReader.getInteger(cursor, "usingCaFlag"));
        // pingRttNanoTime needs getLong: a round trip of 3 seconds is 3,000,000,000 nanoseconds,
        // which is above the int maximum of 2,147,483,647.
        log.setPingRttNanoTime(CursorReader.getLong(cursor, "pingRttNanoTime"));
        log.setExternalID(CursorReader.getString(cursor, "externalID"));
        log.setBatteryPluggedType(CursorReader.getInteger(cursor, "batteryPluggedType"));
        log.setBatteryChargeType(CursorReader.getInteger(cursor, "batteryChargeType"));
        log.setUserID(CursorReader.getString(cursor, "userID"));
        log.setLocationSessionID(CursorReader.getString(cursor, "locationSessionID"));
        log.setCellBandwidths(CursorReader.getString(cursor, "cellBandwidths"));
        log.setDuplexMode(CursorReader.getInteger(cursor, "duplexMode"));
        log.setChannelNumber(CursorReader.getInteger(cursor, "channelNumber"));
        log.setCellConnectionStatus(CursorReader.getInteger(cursor, "cellConnectionStatus"));
        // inactiveStatus is read before standbyBucketType, the reverse of the table order, with no
        // effect because reads go by name.
        log.setInactiveStatus(CursorReader.getInteger(cursor, "inactiveStatus"));
        log.setStandbyBucketType(CursorReader.getInteger(cursor, "standbyBucketType"));
        // gpsAverageSnr is another double column read with getFloat.
        log.setGpsAverageSnr(CursorReader.getFloat(cursor, "gpsAverageSnr"));
        log.setNrState(CursorReader.getInteger(cursor, "nrState"));
        log.setFrequencyRange(CursorReader.getInteger(cursor, "frequencyRange"));
        log.setCsiRsrp(CursorReader.getInteger(cursor, "csiRsrp"));
        log.setCsiRsrq(CursorReader.getInteger(cursor, "csiRsrq"));
        log.setCsiSinr(CursorReader.getInteger(cursor, "csiSinr"));
        log.setSsRsrp(CursorReader.getInteger(cursor, "ssRsrp"));
        log.setSsRsrq(CursorReader.getInteger(cursor, "ssRsrq"));
        log.setSsSinr(CursorReader.getInteger(cursor, "ssSinr"));
        log.setNrLevel(CursorReader.getInteger(cursor, "nrLevel"));
        // nrCi is the only value in this NR block read with getLong; the other NR columns go
        // through getInteger.
        log.setNrCi(CursorReader.getLong(cursor, "nrCi"));
        log.setNrPci(CursorReader.getInteger(cursor, "nrPci"));
        log.setNrTac(CursorReader.getInteger(cursor, "nrTac"));
        log.setNrAllocatedFlag(CursorReader.getInteger(cursor, "nrAllocatedFlag"));
        log.setEndcAvailableFlag(CursorReader.getInteger(cursor, "endcAvailableFlag"));
        log.setDcnrRestrictedFlag(CursorReader.getInteger(cursor, "dcnrRestrictedFlag"));
        // The populated object is returned; the shown code leaves closing the cursor to the
        // caller.
        return log;
    }

    /**
     * Copies the ActionLog's fields into the caller's ContentValues under the table's column
     * names, ready for an insert into ActionLog or StayActionLog. Each put overwrites an entry
     * with the same key and leaves other keys untouched, so a ContentValues that is reused across
     * rows can still carry entries the caller added earlier.
     */
    public static void fillContentValues(ContentValues values, ActionLog actionLog)
    {
        // id is included, so writing an object that came from fromCursor replaces the stored row
        // through ON CONFLICT REPLACE, while a NULL id lets SQLite assign a fresh one.
        values.put("id", actionLog.getId());
        values.put("actionType", actionLog.getActionType());
        values.put("logType", actionLog.getLogType());
        values.put("applicationVersion", actionLog.getApplicationVersion());
        values.put("deviceType", actionLog.getDeviceType());
        values.put("osVersion", actionLog.getOsVersion());
        values.put("carrier", actionLog.getCarrier());
        values.put("plmn", actionLog.getPlmn());
        values.put("networkType", actionLog.getNetworkType());
        values.put("endNetworkType", actionLog.getEndNetworkType());
        // Dates are stored as text made by CommonUtils.formatDate; fromCursor reads them back with
        // CommonUtils.parseDate, so the two must agree on one format.
        values.put("createAt", CommonUtils.formatDate(actionLog.getCreateAt()));
        values.put("currentLatitude", actionLog.getCurrentLatitude());
        values.put("currentLongitude", actionLog.getCurrentLongitude());
        values.put("course", actionLog.getCourse());
        values.put("speed", actionLog.getSpeed());
        values.put("accuracy", actionLog.getAccuracy());
        values.put("altitude", actionLog.getAltitude());
        // updateAt is formatted the same way as createAt so that both columns parse with the same
        // rule.
        values.put("updateAt", CommonUtils.formatDate(actionLog.getUpdateAt()));
        // latencyTime goes into an integer column, which holds 64-bit values, matching the getLong
        // read in fromCursor.
        values.put("latencyTime", actionLog.getLatencyTime());
        values.put("latencyUrl", actionLog.getLatencyUrl());
        values.put("latencyClassName", actionLog.getLatencyClassName());
        values.put("dataState", actionLog.getDataState());
        values.put("callState", actionLog.getCallState());
        values.put("screenState", actionLog.getScreenState());
        values.put("errorCode", actionLog.getErrorCode());
        values.put("baseStationID", actionLog.getBaseStationID());
        values.put("baseStationLatitude", actionLog.getBaseStationLatitude());
        values.put("baseStationLongitude", actionLog.getBaseStationLongitude());
        values.put("networkID", actionLog.getNetworkID());
        values.put("cid", actionLog.getCid());
        values.put("lac", actionLog.getLac());
        values.put("psc", actionLog.getPsc());
        values.put("radioNetworkType", actionLog.getRadioNetworkType());
        values.put("radioPhoneType", actionLog.getRadioPhoneType());
        values.put("pictBar", actionLog.getPictBar());
        values.put("rscp", actionLog.getRscp());
        values.put("rssi", actionLog.getRssi());
        values.put("ecio", actionLog.getEcio());
        values.put("evdoRssi", actionLog.getEvdoRssi());
        values.put("evdoEcio", actionLog.getEvdoEcio());
        values.put("cdmaRssi", actionLog.getCdmaRssi());
        values.put("cdmaEcio", actionLog.getCdmaEcio());
        values.put("lteSignalStrength", actionLog.getLteSignalStrength());
        values.put("lteRsrp", actionLog.getLteRsrp());
        values.put("lteRsrq", actionLog.getLteRsrq());
        values.put("lteRssnr", actionLog.getLteRssnr());
        values.put("lteCqi", actionLog.getLteCqi());
        values.put("signalStrength", actionLog.getSignalStrength());
        values.put("ber", actionLog.getBer());
        values.put("snr", actionLog.getSnr());
        values.put("gsm", actionLog.getGsm());
        // isSend is written as 1 only when the flag is non-null and true, so a null flag is stored
        // as 0 and reads back as false rather than null. The null check comes first in the
        // condition, so booleanValue is never called on a null flag.
        values.put("isSend", Integer.valueOf(actionLog.isSend() != null && actionLog.isSend().booleanValue() ? 1 : 0));
        values.put("sessionID", actionLog.getSessionID());
        values.put("satelliteCount", actionLog.getSatelliteCount());
        values.put("gpsType", actionLog.getGpsType());
        values.put("roaming", actionLog.getRoaming());
        values.put("timeZone", actionLog.getTimeZone());
        values.put("timeZoneOffset", actionLog.getTimeZoneOffset());
        values.put("moduleVersion", actionLog.getModuleVersion());
        values.put("endRadioNetworkType", actionLog.getEndRadioNetworkType());
        values.put("simPlmn", actionLog.getSimPlmn());
        values.put("simCarrier", actionLog.getSimCarrier());
        values.put("cdmaSystemID", actionLog.getCdmaSystemID());
        values.put("cdmaSystemIDLv17", actionLog.getCdmaSystemIDLv17());
        values.put("responseCode", actionLog.getResponseCode());
        values.put("simState", actionLog.getSimState());
        values.put("cellType", actionLog.getCellType());
        values.put("enbID", actionLog.getEnbID());
        values.put("rncID", actionLog.getRncID());
        values.put("cellID", actionLog.getCellID());
        values.put("ecgi", actionLog.getEcgi());
        values.put("cgi", actionLog.getCgi());
        values.put("createID", actionLog.getCreateID());
        values.put("firmwareNo", actionLog.getFirmwareNo());
        values.put("lteTac", actionLog.getLteTac());
        values.put("lteCi", actionLog.getLteCi());
        values.put("lteRssi", actionLog.getLteRssi());
        values.put("ltePci", actionLog.getLtePci());
        values.put("ecno", actionLog.getEcno());
        values.put("evdoSnr", actionLog.getEvdoSnr());
        values.put("signalStrengthDbm", actionLog.getSignalStrengthDbm());
        values.put("asuLevel", actionLog.getAsuLevel());
        values.put("signalStrengthLevel", actionLog.getSignalStrengthLevel());
        values.put("cdmaDbm", actionLog.getCdmaDbm());
        values.put("cdmaLevel", actionLog.getCdmaLevel());
        values.put("evdoLevel", actionLog.getEvdoLevel());
        values.put("evdoDbm", actionLog.getEvdoDbm());
        values.put("wiFiRssi", actionLog.getWiFiRssi());
        values.put("wiFiSpeed", actionLog.getWiFiSpeed());
        values.put("wiFiScanCount", actionLog.getWiFiScanCount());
        values.put("serviceState", actionLog.getServiceState());
        values.put("lteRsrpV2", actionLog.getLteRsrpV2());
        values.put("lteRsrqV2", actionLog.getLteRsrqV2());
        values.put("lteRssnrV2", actionLog.getLteRssnrV2());
        values.put("oldSessionID", actionLog.getOldSessionID());
        values.put("dozeMode", actionLog.getDozeMode());
        values.put("airplaneMode", actionLog.getAirplaneMode());
        values.put("powerSaveMode", actionLog.getPowerSaveMode());
        values.put("securityPatch", actionLog.getSecurityPatch());
        values.put("sameLoggingKey", actionLog.getSameLoggingKey());
        // The three test timestamps are each formatted to text, and fromCursor parses them back
        // one by one.
        values.put("startTestAt", CommonUtils.formatDate(actionLog.getStartTestAt()));
        values.put("midTestAt", CommonUtils.formatDate(actionLog.getMidTestAt()));
        values.put("endTestAt", CommonUtils.formatDate(actionLog.getEndTestAt()));
        values.put("latencyRunTime", actionLog.getLatencyRunTime());
        values.put("dataSaverMode", actionLog.getDataSaverMode());
        values.put("mockLocationFlag", actionLog.getMockLocationFlag());
        values.put("mobileDataOffFlag", actionLog.getMobileDataOffFlag());
        values.put("connectionRunTime", actionLog.getConnectionRunTime());
        // The locale codes are put in the same order fromCursor reads them; the order of puts does
        // not matter, since ContentValues is keyed by name.
        values.put("localeCountryCode", actionLog.getLocaleCountryCode());
        values.put("localeLangCode", actionLog.getLocaleLangCode());
        values.put("localeCurrencyCode", actionLog.getLocaleCurrencyCode());
        values.put("fixedSessionID", actionLog.getFixedSessionID());
        values.put("arfcn", actionLog.getArfcn());
        values.put("endLteRsrpV2", actionLog.getEndLteRsrpV2());
        values.put("endLteRsrqV2", actionLog.getEndLteRsrqV2());
        values.put("errorInfo", actionLog.getErrorInfo());
        values.put("networkIsoCc", actionLog.getNetworkIsoCc());
        values.put("simIsoCc", actionLog.getSimIsoCc());
        values.put("networkApn", actionLog.getNetworkApn());
        values.put("pingResult", actionLog.getPingResult());
        // pingRtt is stored in an integer column, which fromCursor reads back with getLong.
        values.put("pingRtt", actionLog.getPingRtt());
        values.put("endDozeMode", actionLog.getEndDozeMode());
        values.put("endPowerSaveMode", actionLog.getEndPowerSaveMode());
        values.put("advertID", actionLog.getAdvertID());
        values.put("batteryLevel", actionLog.getBatteryLevel());
        values.put("endEcgi", actionLog.getEndEcgi());
        values.put("registedCellType", actionLog.getRegistedCellType());
        values.put("voiceRadioNetworkType", actionLog.getVoiceRadioNetworkType());
        values.put("dataRadioNetworkType", actionLog.getDataRadioNetworkType());
        values.put("networkMode", actionLog.getNetworkMode());
        // activityDate is formatted to text like the other date columns.
        values.put("activityDate", CommonUtils.formatDate(actionLog.getActivityDate()));
        values.put("activityType", actionLog.getActivityType());
        values.put("activityConfidence", actionLog.getActivityConfidence());
        values.put("whiteListMode", actionLog.getWhiteListMode());
        // speedStartAt is formatted here and speedEndAt a few lines below, matching the two parses
        // in fromCursor.
        values.put("speedStartAt", CommonUtils.formatDate(actionLog.getSpeedStartAt()));
        values.put("speedValue", actionLog.getSpeedValue());
        // speedSize and speedTime land in 64-bit integer columns, matching the getLong reads on
        // the way back.
        values.put("speedSize", actionLog.getSpeedSize());
        values.put("speedStatus", actionLog.getSpeedStatus());
        values.put("speedTime", actionLog.getSpeedTime());
        values.put("speedParameterKey", actionLog.getSpeedParameterKey());
        // speedErrorCode goes into a column declared integer; numeric text is stored as a number
        // under INTEGER affinity, and other text stays text.
        values.put("speedErrorCode", actionLog.getSpeedErrorCode());
        values.put("speedEndAt", CommonUtils.formatDate(actionLog.getSpeedEndAt()));
        values.put("speedJitter", actionLog.getSpeedJitter());
        values.put("speedRtt", actionLog.getSpeedRtt());
        values.put("speedPacketLossRate", actionLog.getSpeedPacketLossRate());
        values.put("speedRunTime", actionLog.getSpeedRunTime());
        values.put("speedApiVer", actionLog.getSpeedApiVer());
        // speedPhase is written to a REAL column; precision can drop only on the way back, where
        // fromCursor reads it with getFloat.
        values.put("speedPhase", actionLog.getSpeedPhase());
        values.put("locationStatus", actionLog.getLocationStatus());
        // verticalAccuracy is put here rather than next to accuracy; because puts are keyed by
        // name, it still lands in its own column.
        values.put("verticalAccuracy", actionLog.getVerticalAccuracy());
        values.put("bearingAccuracy", actionLog.getBearingAccuracy());
        values.put("speedAccuracy", actionLog.getSpeedAccuracy());
        // The byte counters are stored as 64-bit integers, so large traffic totals are kept whole.
        values.put("mobileDownBytes", actionLog.getMobileDownBytes());
        values.put("mobileUpBytes", actionLog.getMobileUpBytes());
        values.put("wifiDownBytes", actionLog.getWifiDownBytes());
        values.put("wifiUpBytes", actionLog.getWifiUpBytes());
        values.put("imei", actionLog.getImei());
        values.put("pressureAccuracy", actionLog.getPressureAccuracy());
        // pressureValue, like gpsAverageSnr further down, is written to a REAL column and read
        // back as float in fromCursor.
        values.put("pressureValue", actionLog.getPressureValue());
        // pressureDateAt is formatted to text and parsed back by fromCursor.
        values.put("pressureDateAt", CommonUtils.formatDate(actionLog.getPressureDateAt()));
        values.put("optInVersion", actionLog.getOptInVersion());
        values.put("usingCaFlag", actionLog.getUsingCaFlag());
        // pingRttNanoTime needs the 64-bit integer column: 3 seconds is already 3,000,000,000
        // nanoseconds.
        values.put("pingRttNanoTime", actionLog.getPingRttNanoTime());
        values.put("externalID", actionLog.getExternalID());
        values.put("batteryPluggedType", actionLog.getBatteryPluggedType());
        values.put("batteryChargeType", actionLog.getBatteryChargeType());
        values.put("userID", actionLog.getUserID());
        values.put("locationSessionID", actionLog.getLocationSessionID());
        values.put("cellBandwidths", actionLog.getCellBandwidths());
        values.put("duplexMode", actionLog.getDuplexMode());
        values.put("channelNumber", actionLog.getChannelNumber());
        values.put("cellConnectionStatus", actionLog.getCellConnectionStatus());
        // inactiveStatus comes before standbyBucketType here as in fromCursor, the reverse of the
        // table order, which has no effect on keyed puts.
        values.put("inactiveStatus", actionLog.getInactiveStatus());
        values.put("standbyBucketType", actionLog.getStandbyBucketType());
        values.put("gpsAverageSnr", actionLog.getGpsAverageSnr());
        values.put("nrState", actionLog.getNrState());
        values.put("frequencyRange", actionLog.getFrequencyRange());
        values.put("csiRsrp", actionLog.getCsiRsrp());
        values.put("csiRsrq", actionLog.getCsiRsrq());
        values.put("csiSinr", actionLog.getCsiSinr());
        values.put("ssRsrp", actionLog.getSsRsrp());
        values.put("ssRsrq", actionLog.getSsRsrq());
        values.put("ssSinr", actionLog.getSsSinr());
        values.put("nrLevel", actionLog.getNrLevel());
        // nrCi is the NR value that fromCursor reads with getLong, so its column carries values
        // beyond int range.
        values.put("nrCi", actionLog.getNrCi());
        values.put("nrPci", actionLog.getNrPci());
        values.put("nrTac", actionLog.getNrTac());
        values.put("nrAllocatedFlag", actionLog.getNrAllocatedFlag());
        values.put("endcAvailableFlag", actionLog.getEndcAvailableFlag());
        // dcnrRestrictedFlag is the last column in both columnNames and the CREATE TABLE
        // statement; a column added after it has to be appended in all four places in step.
        values.put("dcnrRestrictedFlag", actionLog.getDcnrRestrictedFlag());
    }
}
