/*
 * Holds one measurement record of device, radio, network, battery, location and test-result values
 * as boxed public fields with plain getters and setters, and can fill that record from live
 * sources. Callers either use the no-argument constructor and set fields one by one, or pass
 * resolver and result objects to the full constructor, which delegates to makeFullActionLog.
 * makeLocationInfoActionLog fills a smaller, location-centred subset on an existing instance. Both
 * fill methods read device-wide state through CommonUtils, SdkPreferences and PreferenceStore and
 * write the last logging key back, so each call can change what the next call reads. In the filled
 * record, null or Integer.MAX_VALUE marks a value that could not be read, and a later source
 * replaces an earlier one only when it carries a real reading.
 */
package jp.co.lorrara.networkconnectivity.lib.db.dto;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.lorrara.networkconnectivity.lib.process.DownloadResult;
import jp.co.lorrara.networkconnectivity.lib.process.LogSession;
import jp.co.lorrara.networkconnectivity.lib.process.ping.PingResult;
import jp.co.lorrara.networkconnectivity.lib.schedule.ActionLogConfig;
import jp.co.lorrara.networkconnectivity.lib.util.ActivityRecognitionResolver;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.CellData;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.LocationInfo;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;
import jp.co.lorrara.networkconnectivity.lib.util.PressureSensorResolver;
import jp.co.lorrara.networkconnectivity.lib.util.RadioInfo;
import jp.co.lorrara.networkconnectivity.lib.util.SignalStrengthData;
import jp.co.lorrara.networkconnectivity.lib.util.SignalStrengthResolver;

import unnamed.ProtoHelper;

/**
 * Implements Serializable with only boxed numbers, Boolean, String and Date fields, so the whole
 * record can travel through Java serialization without custom hooks; every field is public and
 * also reachable through a getter and a setter.
 */
public class ActionLog implements Serializable {
    /**
     * All fields are boxed types, so null can mean "never filled"; a fresh instance from the
     * no-argument constructor has every field null except isSend.
     */
    public Double accuracy;
    public Integer actionType;
    public Integer activityConfidence;
    public Date activityDate;
    public Integer activityType;
    public String advertID;
    public Integer airplaneMode;
    public Double altitude;
    public String applicationVersion;
    public Integer arfcn;
    public Integer asuLevel;
    public Integer baseStationID;
    public Integer baseStationLatitude;
    public Integer baseStationLongitude;
    public Integer batteryChargeType;
    /**
     * Filled by makeFullActionLog as a whole-number percentage from the battery intent, or null
     * when the level or scale extra is missing.
     */
    public Integer batteryLevel;
    public Integer batteryPluggedType;
    public Float bearingAccuracy;
    public Integer ber;
    public Integer callState;
    public String carrier;
    public Integer cdmaDbm;
    public Integer cdmaEcio;
    public Integer cdmaLevel;
    public Integer cdmaRssi;
    public Integer cdmaSystemID;
    public Integer cdmaSystemIDLv17;
    public String cellBandwidths;
    public Integer cellConnectionStatus;
    public Integer cellID;
    public String cellType;
    public String cgi;
    public Integer channelNumber;
    public Integer cid;
    public Long connectionRunTime;
    public Double course;
    public Date createAt;
    public String createID;
    public Integer csiRsrp;
    public Integer csiRsrq;
    public Integer csiSinr;
    public Double currentLatitude;
    public Double currentLongitude;
    public Integer dataRadioNetworkType;
    public Integer dataSaverMode;
    public Integer dataState;
    public Integer dcnrRestrictedFlag;
    public String deviceType;
    public Integer dozeMode;
    public Integer duplexMode;
    public String ecgi;
    public Integer ecio;
    public Integer ecno;
    public Integer enbID;
    public Integer endDozeMode;
    public String endEcgi;
    public Integer endLteRsrpV2;
    public Integer endLteRsrqV2;
    public Integer endNetworkType;
    public Integer endPowerSaveMode;
    public Integer endRadioNetworkType;
    public Date endTestAt;
    public Integer endcAvailableFlag;
    public String errorCode;
    public String errorInfo;
    public Integer evdoDbm;
    public Integer evdoEcio;
    public Integer evdoLevel;
    public Integer evdoRssi;
    public Integer evdoSnr;
    public String externalID;
    public String firmwareNo;
    public String fixedSessionID;
    public Integer frequencyRange;
    public Float gpsAverageSnr;
    /**
     * When filled from a location, starts with "HP" or "LP", optionally followed by "L" for a
     * passive fix, then the provider name.
     */
    public String gpsType;
    public Integer gsm;
    public Integer id;
    public String imei;
    public Integer inactiveStatus;
    /**
     * The only field given a non-null default; both constructors set it to FALSE before anything
     * else runs.
     */
    public Boolean isSend;
    public Integer lac;
    public String latencyClassName;
    public Long latencyRunTime;
    public Long latencyTime;
    public String latencyUrl;
    public String localeCountryCode;
    public String localeCurrencyCode;
    public String localeLangCode;
    public String locationSessionID;
    public Integer locationStatus;
    /**
     * Compared against 12 and 20 in makeFullActionLog to decide whether the traffic byte fields
     * are computed for this record.
     */
    public Integer logType;
    public Integer lteCi;
    public Integer lteCqi;
    public Integer ltePci;
    public Integer lteRsrp;
    public Integer lteRsrpV2;
    public Integer lteRsrq;
    public Integer lteRsrqV2;
    public Integer lteRssi;
    public Integer lteRssnr;
    public Integer lteRssnrV2;
    public Integer lteSignalStrength;
    public Integer lteTac;
    public Date midTestAt;
    public Integer mobileDataOffFlag;
    /**
     * These four byte counts are differences since the previously stored counter values, not
     * running totals.
     */
    public Long mobileDownBytes;
    public Long mobileUpBytes;
    public Integer mockLocationFlag;
    public String moduleVersion;
    public String networkApn;
    public Integer networkID;
    public String networkIsoCc;
    public Integer networkMode;
    public Integer networkType;
    public Integer nrAllocatedFlag;
    public Long nrCi;
    public Integer nrLevel;
    public Integer nrPci;
    public Integer nrState;
    public Integer nrTac;
    public String oldSessionID;
    public String optInVersion;
    public String osVersion;
    /**
     * Holds 0 to 4 from the level tables, 99 when the network is not connected, Integer.MAX_VALUE
     * when no signal strength is known, or whatever readSignalLevel returned.
     */
    public Integer pictBar;
    /**
     * Holds 8, 11, 12 or 100, mapped from the ping result code string in makeFullActionLog.
     */
    public Integer pingResult;
    public Long pingRtt;
    public Long pingRttNanoTime;
    public String plmn;
    public Integer powerSaveMode;
    public Integer pressureAccuracy;
    public Date pressureDateAt;
    public Float pressureValue;
    public Integer psc;
    public Integer radioNetworkType;
    public Integer radioPhoneType;
    public String registedCellType;
    public Integer responseCode;
    public Integer rncID;
    public Integer roaming;
    public Integer rscp;
    public Integer rssi;
    /**
     * Records built with newLoggingKey false share the key stored by the last record built with
     * newLoggingKey true.
     */
    public String sameLoggingKey;
    public Integer satelliteCount;
    public Integer screenState;
    public String securityPatch;
    public Integer serviceState;
    public String sessionID;
    public Integer signalStrength;
    public Integer signalStrengthDbm;
    public Integer signalStrengthLevel;
    public String simCarrier;
    public String simIsoCc;
    public String simPlmn;
    public Integer simState;
    public Integer snr;
    public Double speed;
    public Float speedAccuracy;
    public String speedApiVer;
    public Date speedEndAt;
    public String speedErrorCode;
    public Double speedJitter;
    public Double speedPacketLossRate;
    public Integer speedParameterKey;
    public Float speedPhase;
    public Double speedRtt;
    public Double speedRunTime;
    public Long speedSize;
    public Date speedStartAt;
    public Integer speedStatus;
    public Long speedTime;
    public Double speedValue;
    public Integer ssRsrp;
    public Integer ssRsrq;
    public Integer ssSinr;
    public Integer standbyBucketType;
    public Date startTestAt;
    public String timeZone;
    /**
     * Stored in seconds, taken from the default time zone's raw offset in milliseconds divided by
     * 1000.
     */
    public Integer timeZoneOffset;
    public Date updateAt;
    public String userID;
    public Integer usingCaFlag;
    public Double verticalAccuracy;
    public Integer voiceRadioNetworkType;
    public Integer whiteListMode;
    public Integer wiFiRssi;
    public Integer wiFiScanCount;
    public Integer wiFiSpeed;
    public Long wifiDownBytes;
    public Long wifiUpBytes;

    /**
     * Leaves every field null except isSend, which starts as FALSE so getIsSend and isSend return
     * a non-null Boolean even on an otherwise empty record.
     */
    public ActionLog() {
        this.isSend = Boolean.FALSE;
    }

    /**
     * Sets isSend before delegating so the flag holds FALSE even though makeFullActionLog never
     * touches it; context and logSession are dereferenced without checks during the fill, so both
     * must be non-null.
     */
    public ActionLog(Context context, SignalStrengthResolver signalStrengthResolver, PressureSensorResolver pressureSensorResolver, LocationInfo locationInfo, LogSession logSession, RadioInfo radioInfo, ActivityRecognitionResolver activityRecognitionResolver, ActionLogConfig actionLogConfig, int actionTypeCode, int logTypeCode, boolean newLoggingKey) {
        this.isSend = Boolean.FALSE;
        makeFullActionLog(context, signalStrengthResolver, pressureSensorResolver, locationInfo, logSession, radioInfo, activityRecognitionResolver, actionLogConfig, actionTypeCode, logTypeCode, newLoggingKey);
    }

    /**
     * Each getter returns the stored field as is, with no default substituted, so a field that was
     * never filled reads as null; fields filled by makeFullActionLog can also read as
     * Integer.MAX_VALUE where the source had no reading.
     */
    public Double getAccuracy() {
        return this.accuracy;
    }

    public Integer getActionType() {
        return this.actionType;
    }

    public Integer getActivityConfidence() {
        return this.activityConfidence;
    }

    /**
     * Returns the same Date instance held in the field, so changing the returned object changes
     * this record.
     */
    public Date getActivityDate() {
        return this.activityDate;
    }

    public Integer getActivityType() {
        return this.activityType;
    }

    public String getAdvertID() {
        return this.advertID;
    }

    public Integer getAirplaneMode() {
        return this.airplaneMode;
    }

    public Double getAltitude() {
        return this.altitude;
    }

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public Integer getArfcn() {
        return this.arfcn;
    }

    public Integer getAsuLevel() {
        return this.asuLevel;
    }

    public Integer getBaseStationID() {
        return this.baseStationID;
    }

    public Integer getBaseStationLatitude() {
        return this.baseStationLatitude;
    }

    public Integer getBaseStationLongitude() {
        return this.baseStationLongitude;
    }

    public Integer getBatteryChargeType() {
        return this.batteryChargeType;
    }

    /**
     * Either null or a whole-number percentage, for example 57 for a level of 57 out of a scale of
     * 100.
     */
    public Integer getBatteryLevel() {
        return this.batteryLevel;
    }

    public Integer getBatteryPluggedType() {
        return this.batteryPluggedType;
    }

    public Float getBearingAccuracy() {
        return this.bearingAccuracy;
    }

    public Integer getBer() {
        return this.ber;
    }

    public Integer getCallState() {
        return this.callState;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public Integer getCdmaDbm() {
        return this.cdmaDbm;
    }

    public Integer getCdmaEcio() {
        return this.cdmaEcio;
    }

    public Integer getCdmaLevel() {
        return this.cdmaLevel;
    }

    public Integer getCdmaRssi() {
        return this.cdmaRssi;
    }

    public Integer getCdmaSystemID() {
        return this.cdmaSystemID;
    }

    public Integer getCdmaSystemIDLv17() {
        return this.cdmaSystemIDLv17;
    }

    public String getCellBandwidths() {
        return this.cellBandwidths;
    }

    public Integer getCellConnectionStatus() {
        return this.cellConnectionStatus;
    }

    /**
     * Second element of the array SignalStrengthResolver.splitCellId returned for the final cid
     * and radio network type.
     */
    public Integer getCellID() {
        return this.cellID;
    }

    public String getCellType() {
        return this.cellType;
    }

    public String getCgi() {
        return this.cgi;
    }

    public Integer getChannelNumber() {
        return this.channelNumber;
    }

    public Integer getCid() {
        return this.cid;
    }

    public Long getConnectionRunTime() {
        return this.connectionRunTime;
    }

    public Double getCourse() {
        return this.course;
    }

    public Date getCreateAt() {
        return this.createAt;
    }

    public String getCreateID() {
        return this.createID;
    }

    public Integer getCsiRsrp() {
        return this.csiRsrp;
    }

    public Integer getCsiRsrq() {
        return this.csiRsrq;
    }

    public Integer getCsiSinr() {
        return this.csiSinr;
    }

    public Double getCurrentLatitude() {
        return this.currentLatitude;
    }

    public Double getCurrentLongitude() {
        return this.currentLongitude;
    }

    public Integer getDataRadioNetworkType() {
        return this.dataRadioNetworkType;
    }

    public Integer getDataSaverMode() {
        return this.dataSaverMode;
    }

    public Integer getDataState() {
        return this.dataState;
    }

    public Integer getDcnrRestrictedFlag() {
        return this.dcnrRestrictedFlag;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public Integer getDozeMode() {
        return this.dozeMode;
    }

    public Integer getDuplexMode() {
        return this.duplexMode;
    }

    /**
     * Set only when the radio network type equals 13 at the moment the cell identity is built;
     * radioInfo may later replace it with its display name.
     */
    public String getEcgi() {
        return this.ecgi;
    }

    public Integer getEcio() {
        return this.ecio;
    }

    public Integer getEcno() {
        return this.ecno;
    }

    public Integer getEnbID() {
        return this.enbID;
    }

    public Integer getEndDozeMode() {
        return this.endDozeMode;
    }

    /**
     * Holds the ecgi value computed from the resolver, copied before any radioInfo override.
     */
    public String getEndEcgi() {
        return this.endEcgi;
    }

    public Integer getEndLteRsrpV2() {
        return this.endLteRsrpV2;
    }

    public Integer getEndLteRsrqV2() {
        return this.endLteRsrqV2;
    }

    /**
     * The end fields hold the resolver's readings from before radioInfo is applied, while their
     * unprefixed counterparts may carry radioInfo values.
     */
    public Integer getEndNetworkType() {
        return this.endNetworkType;
    }

    public Integer getEndPowerSaveMode() {
        return this.endPowerSaveMode;
    }

    public Integer getEndRadioNetworkType() {
        return this.endRadioNetworkType;
    }

    public Date getEndTestAt() {
        return this.endTestAt;
    }

    public Integer getEndcAvailableFlag() {
        return this.endcAvailableFlag;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public Integer getEvdoDbm() {
        return this.evdoDbm;
    }

    public Integer getEvdoEcio() {
        return this.evdoEcio;
    }

    public Integer getEvdoLevel() {
        return this.evdoLevel;
    }

    public Integer getEvdoRssi() {
        return this.evdoRssi;
    }

    public Integer getEvdoSnr() {
        return this.evdoSnr;
    }

    public String getExternalID() {
        return this.externalID;
    }

    public String getFirmwareNo() {
        return this.firmwareNo;
    }

    public String getFixedSessionID() {
        return this.fixedSessionID;
    }

    public Integer getFrequencyRange() {
        return this.frequencyRange;
    }

    public Float getGpsAverageSnr() {
        return this.gpsAverageSnr;
    }

    /**
     * Includes the "HP" or "LP" prefix and any "L" marker added while filling from a location.
     */
    public String getGpsType() {
        return this.gpsType;
    }

    public Integer getGsm() {
        return this.gsm;
    }

    public Integer getId() {
        return this.id;
    }

    public String getImei() {
        return this.imei;
    }

    public Integer getInactiveStatus() {
        return this.inactiveStatus;
    }

    /**
     * Returns the same Boolean as isSend; both names read the single isSend field.
     */
    public Boolean getIsSend() {
        return this.isSend;
    }

    public Integer getLac() {
        return this.lac;
    }

    public String getLatencyClassName() {
        return this.latencyClassName;
    }

    public Long getLatencyRunTime() {
        return this.latencyRunTime;
    }

    public Long getLatencyTime() {
        return this.latencyTime;
    }

    public String getLatencyUrl() {
        return this.latencyUrl;
    }

    public String getLocaleCountryCode() {
        return this.localeCountryCode;
    }

    public String getLocaleCurrencyCode() {
        return this.localeCurrencyCode;
    }

    public String getLocaleLangCode() {
        return this.localeLangCode;
    }

    public String getLocationSessionID() {
        return this.locationSessionID;
    }

    public Integer getLocationStatus() {
        return this.locationStatus;
    }

    public Integer getLogType() {
        return this.logType;
    }

    public Integer getLteCi() {
        return this.lteCi;
    }

    public Integer getLteCqi() {
        return this.lteCqi;
    }

    public Integer getLtePci() {
        return this.ltePci;
    }

    public Integer getLteRsrp() {
        return this.lteRsrp;
    }

    public Integer getLteRsrpV2() {
        return this.lteRsrpV2;
    }

    public Integer getLteRsrq() {
        return this.lteRsrq;
    }

    public Integer getLteRsrqV2() {
        return this.lteRsrqV2;
    }

    /**
     * Derived in makeFullActionLog from asuLevel through SignalStrengthResolver.computeDbm,
     * otherwise left at Integer.MAX_VALUE.
     */
    public Integer getLteRssi() {
        return this.lteRssi;
    }

    public Integer getLteRssnr() {
        return this.lteRssnr;
    }

    public Integer getLteRssnrV2() {
        return this.lteRssnrV2;
    }

    public Integer getLteSignalStrength() {
        return this.lteSignalStrength;
    }

    public Integer getLteTac() {
        return this.lteTac;
    }

    public Date getMidTestAt() {
        return this.midTestAt;
    }

    public Integer getMobileDataOffFlag() {
        return this.mobileDataOffFlag;
    }

    /**
     * A delta in bytes since the previously stored counter value, or the raw counter when the
     * counter had fallen below the stored value.
     */
    public Long getMobileDownBytes() {
        return this.mobileDownBytes;
    }

    public Long getMobileUpBytes() {
        return this.mobileUpBytes;
    }

    public Integer getMockLocationFlag() {
        return this.mockLocationFlag;
    }

    public String getModuleVersion() {
        return this.moduleVersion;
    }

    public String getNetworkApn() {
        return this.networkApn;
    }

    public Integer getNetworkID() {
        return this.networkID;
    }

    public String getNetworkIsoCc() {
        return this.networkIsoCc;
    }

    public Integer getNetworkMode() {
        return this.networkMode;
    }

    public Integer getNetworkType() {
        return this.networkType;
    }

    public Integer getNrAllocatedFlag() {
        return this.nrAllocatedFlag;
    }

    /**
     * Kept as a Long; makeFullActionLog fills it only when the registered cell's value is not -1.
     */
    public Long getNrCi() {
        return this.nrCi;
    }

    public Integer getNrLevel() {
        return this.nrLevel;
    }

    public Integer getNrPci() {
        return this.nrPci;
    }

    /**
     * On API 29 and above it first comes from getNrState; on API 28 and above it falls back to
     * getNrRestrictedState when still null or Integer.MAX_VALUE.
     */
    public Integer getNrState() {
        return this.nrState;
    }

    public Integer getNrTac() {
        return this.nrTac;
    }

    public String getOldSessionID() {
        return this.oldSessionID;
    }

    public String getOptInVersion() {
        return this.optInVersion;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    /**
     * The signal bar value, worked out in makeFullActionLog from several fallbacks.
     */
    public Integer getPictBar() {
        return this.pictBar;
    }

    /**
     * One of the integer codes mapped from the ping result string; 8 covers an empty string and
     * any code not listed.
     */
    public Integer getPingResult() {
        return this.pingResult;
    }

    public Long getPingRtt() {
        return this.pingRtt;
    }

    public Long getPingRttNanoTime() {
        return this.pingRttNanoTime;
    }

    public String getPlmn() {
        return this.plmn;
    }

    public Integer getPowerSaveMode() {
        return this.powerSaveMode;
    }

    public Integer getPressureAccuracy() {
        return this.pressureAccuracy;
    }

    public Date getPressureDateAt() {
        return this.pressureDateAt;
    }

    public Float getPressureValue() {
        return this.pressureValue;
    }

    public Integer getPsc() {
        return this.psc;
    }

    public Integer getRadioNetworkType() {
        return this.radioNetworkType;
    }

    public Integer getRadioPhoneType() {
        return this.radioPhoneType;
    }

    public String getRegistedCellType() {
        return this.registedCellType;
    }

    public Integer getResponseCode() {
        return this.responseCode;
    }

    public Integer getRncID() {
        return this.rncID;
    }

    public Integer getRoaming() {
        return this.roaming;
    }

    /**
     * Last computed by SignalStrengthResolver.computeRssi, first from the GSM signal strength and
     * again from asuLevel when the registered cell supplies one.
     */
    public Integer getRscp() {
        return this.rscp;
    }

    public Integer getRssi() {
        return this.rssi;
    }

    /**
     * Either this record's own createID or a key read back from SdkPreferences, depending on
     * newLoggingKey.
     */
    public String getSameLoggingKey() {
        return this.sameLoggingKey;
    }

    public Integer getSatelliteCount() {
        return this.satelliteCount;
    }

    public Integer getScreenState() {
        return this.screenState;
    }

    public String getSecurityPatch() {
        return this.securityPatch;
    }

    public Integer getServiceState() {
        return this.serviceState;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public Integer getSignalStrength() {
        return this.signalStrength;
    }

    public Integer getSignalStrengthDbm() {
        return this.signalStrengthDbm;
    }

    public Integer getSignalStrengthLevel() {
        return this.signalStrengthLevel;
    }

    public String getSimCarrier() {
        return this.simCarrier;
    }

    public String getSimIsoCc() {
        return this.simIsoCc;
    }

    public String getSimPlmn() {
        return this.simPlmn;
    }

    public Integer getSimState() {
        return this.simState;
    }

    public Integer getSnr() {
        return this.snr;
    }

    public Double getSpeed() {
        return this.speed;
    }

    public Float getSpeedAccuracy() {
        return this.speedAccuracy;
    }

    public String getSpeedApiVer() {
        return this.speedApiVer;
    }

    public Date getSpeedEndAt() {
        return this.speedEndAt;
    }

    public String getSpeedErrorCode() {
        return this.speedErrorCode;
    }

    public Double getSpeedJitter() {
        return this.speedJitter;
    }

    public Double getSpeedPacketLossRate() {
        return this.speedPacketLossRate;
    }

    public Integer getSpeedParameterKey() {
        return this.speedParameterKey;
    }

    public Float getSpeedPhase() {
        return this.speedPhase;
    }

    public Double getSpeedRtt() {
        return this.speedRtt;
    }

    public Double getSpeedRunTime() {
        return this.speedRunTime;
    }

    public Long getSpeedSize() {
        return this.speedSize;
    }

    public Date getSpeedStartAt() {
        return this.speedStartAt;
    }

    public Integer getSpeedStatus() {
        return this.speedStatus;
    }

    public Long getSpeedTime() {
        return this.speedTime;
    }

    /**
     * Never negative when filled from ActionLogConfig, because makeFullActionLog clamps negatives
     * to 0.0.
     */
    public Double getSpeedValue() {
        return this.speedValue;
    }

    public Integer getSsRsrp() {
        return this.ssRsrp;
    }

    public Integer getSsRsrq() {
        return this.ssRsrq;
    }

    public Integer getSsSinr() {
        return this.ssSinr;
    }

    public Integer getStandbyBucketType() {
        return this.standbyBucketType;
    }

    public Date getStartTestAt() {
        return this.startTestAt;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    /**
     * Offset in seconds, so 32400 for a zone whose raw offset is 32,400,000 milliseconds.
     */
    public Integer getTimeZoneOffset() {
        return this.timeZoneOffset;
    }

    public Date getUpdateAt() {
        return this.updateAt;
    }

    public String getUserID() {
        return this.userID;
    }

    public Integer getUsingCaFlag() {
        return this.usingCaFlag;
    }

    public Double getVerticalAccuracy() {
        return this.verticalAccuracy;
    }

    public Integer getVoiceRadioNetworkType() {
        return this.voiceRadioNetworkType;
    }

    public Integer getWhiteListMode() {
        return this.whiteListMode;
    }

    public Integer getWiFiRssi() {
        return this.wiFiRssi;
    }

    public Integer getWiFiScanCount() {
        return this.wiFiScanCount;
    }

    public Integer getWiFiSpeed() {
        return this.wiFiSpeed;
    }

    public Long getWifiDownBytes() {
        return this.wifiDownBytes;
    }

    public Long getWifiUpBytes() {
        return this.wifiUpBytes;
    }

    /**
     * Same result as getIsSend; both names read the single isSend field.
     */
    public Boolean isSend() {
        return this.isSend;
    }

    /**
     * Overwrites this record from the given sources in a fixed order: device identity, battery,
     * traffic, pressure, download and ping results, activity, speed test, radio details, Wi-Fi,
     * keys, standby state, location, time zone and charging. pressureSensorResolver,
     * activityRecognitionResolver, actionLogConfig and radioInfo are each skipped when null,
     * leaving their fields as they were, while a null locationInfo writes defaults instead.
     * actionTypeCode and logTypeCode are stored as given; newLoggingKey decides whether this
     * record starts a new shared key or reuses the last one.
     */
    public void makeFullActionLog(Context context, SignalStrengthResolver signalStrengthResolver, PressureSensorResolver pressureSensorResolver, LocationInfo locationInfo, LogSession logSession, RadioInfo radioInfo, ActivityRecognitionResolver activityRecognitionResolver, ActionLogConfig actionLogConfig, int actionTypeCode, int logTypeCode, boolean newLoggingKey) {
        DebugLog.log(context, "LOG", "makeFullActionLog");
        this.actionType = actionTypeCode;
        this.logType = logTypeCode;
        this.applicationVersion = CommonUtils.getAppVersionName(context);
        this.deviceType = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        // Build.ID is passed through CommonUtils.truncate with a limit of 50 before storage.
        this.firmwareNo = CommonUtils.truncate(Build.ID, 50);
        // Build.VERSION.SECURITY_PATCH exists only from API 23, so below that the value handed to
        // truncate stays null.
        String securityPatchValue = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            securityPatchValue = Build.VERSION.SECURITY_PATCH;
        }
        this.securityPatch = CommonUtils.truncate(securityPatchValue, 20);
        this.sessionID = CommonUtils.getOrCreateSessionId(context);
        this.mobileDataOffFlag = CommonUtils.getMobileDataState(context);
        DebugLog.log(context, "LOG", "mobileDataOffFlag:" + this.mobileDataOffFlag);
        this.localeCountryCode = CommonUtils.getCountry();
        DebugLog.log(context, "LOG", "localeCountryCode:" + this.localeCountryCode);
        this.localeLangCode = CommonUtils.getLanguage();
        DebugLog.log(context, "LOG", "localeLangCode:" + this.localeLangCode);
        this.localeCurrencyCode = CommonUtils.getLocaleCurrencyCode(context);
        DebugLog.log(context, "LOG", "localeCurrencyCode:" + this.localeCurrencyCode);
        this.fixedSessionID = SdkPreferences.getFixedSessionId(context);
        DebugLog.log(context, "LOG", "fixedSessionID:" + this.fixedSessionID);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to anything, so no unregister call is needed.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Both extras default to -1 when absent, and the pair is checked below before any
        // arithmetic.
        int level = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        // Cleared first so a missing level or scale leaves null rather than an earlier value;
        // integer division truncates, so level 2 of scale 3 gives 200 / 3 = 66.
        this.batteryLevel = null;
        if (level != -1 && scale != -1) {
            this.batteryLevel = Integer.valueOf((level * 100) / scale);
        }
        DebugLog.log(context, "LOG", "batteryLevel:" + this.batteryLevel);
        this.locationStatus = CommonUtils.getLocationMode(context);
        StringBuilder locationStatusBuilder = new StringBuilder("locationStatus:");
        ProtoHelper.appendAndLog(this.locationStatus, locationStatusBuilder, context, "LOG");
        // Traffic deltas are computed only for log types 12 and 20; for every other type the four
        // byte fields keep whatever they held before.
        if (logTypeCode == 12 || logTypeCode == 20) {
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long totalTxBytes = TrafficStats.getTotalTxBytes();
            long[] trafficDeltas = null;
            // TrafficStats reports -1 when a counter is unsupported, in which case nothing is read
            // from or written to preferences and trafficDeltas stays null.
            if (!(totalRxBytes == -1 || totalTxBytes == -1)) {
                long mobileTxBytes = TrafficStats.getMobileTxBytes();
                long mobileRxBytes = TrafficStats.getMobileRxBytes();
                if (!(mobileTxBytes == -1 || mobileRxBytes == -1)) {
                    // Wi-Fi traffic is inferred as total minus mobile, clamped at zero; with
                    // 10,000 bytes sent in total and 4,000 over mobile, wifiTxBytes is 6,000.
                    long wifiTxBytes = totalTxBytes - mobileTxBytes;
                    if (wifiTxBytes < 0) {
                        wifiTxBytes = 0;
                    }
                    long wifiRxBytes = totalRxBytes - mobileRxBytes;
                    if (wifiRxBytes < 0) {
                        wifiRxBytes = 0;
                    }
                    DebugLog.log(context, "Commons", "srcmobileUpload:" + String.valueOf(mobileTxBytes));
                    DebugLog.log(context, "Commons", "srcmobileDownload:" + String.valueOf(mobileRxBytes));
                    DebugLog.log(context, "Commons", "srcwifiUpload:" + String.valueOf(wifiTxBytes));
                    DebugLog.log(context, "Commons", "srcwifiDownload:" + String.valueOf(wifiRxBytes));
                    // Previous counter values come from four PreferenceStore keys and are logged
                    // alongside the current ones for comparison.
                    long lastMobileUp = new PreferenceStore(context).getLong("pref_key_traffic_mobileup");
                    long lastMobileDown = new PreferenceStore(context).getLong("pref_key_traffic_mobiledown");
                    long lastWifiUp = new PreferenceStore(context).getLong("pref_key_traffic_wifiup");
                    long lastWifiDown = new PreferenceStore(context).getLong("pref_key_traffic_wifidown");
                    DebugLog.log(context, "Commons", "lastmobileUpload:" + String.valueOf(lastMobileUp));
                    DebugLog.log(context, "Commons", "lastmobileDownload:" + String.valueOf(lastMobileDown));
                    DebugLog.log(context, "Commons", "lastwifiUpload:" + String.valueOf(lastWifiUp));
                    DebugLog.log(context, "Commons", "lastwifiDownload:" + String.valueOf(lastWifiDown));
                    // A negative delta means the counters were reset, so the current value is used instead
                    long mobileDownDelta = mobileRxBytes - lastMobileDown;
                    // Example: mobile download counter 3,000 against a stored 1,200 gives 1,800; a
                    // counter of 500 against a stored 1,200 gives 500.
                    if (mobileDownDelta < 0) {
                        mobileDownDelta = mobileRxBytes;
                    }
                    long mobileUpDelta = mobileTxBytes - lastMobileUp;
                    if (mobileUpDelta < 0) {
                        mobileUpDelta = mobileTxBytes;
                    }
                    long wifiDownDelta = wifiRxBytes - lastWifiDown;
                    if (wifiDownDelta < 0) {
                        wifiDownDelta = wifiRxBytes;
                    }
                    long wifiUpDelta = wifiTxBytes - lastWifiUp;
                    if (wifiUpDelta < 0) {
                        wifiUpDelta = wifiTxBytes;
                    }
                    // The raw current counters are saved, not the deltas, and only after every
                    // delta has been computed from the previous values.
                    SdkPreferences.setMobileUpTraffic(context, mobileTxBytes);
                    SdkPreferences.setMobileDownTraffic(context, mobileRxBytes);
                    SdkPreferences.setWifiUpTraffic(context, wifiTxBytes);
                    SdkPreferences.setWifiDownTraffic(context, wifiRxBytes);
                    // Index order is mobile down, mobile up, Wi-Fi down, Wi-Fi up, matching the
                    // reads below; changing one side requires changing the other.
                    trafficDeltas = new long[]{mobileDownDelta, mobileUpDelta, wifiDownDelta, wifiUpDelta};
                }
            }
            // Null here means the counters were unavailable, so the byte fields are left untouched
            // rather than cleared.
            if (trafficDeltas != null && trafficDeltas.length == 4) {
                this.mobileDownBytes = Long.valueOf(trafficDeltas[0]);
                this.mobileUpBytes = Long.valueOf(trafficDeltas[1]);
                this.wifiDownBytes = Long.valueOf(trafficDeltas[2]);
                this.wifiUpBytes = Long.valueOf(trafficDeltas[3]);
                DebugLog.log(context, "LOG", "mobileDownBytes:" + String.valueOf(trafficDeltas[0]));
                DebugLog.log(context, "LOG", "mobileUpBytes:" + String.valueOf(trafficDeltas[1]));
                DebugLog.log(context, "LOG", "wifiDownBytes:" + String.valueOf(trafficDeltas[2]));
                DebugLog.log(context, "LOG", "wifiUpBytes:" + String.valueOf(trafficDeltas[3]));
            }
        }
        // Pressure value, accuracy and timestamp are copied together from the resolver's fields,
        // so all three describe the same reading.
        if (pressureSensorResolver != null) {
            this.pressureValue = pressureSensorResolver.pressure;
            DebugLog.log(context, "LOG", "pressureValue:" + this.pressureValue);
            this.pressureAccuracy = pressureSensorResolver.accuracy;
            StringBuilder logBuilder = new StringBuilder("pressureAccuracy:");
            ProtoHelper.appendAndLog(this.pressureAccuracy, logBuilder, context, "LOG");
            this.pressureDateAt = pressureSensorResolver.timestamp;
            DebugLog.log(context, "LOG", "pressureDate:" + this.pressureDateAt);
        }
        // logSession itself is dereferenced without a check; only its downloadResult is optional,
        // and when it is null the latency, response and test-time fields keep their previous
        // values.
        if (logSession.downloadResult != null) {
            DownloadResult downloadResult = logSession.downloadResult;
            this.latencyTime = Long.valueOf(downloadResult.latencyTime);
            this.latencyUrl = downloadResult.latencyUrl;
            this.responseCode = Integer.valueOf(downloadResult.responseCode);
            this.errorCode = downloadResult.errorCode;
            this.startTestAt = downloadResult.startTestAt;
            this.midTestAt = downloadResult.midTestAt;
            this.endTestAt = downloadResult.endTestAt;
            this.latencyRunTime = Long.valueOf(downloadResult.latencyRunTime);
            DebugLog.log(context, "LOG", "latencyRunTime:" + this.latencyRunTime);
            this.connectionRunTime = Long.valueOf(downloadResult.connectionRunTime);
            DebugLog.log(context, "LOG", "connectionRunTime:" + this.connectionRunTime);
            this.errorInfo = downloadResult.errorInfo;
            DebugLog.log(context, "LOG", "errorInfo:" + this.errorInfo);
        }
        // Ping error values fill errorInfo and errorCode only when the download step left them
        // null or empty, so a download error takes precedence over a ping error.
        PingResult ping = logSession.pingResult;
        if (ping != null) {
            if (ping.getErrorInfo() != null) {
                if (TextUtils.isEmpty(this.errorInfo)) {
                    this.errorInfo = ping.getErrorInfo();
                }
                DebugLog.log(context, "LOG", "pingErrorInfo:" + ping.getErrorInfo());
            }
            if (ping.getErrorCode() != null) {
                if (TextUtils.isEmpty(this.errorCode)) {
                    this.errorCode = ping.getErrorCode();
                }
                DebugLog.log(context, "LOG", "pingErrorCode:" + ping.getErrorCode());
            }
            // Starts at 8 and is replaced only for three exact strings: "-3002" gives 11, "-3001"
            // gives 12, "-3999" gives 100; an empty result or any other string stays 8.
            int pingResultCode = 8;
            if (!TextUtils.isEmpty(ping.resultCode)) {
                if (ping.resultCode.equals("-3002")) {
                    pingResultCode = 11;
                } else if (ping.resultCode.equals("-3001")) {
                    pingResultCode = 12;
                } else if (ping.resultCode.equals("-3999")) {
                    pingResultCode = 100;
                }
            }
            this.pingResult = Integer.valueOf(pingResultCode);
            DebugLog.log(context, "LOG", "pingResult:" + this.pingResult);
            // A negative getRttNanoTime skips both RTT fields, so they keep their earlier values,
            // which are null on a fresh record.
            if (ping.getRttNanoTime() >= 0) {
                this.pingRtt = Long.valueOf(ping.rtt);
                this.pingRttNanoTime = Long.valueOf(ping.getRttNanoTime());
                DebugLog.log(context, "LOG", "pingRttNanoTime:" + this.pingRttNanoTime);
                DebugLog.log(context, "LOG", "pingRtt:" + this.pingRtt);
            }
        }
        // Date, type and confidence are copied together; when the resolver is null only a log line
        // is written and the activity fields stay as they were.
        if (activityRecognitionResolver != null) {
            this.activityDate = activityRecognitionResolver.activityDate;
            this.activityType = activityRecognitionResolver.activityType;
            this.activityConfidence = activityRecognitionResolver.confidence;
            DebugLog.log(context, "LOG", "activityType:" + this.activityType);
        } else {
            DebugLog.log(context, "LOG", "lifeLogResolver = null");
        }
        // All speed-test fields are copied straight from ActionLogConfig except speedValue, which
        // is clamped so that, for example, -1.0 is stored as 0.0.
        if (actionLogConfig != null) {
            this.speedStartAt = actionLogConfig.speedStartAt;
            this.speedValue = actionLogConfig.speedValue;
            if (this.speedValue < 0.0d) {
                this.speedValue = 0.0d;
            }
            this.speedSize = actionLogConfig.speedSize;
            this.speedStatus = actionLogConfig.speedStatus;
            this.speedTime = actionLogConfig.speedTime;
            this.speedParameterKey = actionLogConfig.speedParameterKey;
            this.speedErrorCode = actionLogConfig.speedErrorCode;
            this.speedEndAt = actionLogConfig.speedEndAt;
            this.speedJitter = actionLogConfig.speedJitter;
            this.speedRtt = actionLogConfig.speedRtt;
            this.speedPacketLossRate = actionLogConfig.speedPacketLossRate;
            this.speedRunTime = actionLogConfig.speedRunTime;
            this.speedApiVer = actionLogConfig.speedApiVer;
            this.speedPhase = actionLogConfig.speedPhase;
            DebugLog.log(context, "LOG", "speedParameterKey:" + this.speedParameterKey);
            DebugLog.log(context, "LOG", "speedErrorCode:" + this.speedErrorCode);
            DebugLog.log(context, "LOG", "speedValue:" + this.speedValue);
            DebugLog.log(context, "LOG", "speedStatus:" + this.speedStatus);
            DebugLog.log(context, "LOG", "speedSize:" + this.speedSize);
            DebugLog.log(context, "LOG", "speedJitter:" + this.speedJitter);
            DebugLog.log(context, "LOG", "speedRtt:" + this.speedRtt);
            DebugLog.log(context, "LOG", "speedPacketLossRate:" + this.speedPacketLossRate);
            DebugLog.log(context, "LOG", "speedRunTime:" + this.speedRunTime);
            DebugLog.log(context, "LOG", "speedTime:" + this.speedTime);
            DebugLog.log(context, "LOG", "speedApiVer:" + this.speedApiVer);
            DebugLog.log(context, "LOG", "speedPhase:" + this.speedPhase);
        }
        // Inside this block many radio fields are first set to Integer.MAX_VALUE and then replaced
        // only when a source returns something other than that value, so MAX_VALUE in the record
        // means no reading was found.
        if (signalStrengthResolver != null) {
            this.baseStationID = Integer.MAX_VALUE;
            CellLocation cellLocation = signalStrengthResolver.cellLocation;
            // Any non-null cell location that is not a GsmCellLocation is cast to
            // CdmaCellLocation; the same test repeats for latitude, longitude and network ID.
            if (!(cellLocation == null || (cellLocation instanceof GsmCellLocation))) {
                this.baseStationID = Integer.valueOf(((CdmaCellLocation) cellLocation).getBaseStationId());
            }
            this.baseStationLatitude = Integer.MAX_VALUE;
            CellLocation cellLocation2 = signalStrengthResolver.cellLocation;
            if (cellLocation2 != null && !(cellLocation2 instanceof GsmCellLocation)) {
                this.baseStationLatitude = Integer.valueOf(((CdmaCellLocation) cellLocation2).getBaseStationLatitude());
            }
            this.baseStationLongitude = Integer.MAX_VALUE;
            CellLocation cellLocation3 = signalStrengthResolver.cellLocation;
            if (cellLocation3 != null && !(cellLocation3 instanceof GsmCellLocation)) {
                this.baseStationLongitude = Integer.valueOf(((CdmaCellLocation) cellLocation3).getBaseStationLongitude());
            }
            this.networkID = Integer.MAX_VALUE;
            CellLocation cellLocation4 = signalStrengthResolver.cellLocation;
            if (cellLocation4 != null && !(cellLocation4 instanceof GsmCellLocation)) {
                this.networkID = Integer.valueOf(((CdmaCellLocation) cellLocation4).getNetworkId());
            }
            // These GSM cid and lac values are provisional; the registered cell data read further
            // down replaces them when it has real values.
            this.cid = signalStrengthResolver.getGsmCid();
            this.lac = Integer.MAX_VALUE;
            CellLocation cellLocation5 = signalStrengthResolver.cellLocation;
            if (cellLocation5 != null && (cellLocation5 instanceof GsmCellLocation)) {
                this.lac = Integer.valueOf(((GsmCellLocation) cellLocation5).getLac());
            }
            this.psc = signalStrengthResolver.getGsmPsc();
            // radioNetworkType must be set before networkType, because the connection type is
            // derived from it.
            this.radioNetworkType = Integer.valueOf(signalStrengthResolver.getNetworkType());
            this.networkType = Integer.valueOf(signalStrengthResolver.getConnectionType(this.radioNetworkType.intValue()));
            // Stays 0 unless READ_PHONE_STATE is granted and the device runs API 24 or newer, the
            // level where getDataNetworkType is available.
            this.dataRadioNetworkType = Integer.valueOf(0);
            if (CommonUtils.hasPermission(signalStrengthResolver.context, "android.permission.READ_PHONE_STATE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.dataRadioNetworkType = Integer.valueOf(signalStrengthResolver.telephonyManager.getDataNetworkType());
            }
            StringBuilder dataRadioBuilder = new StringBuilder("dataRadioNetworkType:");
            ProtoHelper.appendAndLog(this.dataRadioNetworkType, dataRadioBuilder, context, "LOG");
            // Same permission and API 24 guard as the data network type, with 0 as the fallback.
            this.voiceRadioNetworkType = Integer.valueOf(0);
            if (CommonUtils.hasPermission(signalStrengthResolver.context, "android.permission.READ_PHONE_STATE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.voiceRadioNetworkType = Integer.valueOf(signalStrengthResolver.telephonyManager.getVoiceNetworkType());
            }
            DebugLog.log(context, "LOG", "voiceRadioNetworkType:" + this.voiceRadioNetworkType);
            this.radioPhoneType = Integer.valueOf(signalStrengthResolver.getPhoneType());
            this.radioPhoneType = Integer.valueOf(signalStrengthResolver.getPhoneType());
            // bars is Integer.MAX_VALUE without a signal strength and 99 when the network is not
            // connected; otherwise readSignalLevel decides, and only its MAX_VALUE result triggers
            // the CDMA, EV-DO or GSM level tables below.
            int bars;
            if (signalStrengthResolver.signalStrength == null) {
                bars = Integer.MAX_VALUE;
            } else if (signalStrengthResolver.isNetworkConnected()) {
                bars = signalStrengthResolver.readSignalLevel();
                if (bars == Integer.MAX_VALUE) {
                    if (signalStrengthResolver.isCdmaSignal()) {
                        boolean isEvdo = false;
                        // The EV-DO table is used only when a service state exists and
                        // readRadioTechnology returns 7, 8 or 12; every other CDMA case uses the
                        // CDMA table.
                        if (signalStrengthResolver.serviceState != null && (signalStrengthResolver.readRadioTechnology() == 7 || signalStrengthResolver.readRadioTechnology() == 8 || signalStrengthResolver.readRadioTechnology() == 12)) {
                            isEvdo = true;
                        }
                        if (isEvdo) {
                            int evdoDbm = signalStrengthResolver.signalStrength.getEvdoDbm();
                            int evdoSnr = signalStrengthResolver.signalStrength.getEvdoSnr();
                            // The final level is the lower of the dBm level and the SNR level;
                            // evdoDbm -80 gives 2, evdoSnr 6 gives 3, so bars becomes 2.
                            bars = evdoDbm >= -65 ? 4 : evdoDbm >= -75 ? 3 : evdoDbm >= -90 ? 2 : evdoDbm >= -105 ? 1 : 0;
                            int snrLevel = evdoSnr >= 7 ? 4 : evdoSnr >= 5 ? 3 : evdoSnr >= 3 ? 2 : evdoSnr > 0 ? 1 : 0;
                            if (bars >= snrLevel) {
                                bars = snrLevel;
                            }
                        } else {
                            int cdmaDbm = signalStrengthResolver.signalStrength.getCdmaDbm();
                            int cdmaEcio = signalStrengthResolver.signalStrength.getCdmaEcio();
                            // Same lower-of-two rule; cdmaDbm -88 gives 2 and cdmaEcio -100 gives
                            // 3, so bars is 2, while cdmaEcio -120 also gives 2 and -140 gives 1.
                            bars = cdmaDbm >= -75 ? 4 : cdmaDbm >= -85 ? 3 : cdmaDbm >= -95 ? 2 : cdmaDbm >= -100 ? 1 : 0;
                            int ecioLevel = cdmaEcio >= -90 ? 4 : cdmaEcio < -110 ? cdmaEcio >= -130 ? 2 : cdmaEcio >= -150 ? 1 : 0 : 3;
                            if (bars >= ecioLevel) {
                                bars = ecioLevel;
                            }
                        }
                    } else {
                        // The raw GSM value is mapped to 0 to 4 unless it is 99, which passes
                        // through unchanged; a value of 10 maps to 3 and a value of 2 maps to 0.
                        bars = signalStrengthResolver.signalStrength.getGsmSignalStrength();
                        if (bars != 99) {
                            bars = bars <= 2 ? 0 : bars >= 12 ? 4 : bars >= 8 ? 3 : bars >= 5 ? 2 : 1;
                        }
                    }
                }
            } else {
                bars = 99;
            }
            this.pictBar = Integer.valueOf(bars);
            // rssi and ecio take the CDMA readings only when the telephony phone type is 2 and the
            // resolver's network type is 4; every other case takes the EV-DO readings.
            this.rssi = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.telephonyManager.getPhoneType() == 2 && signalStrengthResolver.getNetworkType() == 4 ? signalStrengthResolver.signalStrength.getCdmaDbm() : signalStrengthResolver.signalStrength.getEvdoDbm());
            this.ecio = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.telephonyManager.getPhoneType() == 2 && signalStrengthResolver.getNetworkType() == 4 ? signalStrengthResolver.signalStrength.getCdmaEcio() : signalStrengthResolver.signalStrength.getEvdoEcio());
            // Each raw reading falls back to Integer.MAX_VALUE when no SignalStrength object is
            // held, keeping the sentinel convention.
            this.signalStrength = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.signalStrength.getGsmSignalStrength());
            this.cdmaEcio = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.signalStrength.getCdmaEcio());
            this.cdmaRssi = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.signalStrength.getCdmaDbm());
            this.evdoEcio = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.signalStrength.getEvdoEcio());
            this.evdoRssi = Integer.valueOf(signalStrengthResolver.signalStrength == null ? Integer.MAX_VALUE : signalStrengthResolver.signalStrength.getEvdoDbm());
            // Read from the notifier bundle's "LteSignalStrength" entry only when both a signal
            // strength and a bundle exist.
            this.lteSignalStrength = Integer.MAX_VALUE;
            Bundle notifierBundle;
            if (signalStrengthResolver.signalStrength != null && (notifierBundle = signalStrengthResolver.getNotifierBundle()) != null) {
                this.lteSignalStrength = Integer.valueOf(notifierBundle.getInt("LteSignalStrength"));
            }
            this.lteRsrp = Integer.valueOf(signalStrengthResolver.getLteRsrp());
            this.lteRsrq = Integer.valueOf(signalStrengthResolver.getLteRsrq());
            this.lteRssnr = Integer.valueOf(signalStrengthResolver.getLteRssnr());
            DebugLog.log(context, "LOG", "lteRssnr:" + this.lteRssnr);
            this.lteCqi = Integer.valueOf(signalStrengthResolver.getLteCqi());
            this.carrier = signalStrengthResolver.getOperatorName();
            this.plmn = signalStrengthResolver.getOperatorPlmn();
            this.dataState = Integer.valueOf(signalStrengthResolver.getDataState());
            this.screenState = Integer.valueOf(signalStrengthResolver.isScreenOn() ? 1 : 0);
            this.simPlmn = signalStrengthResolver.getSimOperatorPlmn();
            this.simCarrier = signalStrengthResolver.getSimOperatorName();
            this.simState = Integer.valueOf(signalStrengthResolver.getSimState());
            this.networkIsoCc = signalStrengthResolver.getNetworkCountryIso();
            this.simIsoCc = signalStrengthResolver.getSimCountryIso();
            this.networkApn = signalStrengthResolver.getMobileExtraInfo();
            DebugLog.log(context, "LOG", "networkApn:" + this.networkApn);
            this.networkMode = signalStrengthResolver.getPreferredNetworkType();
            DebugLog.log(context, "LOG", "networkMode:" + this.networkMode);
            this.whiteListMode = Integer.valueOf(signalStrengthResolver.getBatteryOptimizationState());
            DebugLog.log(context, "LOG", "whiteListMode:" + this.whiteListMode);
            this.cdmaSystemID = Integer.valueOf(signalStrengthResolver.getCdmaSystemId());
            this.evdoSnr = Integer.valueOf(signalStrengthResolver.getEvdoSnr());
            // A first rscp from the GSM signal strength; it is recomputed from asuLevel further
            // down when the registered cell supplies one, so the later value wins.
            this.rscp = Integer.valueOf(SignalStrengthResolver.computeRssi(this.radioNetworkType.intValue(), this.signalStrength.intValue(), this.cdmaRssi.intValue()));
            // These fields are reset to the sentinel here so that values from an earlier fill of
            // this same record do not survive when the registered cell lacks them.
            this.asuLevel = Integer.MAX_VALUE;
            this.signalStrengthDbm = Integer.MAX_VALUE;
            this.lteTac = Integer.MAX_VALUE;
            this.lteCi = Integer.MAX_VALUE;
            this.lteRssi = Integer.MAX_VALUE;
            this.ltePci = Integer.MAX_VALUE;
            this.evdoDbm = Integer.MAX_VALUE;
            this.evdoLevel = Integer.MAX_VALUE;
            this.cdmaDbm = Integer.MAX_VALUE;
            this.cdmaLevel = Integer.MAX_VALUE;
            this.signalStrengthLevel = Integer.MAX_VALUE;
            this.lteRsrpV2 = Integer.MAX_VALUE;
            this.lteRsrqV2 = Integer.MAX_VALUE;
            this.lteRssnrV2 = Integer.MAX_VALUE;
            this.arfcn = Integer.MAX_VALUE;
            // collectCellInfo returns a two-element array, a CellData at index 0 and a
            // SignalStrengthData at index 1; cellType is computed first because it is passed in to
            // that call.
            List registeredCellInfo = signalStrengthResolver.getRegisteredCellInfo();
            this.cellType = SignalStrengthResolver.getNetworkTypeName(signalStrengthResolver.getNetworkType());
            Object[] cellInfo = SignalStrengthResolver.collectCellInfo(registeredCellInfo, this.cellType);
            CellData cellData = (CellData) cellInfo[0];
            SignalStrengthData signalStrengthData = (SignalStrengthData) cellInfo[1];
            this.registedCellType = CommonUtils.truncate(cellData.getCellType(), 10);
            DebugLog.log(context, "LOG", "registedCellType:" + this.registedCellType);
            // Each override below follows one rule: a registered-cell value replaces the field
            // only when it is not Integer.MAX_VALUE.
            if (cellData.getConnectionStatus() != Integer.MAX_VALUE) {
                this.cellConnectionStatus = Integer.valueOf(cellData.getConnectionStatus());
                DebugLog.log(context, "LOG", "cellConnectionStatus:" + this.cellConnectionStatus);
            }
            // Replacing cid and lac here matters beyond these fields, because splitCellId, the
            // ecgi and the cgi are built from them later in this method.
            if (cellData.getCid() != Integer.MAX_VALUE) {
                this.cid = Integer.valueOf(cellData.getCid());
            }
            if (cellData.getLac() != Integer.MAX_VALUE) {
                this.lac = Integer.valueOf(cellData.getLac());
            }
            if (cellData.getPsc() != Integer.MAX_VALUE) {
                this.psc = Integer.valueOf(cellData.getPsc());
            }
            if (cellData.getTac() != Integer.MAX_VALUE) {
                this.lteTac = Integer.valueOf(cellData.getTac());
            }
            if (cellData.getCi() != Integer.MAX_VALUE) {
                this.lteCi = Integer.valueOf(cellData.getCi());
            }
            if (cellData.getPci() != Integer.MAX_VALUE) {
                this.ltePci = Integer.valueOf(cellData.getPci());
            }
            if (cellData.getSystemId() != Integer.MAX_VALUE) {
                this.cdmaSystemID = Integer.valueOf(cellData.getSystemId());
            }
            if (cellData.getBaseStationId() != Integer.MAX_VALUE) {
                this.baseStationID = Integer.valueOf(cellData.getBaseStationId());
            }
            if (cellData.getBaseStationLatitude() != Integer.MAX_VALUE) {
                this.baseStationLatitude = Integer.valueOf(cellData.getBaseStationLatitude());
            }
            if (cellData.getBaseStationLongitude() != Integer.MAX_VALUE) {
                this.baseStationLongitude = Integer.valueOf(cellData.getBaseStationLongitude());
            }
            // A real asuLevel also drives lteRssi through computeDbm and a fresh rscp through
            // computeRssi, replacing the rscp from the GSM reading.
            if (signalStrengthData.getAsuLevel() != Integer.MAX_VALUE) {
                this.asuLevel = Integer.valueOf(signalStrengthData.getAsuLevel());
                this.lteRssi = Integer.valueOf(SignalStrengthResolver.computeDbm(this.radioNetworkType.intValue(), this.asuLevel.intValue()));
                this.rscp = Integer.valueOf(SignalStrengthResolver.computeRssi(this.radioNetworkType.intValue(), this.asuLevel.intValue(), this.cdmaRssi.intValue()));
            }
            if (signalStrengthData.getSignalStrengthLevel() != Integer.MAX_VALUE) {
                this.signalStrengthLevel = Integer.valueOf(signalStrengthData.getSignalStrengthLevel());
            }
            if (signalStrengthData.getSignalStrengthDbm() != Integer.MAX_VALUE) {
                this.signalStrengthDbm = Integer.valueOf(signalStrengthData.getSignalStrengthDbm());
            }
            if (signalStrengthData.getEvdoDbm() != Integer.MAX_VALUE) {
                this.evdoDbm = Integer.valueOf(signalStrengthData.getEvdoDbm());
            }
            if (signalStrengthData.getEvdoLevel() != Integer.MAX_VALUE) {
                this.evdoLevel = Integer.valueOf(signalStrengthData.getEvdoLevel());
            }
            // The registered cell's EV-DO SNR is ignored when it is -1 as well as when it is the
            // sentinel. In both cases the value from SignalStrengthResolver.getEvdoSnr is kept.
            if (!(signalStrengthData.getEvdoSnr() == Integer.MAX_VALUE || signalStrengthData.getEvdoSnr() == -1)) {
                this.evdoSnr = Integer.valueOf(signalStrengthData.getEvdoSnr());
            }
            if (signalStrengthData.getCdmaLevel() != Integer.MAX_VALUE) {
                this.cdmaLevel = Integer.valueOf(signalStrengthData.getCdmaLevel());
            }
            if (signalStrengthData.getCdmaDbm() != Integer.MAX_VALUE) {
                this.cdmaDbm = Integer.valueOf(signalStrengthData.getCdmaDbm());
            }
            if (signalStrengthData.getLteRsrpV2() != Integer.MAX_VALUE) {
                this.lteRsrpV2 = Integer.valueOf(signalStrengthData.getLteRsrpV2());
            }
            if (signalStrengthData.getLteRsrqV2() != Integer.MAX_VALUE) {
                this.lteRsrqV2 = Integer.valueOf(signalStrengthData.getLteRsrqV2());
            }
            if (signalStrengthData.getLteRssnrV2() != Integer.MAX_VALUE) {
                this.lteRssnrV2 = Integer.valueOf(signalStrengthData.getLteRssnrV2());
                StringBuilder logBuilder = new StringBuilder("lteRssnrV2:");
                ProtoHelper.appendAndLog(this.lteRssnrV2, logBuilder, context, "LOG");
            }
            // Copied without a sentinel check, so arfcn can end up as whatever the cell data
            // holds, including Integer.MAX_VALUE.
            this.arfcn = Integer.valueOf(cellData.getArfcn());
            DebugLog.log(context, "LOG", "arfcn:" + this.arfcn);
            // nrCi is a long and uses -1, not Integer.MAX_VALUE, to mark a missing value.
            if (cellData.getNrCi() != -1) {
                this.nrCi = Long.valueOf(cellData.getNrCi());
                DebugLog.log(context, "LOG", "nrCi:" + this.nrCi);
            }
            // The NR and CSI or SS measurements are set only when present, so on a fresh record
            // they otherwise stay null rather than MAX_VALUE.
            if (cellData.getNrPci() != Integer.MAX_VALUE) {
                this.nrPci = Integer.valueOf(cellData.getNrPci());
                StringBuilder logBuilder = new StringBuilder("nrPci:");
                ProtoHelper.appendAndLog(this.nrPci, logBuilder, context, "LOG");
            }
            if (cellData.getNrTac() != Integer.MAX_VALUE) {
                this.nrTac = Integer.valueOf(cellData.getNrTac());
                StringBuilder logBuilder = new StringBuilder("nrTac:");
                ProtoHelper.appendAndLog(this.nrTac, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getCsiRsrp() != Integer.MAX_VALUE) {
                this.csiRsrp = Integer.valueOf(signalStrengthData.getCsiRsrp());
                StringBuilder logBuilder = new StringBuilder("csiRsrp:");
                ProtoHelper.appendAndLog(this.csiRsrp, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getCsiRsrq() != Integer.MAX_VALUE) {
                this.csiRsrq = Integer.valueOf(signalStrengthData.getCsiRsrq());
                StringBuilder logBuilder = new StringBuilder("csiRsrq:");
                ProtoHelper.appendAndLog(this.csiRsrq, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getCsiSinr() != Integer.MAX_VALUE) {
                this.csiSinr = Integer.valueOf(signalStrengthData.getCsiSinr());
                StringBuilder logBuilder = new StringBuilder("csiSinr:");
                ProtoHelper.appendAndLog(this.csiSinr, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getSsRsrp() != Integer.MAX_VALUE) {
                this.ssRsrp = Integer.valueOf(signalStrengthData.getSsRsrp());
                StringBuilder logBuilder = new StringBuilder("ssRsrp:");
                ProtoHelper.appendAndLog(this.ssRsrp, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getSsRsrq() != Integer.MAX_VALUE) {
                this.ssRsrq = Integer.valueOf(signalStrengthData.getSsRsrq());
                StringBuilder logBuilder = new StringBuilder("ssRsrq:");
                ProtoHelper.appendAndLog(this.ssRsrq, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getSsSinr() != Integer.MAX_VALUE) {
                this.ssSinr = Integer.valueOf(signalStrengthData.getSsSinr());
                StringBuilder logBuilder = new StringBuilder("ssSinr:");
                ProtoHelper.appendAndLog(this.ssSinr, logBuilder, context, "LOG");
            }
            if (signalStrengthData.getNrLevel() != Integer.MAX_VALUE) {
                this.nrLevel = Integer.valueOf(signalStrengthData.getNrLevel());
                StringBuilder logBuilder = new StringBuilder("nrLevel:");
                ProtoHelper.appendAndLog(this.nrLevel, logBuilder, context, "LOG");
            }
            // Channel number, duplex mode and cell bandwidths are read only on API 28 and newer;
            // the bandwidths are passed through truncate with a limit of 36.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.channelNumber = signalStrengthResolver.getChannelNumber();
                DebugLog.log(context, "LOG", "channelNumber:" + this.channelNumber);
                this.duplexMode = signalStrengthResolver.getDuplexMode();
                DebugLog.log(context, "LOG", "duplexMode:" + this.duplexMode);
                this.cellBandwidths = CommonUtils.truncate(signalStrengthResolver.getCellBandwidths(), 36);
                DebugLog.log(context, "LOG", "cellBandwidths:" + this.cellBandwidths);
            }
            // On API 29 and newer nrState and frequency range come from the resolver; on API 28
            // nrState is still null at this point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.nrState = signalStrengthResolver.getNrState();
                DebugLog.log(context, "LOG", "nrState:" + this.nrState);
                this.frequencyRange = signalStrengthResolver.getNrFrequencyRange();
                StringBuilder logBuilder = new StringBuilder("frequencyRange:");
                ProtoHelper.appendAndLog(this.frequencyRange, logBuilder, context, "LOG");
            }
            // Example: on API 28 nrState is null, so getNrRestrictedState always fills it; on API
            // 29 the fallback runs only if getNrState returned null or Integer.MAX_VALUE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Integer currentNrState = this.nrState;
                if (currentNrState == null || currentNrState.intValue() == Integer.MAX_VALUE) {
                    this.nrState = signalStrengthResolver.getNrRestrictedState();
                    StringBuilder logBuilder = new StringBuilder("nrState:");
                    ProtoHelper.appendAndLog(this.nrState, logBuilder, context, "LOG");
                }
                this.nrAllocatedFlag = signalStrengthResolver.getNrBearerStatus();
                DebugLog.log(context, "LOG", "nrAllocatedFlag:" + this.nrAllocatedFlag);
                this.endcAvailableFlag = signalStrengthResolver.getEndcAvailable();
                DebugLog.log(context, "LOG", "endcAvailableFlag:" + this.endcAvailableFlag);
                this.dcnrRestrictedFlag = signalStrengthResolver.getDcNrRestricted();
                StringBuilder logBuilder = new StringBuilder("dcnrRestrictedFlag:");
                ProtoHelper.appendAndLog(this.dcnrRestrictedFlag, logBuilder, context, "LOG");
            }
            // Index 0 of the split cell ID becomes enbID when the radio network type is 13 and
            // rncID otherwise; index 1 always becomes cellID, and the unused ID stays
            // Integer.MAX_VALUE.
            int[] cellIdParts = SignalStrengthResolver.splitCellId(this.cid.intValue(), this.radioNetworkType.intValue());
            this.enbID = Integer.MAX_VALUE;
            this.rncID = Integer.MAX_VALUE;
            if (this.radioNetworkType.intValue() == 13) {
                this.enbID = Integer.valueOf(cellIdParts[0]);
                // Only one of ecgi or cgi is built per record; the cgi variant also folds in the
                // final lac.
                this.ecgi = SignalStrengthResolver.buildCellId(this.radioNetworkType.intValue(), this.cid.intValue(), this.plmn);
            } else {
                this.rncID = Integer.valueOf(cellIdParts[0]);
                this.cgi = SignalStrengthResolver.buildCellIdWithSuffix(this.radioNetworkType.intValue(), this.cid.intValue(), this.plmn, this.lac.intValue());
            }
            this.cellID = Integer.valueOf(cellIdParts[1]);
            // ecno is derived from the CDMA RSSI and Ec/Io through filterRssi for the current
            // radio network type.
            this.ecno = Integer.valueOf(SignalStrengthResolver.filterRssi(this.radioNetworkType.intValue(), this.cdmaRssi.intValue(), this.cdmaEcio.intValue()));
            this.dozeMode = Integer.valueOf(signalStrengthResolver.getDeviceIdleState());
            DebugLog.log(context, "LOG", "dozeMode:" + this.dozeMode);
            this.airplaneMode = Integer.valueOf(signalStrengthResolver.getAirplaneMode());
            this.powerSaveMode = Integer.valueOf(signalStrengthResolver.getPowerSaveMode());
            // The end fields capture the resolver's values here, before the radioInfo block can
            // replace the unprefixed fields, so the two sets may differ.
            this.endRadioNetworkType = this.radioNetworkType;
            this.endNetworkType = this.networkType;
            this.endLteRsrpV2 = this.lteRsrpV2;
            this.endLteRsrqV2 = this.lteRsrqV2;
            this.endDozeMode = this.dozeMode;
            this.endPowerSaveMode = this.powerSaveMode;
            this.endEcgi = this.ecgi;
            DebugLog.log(context, "LOG", "endEcgi:" + this.endEcgi);
            // When radioInfo is present, six main fields take its values while the end fields keep
            // the resolver's values captured just above.
            if (radioInfo != null) {
                this.radioNetworkType = Integer.valueOf(radioInfo.getNetworkType());
                this.networkType = Integer.valueOf(radioInfo.getNetworkSubtype());
                this.lteRsrpV2 = Integer.valueOf(radioInfo.getOverrideCodeA());
                DebugLog.log(context, "LOG", "lteRsrpV2:" + this.lteRsrpV2);
                this.lteRsrqV2 = Integer.valueOf(radioInfo.getOverrideCodeB());
                DebugLog.log(context, "LOG", "lteRsrqV2:" + this.lteRsrqV2);
                this.dozeMode = Integer.valueOf(radioInfo.getCellId());
                DebugLog.log(context, "LOG", "dozeMode:" + this.dozeMode);
                this.powerSaveMode = Integer.valueOf(radioInfo.getSignal());
                DebugLog.log(context, "LOG", "powerSaveMode:" + this.powerSaveMode);
                this.ecgi = radioInfo.getDisplayName();
                DebugLog.log(context, "LOG", "ecgi:" + this.ecgi);
            }
            // Carrier aggregation and roaming are written as 1 or 0 only when the resolver returns
            // a non-null Boolean; otherwise both fields keep their earlier values.
            Boolean carrierAggregation = signalStrengthResolver.getCarrierAggregation();
            if (carrierAggregation != null) {
                this.usingCaFlag = Integer.valueOf(carrierAggregation.booleanValue() ? 1 : 0);
            }
            Boolean dataRoamingFromRegistration = signalStrengthResolver.getDataRoamingFromRegistration();
            if (dataRoamingFromRegistration != null) {
                this.roaming = Integer.valueOf(dataRoamingFromRegistration.booleanValue() ? 1 : 0);
            }
        }
        // Wi-Fi RSSI, link speed and scan count are read only when both ACCESS_WIFI_STATE and
        // ACCESS_COARSE_LOCATION are granted.
        if (CommonUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE") && CommonUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            this.wiFiRssi = Integer.valueOf(signalStrengthResolver.getWifiRssi());
            this.wiFiSpeed = Integer.valueOf(signalStrengthResolver.getWifiLinkSpeed());
            this.wiFiScanCount = Integer.valueOf(signalStrengthResolver.getWifiScanCount());
        }
        this.serviceState = Integer.valueOf(signalStrengthResolver.getServiceStateValue());
        // createAt and createID are set near the end, so the timestamp reflects when collection
        // finished rather than when it started.
        this.createAt = new Date();
        this.createID = CommonUtils.generateUuid();
        // With newLoggingKey true this record's createID becomes the shared key and is saved; with
        // false the last saved key is read back, so a run of records can share one key.
        if (newLoggingKey) {
            this.sameLoggingKey = this.createID;
            SdkPreferences.setLastUniqueKey(context, this.sameLoggingKey);
        } else {
            this.sameLoggingKey = SdkPreferences.getLastUniqueKey(context);
        }
        // App inactive state and standby bucket are read only on API 23 and newer; below that both
        // fields keep their earlier values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.inactiveStatus = Integer.valueOf(CommonUtils.getAppInactiveFlag(context));
            DebugLog.log(context, "LOG", "inactiveStatus:" + this.inactiveStatus);
            this.standbyBucketType = CommonUtils.getAppStandbyBucket(context);
            StringBuilder logBuilder = new StringBuilder("standbyBucketType:");
            ProtoHelper.appendAndLog(this.standbyBucketType, logBuilder, context, "LOG");
        }
        // Location values are read through getters here, while makeLocationInfoActionLog reads the
        // same data through public fields.
        if (locationInfo != null) {
            this.currentLatitude = Double.valueOf(locationInfo.getLatitude());
            this.currentLongitude = Double.valueOf(locationInfo.getLongitude());
            this.altitude = locationInfo.getAltitude();
            this.accuracy = locationInfo.getAccuracy();
            // updateAt is built from the fix time even when that time is 0, which yields the epoch
            // date.
            this.updateAt = new Date(locationInfo.getTime());
            this.course = locationInfo.getBearing();
            this.speed = locationInfo.getSpeed();
            // A location session ID is looked up or created only for a non-zero fix time.
            if (locationInfo.getTime() != 0) {
                this.locationSessionID = CommonUtils.getOrCreateLocationSessionId(context, locationInfo.getTime());
                DebugLog.log(context, "LOG", "locationSessionID:" + this.locationSessionID);
            }
            // gpsType gains an "L" before the provider for passive fixes, then "HP" or "LP" in
            // front; a passive "network" fix with isHVersion true becomes "HPLnetwork".
            this.gpsType = locationInfo.getPassive() ? "L" + locationInfo.getProvider() : locationInfo.getProvider();
            StringBuilder gpsTypeBuilder = new StringBuilder();
            gpsTypeBuilder.append(CommonUtils.isHVersion(context) ? "HP" : "LP");
            gpsTypeBuilder.append(this.gpsType);
            this.gpsType = gpsTypeBuilder.toString();
            this.satelliteCount = locationInfo.getExtraCount();
            this.mockLocationFlag = Integer.valueOf(locationInfo.isMockProvider() ? 1 : 0);
            this.bearingAccuracy = locationInfo.getBearingAccuracy();
            this.speedAccuracy = locationInfo.getSpeedAccuracy();
            // Vertical accuracy and average SNR are set only when present; otherwise they keep
            // whatever the record held.
            if (locationInfo.getVerticalAccuracy() != null) {
                this.verticalAccuracy = Double.valueOf(locationInfo.getVerticalAccuracy().doubleValue());
            }
            if (locationInfo.getExtraFloat() != null) {
                this.gpsAverageSnr = locationInfo.getExtraFloat();
                DebugLog.log(context, "LOG", "gpsAverageSnr:" + this.gpsAverageSnr);
            }
        } else {
            // Without a location the coordinates become 0.0 and the other location fields null, so
            // a missing fix can be told apart from an unfilled record by a non-null latitude.
            this.currentLatitude = Double.valueOf(0.0d);
            this.currentLongitude = Double.valueOf(0.0d);
            this.altitude = null;
            this.accuracy = null;
            this.bearingAccuracy = null;
            this.speedAccuracy = null;
            this.verticalAccuracy = null;
            this.updateAt = null;
            this.course = null;
            this.speed = null;
            this.gpsType = null;
            this.satelliteCount = null;
        }
        // The zone ID and raw offset come from the JVM default time zone at the moment of the
        // call; the raw offset excludes any daylight-saving shift.
        this.timeZone = TimeZone.getDefault().getID();
        // Milliseconds become seconds, so a raw offset of -18,000,000 ms is stored as -18000.
        this.timeZoneOffset = Integer.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
        this.moduleVersion = CommonUtils.getSdkVersion(context);
        this.dataSaverMode = CommonUtils.getDataSaverState(context);
        // Opt-in version and external ID are passed through truncate with limits of 10 and 36.
        this.optInVersion = CommonUtils.truncate(SdkPreferences.getOptinVersion(context), 10);
        this.externalID = CommonUtils.truncate(SdkPreferences.getExternalId(context), 36);
        // Plugged state and battery status of -1 are skipped, leaving their fields null on a fresh
        // record.
        int pluggedState = CommonUtils.getPluggedState(context);
        if (pluggedState != -1) {
            this.batteryPluggedType = Integer.valueOf(pluggedState);
            StringBuilder logBuilder = new StringBuilder("batteryPluggedType:");
            ProtoHelper.appendAndLog(this.batteryPluggedType, logBuilder, context, "LOG");
        }
        int batteryStatus = CommonUtils.getBatteryStatus(context);
        if (batteryStatus != -1) {
            this.batteryChargeType = Integer.valueOf(batteryStatus);
            StringBuilder logBuilder = new StringBuilder("batteryChargeType:");
            ProtoHelper.appendAndLog(this.batteryChargeType, logBuilder, context, "LOG");
        }
    }

    /**
     * Fills a location-focused subset: identity and locale, keys, battery and charging, user ID,
     * pressure, activity, standby state, operator and SIM values, then location. It does not set
     * actionType, the radio measurements or the traffic fields, so those keep whatever the record
     * already held. locationInfo decides the ending: with a fix the method returns early, and
     * without one it writes the same defaults as makeFullActionLog.
     */
    public void makeLocationInfoActionLog(Context context, SignalStrengthResolver signalStrengthResolver, PressureSensorResolver pressureSensorResolver, LocationInfo locationInfo, ActivityRecognitionResolver activityRecognitionResolver, int logTypeCode, boolean newLoggingKey) {
        DebugLog.log(context, "LOG", "makeLocationInfoActionLog");
        this.sessionID = CommonUtils.getOrCreateSessionId(context);
        this.logType = Integer.valueOf(logTypeCode);
        this.applicationVersion = CommonUtils.getAppVersionName(context);
        this.deviceType = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.timeZone = TimeZone.getDefault().getID();
        this.timeZoneOffset = Integer.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
        this.moduleVersion = CommonUtils.getSdkVersion(context);
        this.createAt = new Date();
        // createID comes straight from UUID.randomUUID here, while makeFullActionLog uses
        // CommonUtils.generateUuid; the newLoggingKey logic that follows is the same in both.
        this.createID = UUID.randomUUID().toString();
        if (newLoggingKey) {
            this.sameLoggingKey = this.createID;
            SdkPreferences.setLastUniqueKey(context, this.sameLoggingKey);
        } else {
            this.sameLoggingKey = SdkPreferences.getLastUniqueKey(context);
        }
        this.localeCountryCode = CommonUtils.getCountry();
        this.localeLangCode = CommonUtils.getLanguage();
        this.localeCurrencyCode = CommonUtils.getLocaleCurrencyCode(context);
        this.fixedSessionID = SdkPreferences.getFixedSessionId(context);
        DebugLog.log(context, "LOG", "fixedSessionID:" + this.fixedSessionID);
        this.externalID = CommonUtils.truncate(SdkPreferences.getExternalId(context), 36);
        DebugLog.log(context, "LOG", "externalID:" + this.externalID);
        this.locationStatus = CommonUtils.getLocationMode(context);
        DebugLog.log(context, "LOG", "locationStatus:" + this.locationStatus);
        int pluggedState = CommonUtils.getPluggedState(context);
        if (pluggedState != -1) {
            this.batteryPluggedType = Integer.valueOf(pluggedState);
            StringBuilder logBuilder = new StringBuilder("batteryPluggedType:");
            ProtoHelper.appendAndLog(this.batteryPluggedType, logBuilder, context, "LOG");
        }
        int batteryStatus = CommonUtils.getBatteryStatus(context);
        if (batteryStatus != -1) {
            this.batteryChargeType = Integer.valueOf(batteryStatus);
            StringBuilder logBuilder = new StringBuilder("batteryChargeType:");
            ProtoHelper.appendAndLog(this.batteryChargeType, logBuilder, context, "LOG");
        }
        // userID is read from the "pref_key_user_id" preference with a null default, and only this
        // method sets it.
        this.userID = new PreferenceStore(context).getString("pref_key_user_id", null);
        if (pressureSensorResolver != null) {
            this.pressureValue = pressureSensorResolver.pressure;
            DebugLog.log(context, "LOG", "pressureValue:" + this.pressureValue);
            this.pressureAccuracy = pressureSensorResolver.accuracy;
            StringBuilder logBuilder = new StringBuilder("pressureAccuracy:");
            ProtoHelper.appendAndLog(this.pressureAccuracy, logBuilder, context, "LOG");
            this.pressureDateAt = pressureSensorResolver.timestamp;
            DebugLog.log(context, "LOG", "pressureDate:" + this.pressureDateAt);
        }
        if (activityRecognitionResolver != null) {
            this.activityDate = activityRecognitionResolver.activityDate;
            this.activityType = activityRecognitionResolver.activityType;
            this.activityConfidence = activityRecognitionResolver.confidence;
            DebugLog.log(context, "LOG", "activityType:" + this.activityType);
        } else {
            DebugLog.log(context, "LOG", "lifeLogResolver = null");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.inactiveStatus = Integer.valueOf(CommonUtils.getAppInactiveFlag(context));
            DebugLog.log(context, "LOG", "inactiveStatus:" + this.inactiveStatus);
            this.standbyBucketType = CommonUtils.getAppStandbyBucket(context);
            StringBuilder logBuilder = new StringBuilder("standbyBucketType:");
            ProtoHelper.appendAndLog(this.standbyBucketType, logBuilder, context, "LOG");
        }
        // Only operator, PLMN, screen, SIM and country values are read from the resolver here; a
        // null resolver leaves them unchanged.
        if (signalStrengthResolver != null) {
            this.carrier = signalStrengthResolver.getOperatorName();
            this.plmn = signalStrengthResolver.getOperatorPlmn();
            this.screenState = Integer.valueOf(signalStrengthResolver.isScreenOn() ? 1 : 0);
            this.simPlmn = signalStrengthResolver.getSimOperatorPlmn();
            this.simCarrier = signalStrengthResolver.getSimOperatorName();
            this.simState = Integer.valueOf(signalStrengthResolver.getSimState());
            this.networkIsoCc = signalStrengthResolver.getNetworkCountryIso();
            DebugLog.log(context, "LOG", "networkIsoCc:" + this.networkIsoCc);
            this.simIsoCc = signalStrengthResolver.getSimCountryIso();
            DebugLog.log(context, "LOG", "simIsoCc:" + this.simIsoCc);
        }
        if (locationInfo != null) {
            // Reads the location's public fields directly rather than the getters used in
            // makeFullActionLog.
            this.currentLatitude = Double.valueOf(locationInfo.latitude);
            this.currentLongitude = Double.valueOf(locationInfo.longitude);
            this.altitude = locationInfo.altitude;
            this.accuracy = locationInfo.accuracy;
            this.updateAt = new Date(locationInfo.time);
            this.course = locationInfo.bearing;
            this.speed = locationInfo.speed;
            this.gpsType = locationInfo.passive ? "L" + locationInfo.provider : locationInfo.provider;
            StringBuilder gpsTypeBuilder = new StringBuilder();
            gpsTypeBuilder.append(CommonUtils.isHVersion(context) ? "HP" : "LP");
            gpsTypeBuilder.append(this.gpsType);
            this.gpsType = gpsTypeBuilder.toString();
            this.satelliteCount = locationInfo.extraCount;
            this.mockLocationFlag = Integer.valueOf(locationInfo.mockProvider ? 1 : 0);
            this.bearingAccuracy = locationInfo.bearingAccuracy;
            this.speedAccuracy = locationInfo.speedAccuracy;
            if (locationInfo.verticalAccuracy != null) {
                this.verticalAccuracy = Double.valueOf(locationInfo.verticalAccuracy.doubleValue());
            }
            // Both branches return, so the default-value block below runs only when locationInfo
            // is null.
            if (locationInfo.time != 0) {
                this.locationSessionID = CommonUtils.getOrCreateLocationSessionId(context, locationInfo.time);
                DebugLog.log(context, "LOG", "locationSessionID:" + this.locationSessionID);
                return;
            }
            return;
        }
        // Same defaults as the full fill: zero coordinates and null for every other location
        // field.
        this.currentLatitude = Double.valueOf(0.0d);
        this.currentLongitude = Double.valueOf(0.0d);
        this.altitude = null;
        this.accuracy = null;
        this.bearingAccuracy = null;
        this.speedAccuracy = null;
        this.verticalAccuracy = null;
        this.updateAt = null;
        this.course = null;
        this.speed = null;
        this.gpsType = null;
        this.satelliteCount = null;
    }

    /**
     * Each setter stores its argument unchanged, with none of the clamping, truncation, prefixing
     * or sentinel handling that the fill methods apply.
     */
    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActivityConfidence(Integer activityConfidence) {
        this.activityConfidence = activityConfidence;
    }

    public void setActivityDate(Date activityDate) {
        this.activityDate = activityDate;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setAdvertID(String advertID) {
        this.advertID = advertID;
    }

    public void setAirplaneMode(Integer airplaneMode) {
        this.airplaneMode = airplaneMode;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setArfcn(Integer arfcn) {
        this.arfcn = arfcn;
    }

    public void setAsuLevel(Integer asuLevel) {
        this.asuLevel = asuLevel;
    }

    public void setBaseStationID(Integer baseStationID) {
        this.baseStationID = baseStationID;
    }

    public void setBaseStationLatitude(Integer baseStationLatitude) {
        this.baseStationLatitude = baseStationLatitude;
    }

    public void setBaseStationLongitude(Integer baseStationLongitude) {
        this.baseStationLongitude = baseStationLongitude;
    }

    public void setBatteryChargeType(Integer batteryChargeType) {
        this.batteryChargeType = batteryChargeType;
    }

    /**
     * Stores the value as given; the percentage calculation and the null rule for missing extras
     * apply only in makeFullActionLog.
     */
    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryPluggedType(Integer batteryPluggedType) {
        this.batteryPluggedType = batteryPluggedType;
    }

    public void setBearingAccuracy(Float bearingAccuracy) {
        this.bearingAccuracy = bearingAccuracy;
    }

    public void setBer(Integer ber) {
        this.ber = ber;
    }

    public void setCallState(Integer callState) {
        this.callState = callState;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCdmaDbm(Integer cdmaDbm) {
        this.cdmaDbm = cdmaDbm;
    }

    public void setCdmaEcio(Integer cdmaEcio) {
        this.cdmaEcio = cdmaEcio;
    }

    public void setCdmaLevel(Integer cdmaLevel) {
        this.cdmaLevel = cdmaLevel;
    }

    public void setCdmaRssi(Integer cdmaRssi) {
        this.cdmaRssi = cdmaRssi;
    }

    public void setCdmaSystemID(Integer cdmaSystemID) {
        this.cdmaSystemID = cdmaSystemID;
    }

    public void setCdmaSystemIDLv17(Integer cdmaSystemIDLv17) {
        this.cdmaSystemIDLv17 = cdmaSystemIDLv17;
    }

    public void setCellBandwidths(String cellBandwidths) {
        this.cellBandwidths = cellBandwidths;
    }

    public void setCellConnectionStatus(Integer cellConnectionStatus) {
        this.cellConnectionStatus = cellConnectionStatus;
    }

    /**
     * Writing cellID alone does not update enbID, rncID, ecgi or cgi, which the fill method
     * derives together.
     */
    public void setCellID(Integer cellID) {
        this.cellID = cellID;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public void setCgi(String cgi) {
        this.cgi = cgi;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setConnectionRunTime(Long connectionRunTime) {
        this.connectionRunTime = connectionRunTime;
    }

    public void setCourse(Double course) {
        this.course = course;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    /**
     * Changing createID does not change sameLoggingKey, even when the two were equal after a fill
     * with newLoggingKey true.
     */
    public void setCreateID(String createID) {
        this.createID = createID;
    }

    public void setCsiRsrp(Integer csiRsrp) {
        this.csiRsrp = csiRsrp;
    }

    public void setCsiRsrq(Integer csiRsrq) {
        this.csiRsrq = csiRsrq;
    }

    public void setCsiSinr(Integer csiSinr) {
        this.csiSinr = csiSinr;
    }

    public void setCurrentLatitude(Double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public void setCurrentLongitude(Double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public void setDataRadioNetworkType(Integer dataRadioNetworkType) {
        this.dataRadioNetworkType = dataRadioNetworkType;
    }

    public void setDataSaverMode(Integer dataSaverMode) {
        this.dataSaverMode = dataSaverMode;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public void setDcnrRestrictedFlag(Integer dcnrRestrictedFlag) {
        this.dcnrRestrictedFlag = dcnrRestrictedFlag;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDozeMode(Integer dozeMode) {
        this.dozeMode = dozeMode;
    }

    public void setDuplexMode(Integer duplexMode) {
        this.duplexMode = duplexMode;
    }

    public void setEcgi(String ecgi) {
        this.ecgi = ecgi;
    }

    public void setEcio(Integer ecio) {
        this.ecio = ecio;
    }

    public void setEcno(Integer ecno) {
        this.ecno = ecno;
    }

    public void setEnbID(Integer enbID) {
        this.enbID = enbID;
    }

    public void setEndDozeMode(Integer endDozeMode) {
        this.endDozeMode = endDozeMode;
    }

    public void setEndEcgi(String endEcgi) {
        this.endEcgi = endEcgi;
    }

    public void setEndLteRsrpV2(Integer endLteRsrpV2) {
        this.endLteRsrpV2 = endLteRsrpV2;
    }

    public void setEndLteRsrqV2(Integer endLteRsrqV2) {
        this.endLteRsrqV2 = endLteRsrqV2;
    }

    public void setEndNetworkType(Integer endNetworkType) {
        this.endNetworkType = endNetworkType;
    }

    public void setEndPowerSaveMode(Integer endPowerSaveMode) {
        this.endPowerSaveMode = endPowerSaveMode;
    }

    public void setEndRadioNetworkType(Integer endRadioNetworkType) {
        this.endRadioNetworkType = endRadioNetworkType;
    }

    public void setEndTestAt(Date endTestAt) {
        this.endTestAt = endTestAt;
    }

    public void setEndcAvailableFlag(Integer endcAvailableFlag) {
        this.endcAvailableFlag = endcAvailableFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setEvdoDbm(Integer evdoDbm) {
        this.evdoDbm = evdoDbm;
    }

    public void setEvdoEcio(Integer evdoEcio) {
        this.evdoEcio = evdoEcio;
    }

    public void setEvdoLevel(Integer evdoLevel) {
        this.evdoLevel = evdoLevel;
    }

    public void setEvdoRssi(Integer evdoRssi) {
        this.evdoRssi = evdoRssi;
    }

    public void setEvdoSnr(Integer evdoSnr) {
        this.evdoSnr = evdoSnr;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public void setFirmwareNo(String firmwareNo) {
        this.firmwareNo = firmwareNo;
    }

    public void setFixedSessionID(String fixedSessionID) {
        this.fixedSessionID = fixedSessionID;
    }

    public void setFrequencyRange(Integer frequencyRange) {
        this.frequencyRange = frequencyRange;
    }

    public void setGpsAverageSnr(Float gpsAverageSnr) {
        this.gpsAverageSnr = gpsAverageSnr;
    }

    /**
     * Stores the string exactly; no "HP", "LP" or "L" prefix is added here.
     */
    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public void setGsm(Integer gsm) {
        this.gsm = gsm;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInactiveStatus(Integer inactiveStatus) {
        this.inactiveStatus = inactiveStatus;
    }

    /**
     * Writes the same field as setSend; either name can be used.
     */
    public void setIsSend(Boolean isSend) {
        this.isSend = isSend;
    }

    public void setLac(Integer lac) {
        this.lac = lac;
    }

    public void setLatencyClassName(String latencyClassName) {
        this.latencyClassName = latencyClassName;
    }

    public void setLatencyRunTime(Long latencyRunTime) {
        this.latencyRunTime = latencyRunTime;
    }

    public void setLatencyTime(Long latencyTime) {
        this.latencyTime = latencyTime;
    }

    public void setLatencyUrl(String latencyUrl) {
        this.latencyUrl = latencyUrl;
    }

    public void setLocaleCountryCode(String localeCountryCode) {
        this.localeCountryCode = localeCountryCode;
    }

    public void setLocaleCurrencyCode(String localeCurrencyCode) {
        this.localeCurrencyCode = localeCurrencyCode;
    }

    public void setLocaleLangCode(String localeLangCode) {
        this.localeLangCode = localeLangCode;
    }

    public void setLocationSessionID(String locationSessionID) {
        this.locationSessionID = locationSessionID;
    }

    public void setLocationStatus(Integer locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public void setLteCi(Integer lteCi) {
        this.lteCi = lteCi;
    }

    public void setLteCqi(Integer lteCqi) {
        this.lteCqi = lteCqi;
    }

    public void setLtePci(Integer ltePci) {
        this.ltePci = ltePci;
    }

    public void setLteRsrp(Integer lteRsrp) {
        this.lteRsrp = lteRsrp;
    }

    public void setLteRsrpV2(Integer lteRsrpV2) {
        this.lteRsrpV2 = lteRsrpV2;
    }

    public void setLteRsrq(Integer lteRsrq) {
        this.lteRsrq = lteRsrq;
    }

    public void setLteRsrqV2(Integer lteRsrqV2) {
        this.lteRsrqV2 = lteRsrqV2;
    }

    public void setLteRssi(Integer lteRssi) {
        this.lteRssi = lteRssi;
    }

    public void setLteRssnr(Integer lteRssnr) {
        this.lteRssnr = lteRssnr;
    }

    public void setLteRssnrV2(Integer lteRssnrV2) {
        this.lteRssnrV2 = lteRssnrV2;
    }

    public void setLteSignalStrength(Integer lteSignalStrength) {
        this.lteSignalStrength = lteSignalStrength;
    }

    public void setLteTac(Integer lteTac) {
        this.lteTac = lteTac;
    }

    public void setMidTestAt(Date midTestAt) {
        this.midTestAt = midTestAt;
    }

    public void setMobileDataOffFlag(Integer mobileDataOffFlag) {
        this.mobileDataOffFlag = mobileDataOffFlag;
    }

    /**
     * Takes a byte count directly; the stored traffic counters in preferences are not touched.
     */
    public void setMobileDownBytes(Long mobileDownBytes) {
        this.mobileDownBytes = mobileDownBytes;
    }

    public void setMobileUpBytes(Long mobileUpBytes) {
        this.mobileUpBytes = mobileUpBytes;
    }

    public void setMockLocationFlag(Integer mockLocationFlag) {
        this.mockLocationFlag = mockLocationFlag;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public void setNetworkApn(String networkApn) {
        this.networkApn = networkApn;
    }

    public void setNetworkID(Integer networkID) {
        this.networkID = networkID;
    }

    public void setNetworkIsoCc(String networkIsoCc) {
        this.networkIsoCc = networkIsoCc;
    }

    public void setNetworkMode(Integer networkMode) {
        this.networkMode = networkMode;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public void setNrAllocatedFlag(Integer nrAllocatedFlag) {
        this.nrAllocatedFlag = nrAllocatedFlag;
    }

    public void setNrCi(Long nrCi) {
        this.nrCi = nrCi;
    }

    public void setNrLevel(Integer nrLevel) {
        this.nrLevel = nrLevel;
    }

    public void setNrPci(Integer nrPci) {
        this.nrPci = nrPci;
    }

    /**
     * Stores the value directly, bypassing the API-level fallback to the restricted NR state.
     */
    public void setNrState(Integer nrState) {
        this.nrState = nrState;
    }

    public void setNrTac(Integer nrTac) {
        this.nrTac = nrTac;
    }

    public void setOldSessionID(String oldSessionID) {
        this.oldSessionID = oldSessionID;
    }

    public void setOptInVersion(String optInVersion) {
        this.optInVersion = optInVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPictBar(Integer pictBar) {
        this.pictBar = pictBar;
    }

    public void setPingResult(Integer pingResult) {
        this.pingResult = pingResult;
    }

    public void setPingRtt(Long pingRtt) {
        this.pingRtt = pingRtt;
    }

    public void setPingRttNanoTime(Long pingRttNanoTime) {
        this.pingRttNanoTime = pingRttNanoTime;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    public void setPowerSaveMode(Integer powerSaveMode) {
        this.powerSaveMode = powerSaveMode;
    }

    public void setPressureAccuracy(Integer pressureAccuracy) {
        this.pressureAccuracy = pressureAccuracy;
    }

    public void setPressureDateAt(Date pressureDateAt) {
        this.pressureDateAt = pressureDateAt;
    }

    public void setPressureValue(Float pressureValue) {
        this.pressureValue = pressureValue;
    }

    public void setPsc(Integer psc) {
        this.psc = psc;
    }

    public void setRadioNetworkType(Integer radioNetworkType) {
        this.radioNetworkType = radioNetworkType;
    }

    public void setRadioPhoneType(Integer radioPhoneType) {
        this.radioPhoneType = radioPhoneType;
    }

    public void setRegistedCellType(String registedCellType) {
        this.registedCellType = registedCellType;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setRncID(Integer rncID) {
        this.rncID = rncID;
    }

    public void setRoaming(Integer roaming) {
        this.roaming = roaming;
    }

    public void setRscp(Integer rscp) {
        this.rscp = rscp;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    /**
     * Sets only this record's key; unlike the fill methods it does not save the key to
     * SdkPreferences.
     */
    public void setSameLoggingKey(String sameLoggingKey) {
        this.sameLoggingKey = sameLoggingKey;
    }

    public void setSatelliteCount(Integer satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public void setScreenState(Integer screenState) {
        this.screenState = screenState;
    }

    public void setSecurityPatch(String securityPatch) {
        this.securityPatch = securityPatch;
    }

    /**
     * Writes the same field as setIsSend.
     */
    public void setSend(Boolean isSend) {
        this.isSend = isSend;
    }

    public void setServiceState(Integer serviceState) {
        this.serviceState = serviceState;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSignalStrengthDbm(Integer signalStrengthDbm) {
        this.signalStrengthDbm = signalStrengthDbm;
    }

    public void setSignalStrengthLevel(Integer signalStrengthLevel) {
        this.signalStrengthLevel = signalStrengthLevel;
    }

    public void setSimCarrier(String simCarrier) {
        this.simCarrier = simCarrier;
    }

    public void setSimIsoCc(String simIsoCc) {
        this.simIsoCc = simIsoCc;
    }

    public void setSimPlmn(String simPlmn) {
        this.simPlmn = simPlmn;
    }

    public void setSimState(Integer simState) {
        this.simState = simState;
    }

    public void setSnr(Integer snr) {
        this.snr = snr;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setSpeedAccuracy(Float speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public void setSpeedApiVer(String speedApiVer) {
        this.speedApiVer = speedApiVer;
    }

    public void setSpeedEndAt(Date speedEndAt) {
        this.speedEndAt = speedEndAt;
    }

    public void setSpeedErrorCode(String speedErrorCode) {
        this.speedErrorCode = speedErrorCode;
    }

    public void setSpeedJitter(Double speedJitter) {
        this.speedJitter = speedJitter;
    }

    public void setSpeedPacketLossRate(Double speedPacketLossRate) {
        this.speedPacketLossRate = speedPacketLossRate;
    }

    public void setSpeedParameterKey(Integer speedParameterKey) {
        this.speedParameterKey = speedParameterKey;
    }

    public void setSpeedPhase(Float speedPhase) {
        this.speedPhase = speedPhase;
    }

    public void setSpeedRtt(Double speedRtt) {
        this.speedRtt = speedRtt;
    }

    public void setSpeedRunTime(Double speedRunTime) {
        this.speedRunTime = speedRunTime;
    }

    public void setSpeedSize(Long speedSize) {
        this.speedSize = speedSize;
    }

    public void setSpeedStartAt(Date speedStartAt) {
        this.speedStartAt = speedStartAt;
    }

    public void setSpeedStatus(Integer speedStatus) {
        this.speedStatus = speedStatus;
    }

    public void setSpeedTime(Long speedTime) {
        this.speedTime = speedTime;
    }

    /**
     * Stores negative values as given; the clamp to 0.0 happens only when filling from
     * ActionLogConfig.
     */
    public void setSpeedValue(Double speedValue) {
        this.speedValue = speedValue;
    }

    public void setSsRsrp(Integer ssRsrp) {
        this.ssRsrp = ssRsrp;
    }

    public void setSsRsrq(Integer ssRsrq) {
        this.ssRsrq = ssRsrq;
    }

    public void setSsSinr(Integer ssSinr) {
        this.ssSinr = ssSinr;
    }

    public void setStandbyBucketType(Integer standbyBucketType) {
        this.standbyBucketType = standbyBucketType;
    }

    public void setStartTestAt(Date startTestAt) {
        this.startTestAt = startTestAt;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Expected in seconds to match the value the fill methods compute from the raw offset.
     */
    public void setTimeZoneOffset(Integer timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsingCaFlag(Integer usingCaFlag) {
        this.usingCaFlag = usingCaFlag;
    }

    public void setVerticalAccuracy(Double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public void setVoiceRadioNetworkType(Integer voiceRadioNetworkType) {
        this.voiceRadioNetworkType = voiceRadioNetworkType;
    }

    public void setWhiteListMode(Integer whiteListMode) {
        this.whiteListMode = whiteListMode;
    }

    public void setWiFiRssi(Integer wiFiRssi) {
        this.wiFiRssi = wiFiRssi;
    }

    public void setWiFiScanCount(Integer wiFiScanCount) {
        this.wiFiScanCount = wiFiScanCount;
    }

    public void setWiFiSpeed(Integer wiFiSpeed) {
        this.wiFiSpeed = wiFiSpeed;
    }

    public void setWifiDownBytes(Long wifiDownBytes) {
        this.wifiDownBytes = wifiDownBytes;
    }

    /**
     * Takes a byte count directly, like the other traffic setters, with no delta calculation.
     */
    public void setWifiUpBytes(Long wifiUpBytes) {
        this.wifiUpBytes = wifiUpBytes;
    }
}
