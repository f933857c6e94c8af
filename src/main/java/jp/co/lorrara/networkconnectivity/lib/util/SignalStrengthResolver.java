/*
 * Gathers cellular, Wi-Fi and power state from Android system services for the network
 * connectivity library. The constructor looks up TelephonyManager, WifiManager and PowerManager
 * and sends a broadcast. bindListener then registers a PhoneStateListener whose callbacks
 * overwrite the shared cellLocation, serviceState and signalStrength fields, which the cell and
 * signal getters read, and unbindListener stops those updates. Getters for service-state details
 * fill serviceState on demand when the listener has not yet supplied one, and several read hidden
 * fields or methods by reflection or search ServiceState's text form. Static helpers convert raw
 * RSSI, dBm and cell ID values, and collectCellInfo folds a list of CellInfo records into CellData
 * and SignalStrengthData objects; Integer.MAX_VALUE marks an unavailable int result throughout.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Resolver for signal.
 */
public final class SignalStrengthResolver {
    /**
     * Last location reported by the listener's onCellLocationChanged; stays null until
     * bindListener is called and a callback arrives. getCdmaSystemId, getGsmCid and getGsmPsc
     * branch on its runtime type.
     */
    public CellLocation cellLocation;
    /**
     * Used for system services, permission checks, shared preferences and logging; the constructor
     * dereferences it at once, so it must not be null.
     */
    public Context context;
    /**
     * Executor.
     */
    public Executor executor;
    /**
     * Phone's home network and serving network modified listener.
     */
    public PhoneStateListener phoneStateListener;
    /**
     * PHS state information.
     */
    public PhsStateInfo phsStateInfo;
    /**
     * PowerManager.
     */
    public PowerManager powerManager;
    /**
     * Service state of the phone.
     */
    public ServiceState serviceState;
    /**
     * Signal strength of the phone.
     */
    public SignalStrength signalStrength;
    /**
     * Provides access to information about the telephony services on the device.
     */
    public TelephonyManager telephonyManager;
    /**
     * Provides access to the Wi-Fi services.
     */
    public WifiManager wifiManager;

    /**
     * Constructs a new {@link SignalStrengthResolver}.
     *
     * @param context The context
     */
    public SignalStrengthResolver(final Context context) {
        this.context = null;
        this.telephonyManager = null;
        this.wifiManager = null;
        // Runs each task synchronously on the thread that calls execute, so callbacks handed to
        // requestCellInfoUpdate run wherever the platform invokes the executor. Exceptions from a
        // task are logged rather than passed on.
        this.executor = new Executor() {
            @Override
            public void execute(Runnable r) {
                try {
                    r.run();
                } catch (Exception ex) {
                    // Logs with the outer context, which is already set by the time any task runs
                    // because the executor is only used after construction.
                    DebugLog.logException(SignalStrengthResolver.this.context, "SignalStrengthResolver", "ExecutorException", ex);
                }
            }
        };
        // The context assignment comes before the service lookups below because each of them reads
        // this.context.
        this.context = context;
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.phsStateInfo = PhsStateInfo.getInstance(this.context);
        // The broadcast carries only the PhsStateInfo.ACTION action, with no extras; it is sent
        // after phsStateInfo is obtained.
        this.context.sendBroadcast(new Intent().setAction(PhsStateInfo.ACTION));
        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Returns Integer.MAX_VALUE when there is no TelephonyManager, which isCallActive treats as no
     * active call.
     */
    private int getCallState() {
        if (this.telephonyManager == null) {
            return Integer.MAX_VALUE;
        }
        return this.telephonyManager.getCallState();
    }

    /**
     * Reads the light-idle flag that PowerManager does not expose publicly, by taking its private
     * mService field and invoking isLightDeviceIdleMode on that object. Any reflection or
     * invocation failure is logged and the method returns false.
     */
    @SuppressLint("NewApi")
    private boolean isLightIdleMode() {
        boolean isLightIdleMode = false;
        final PowerManager powerManager = this.powerManager;
        if (powerManager != null) {
            try {
                Field field = powerManager.getClass().getDeclaredField("mService");
                boolean canAccess = field.isAccessible();
                field.setAccessible(true);
                final Object service = field.get(this.powerManager);
                Method method = service.getClass().getDeclaredMethod("isLightDeviceIdleMode");
                boolean canAccess2 = method.isAccessible();
                method.setAccessible(true);
                isLightIdleMode = (Boolean) method.invoke(service);
                // Accessibility flags are restored in reverse order of setting; if the invoke
                // throws, these two lines are skipped and the flags stay set to true.
                method.setAccessible(canAccess2);
                field.setAccessible(canAccess);
            } catch (final Exception ex) {
                DebugLog.log(this.context, "SignalStrengthResolver", "Exception:" + ex.getMessage());
            }
        }
        return isLightIdleMode;
    }

    /**
     * Returns null without READ_PHONE_STATE or below API 26, so callers caching into serviceState
     * keep null and retry on the next call.
     */
    private ServiceState getServiceState() {
        if (!CommonUtils.hasPermission(this.context, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return this.telephonyManager.getServiceState();
        }
        return null;
    }

    /**
     * Gets log value of RSSI (Received Signal Strength Indication) to dBm.
     *
     * @param networkType The network type
     * @param rssi        The RSSI value. Incomplete values are designated as
     *                    {@link Integer#MAX_VALUE}
     * @return The dBm value. Incomplete values are designated as
     * {@link Integer#MAX_VALUE}
     */
    public static int computeDbm(final int networkType, final int rssi) {
        // Only network type 13 is converted; 99 and Integer.MAX_VALUE mark unknown readings.
        // Example: rssi 30 gives 30 - 94 = -64, and rssi -30 is negated first, so it also gives
        // -64.
        if (networkType == 13 && rssi != 99 && rssi != Integer.MAX_VALUE) {
            if (rssi >= 0) {
                return rssi - 94;
            } else {
                return -rssi - 94;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Filter RSSI (Received Signal Strength Indication) based on its log dBm value.
     *
     * @param networkType The network type
     * @param originRssi  The origin RSSI value
     * @param dBm         The dBm value
     * @return The RSSI value
     */
    public static int filterRssi(final int networkType, final int originRssi, final int dBm) {
        // Starts as Integer.MAX_VALUE, which is returned unless every check below passes.
        int rssi = Integer.MAX_VALUE;
        // Applies only to network types 3, 8, 9, 10 and 15, the same set used by computeRssi.
        if (networkType == 3 || networkType == 8 || networkType == 9 || networkType == 10 || networkType == 15) {
            if (originRssi > -120 && originRssi <= -32) {
                // A dBm of exactly -20 takes this branch and is returned as is; values in (-200,
                // -20) are scaled down by 10 with integer division truncating toward zero.
                // Example: originRssi -80 with dBm -150 gives -15.
                if (dBm >= -20 && dBm < -1) {
                    rssi = dBm;
                } else {
                    if (dBm > -200 && dBm < -20) {
                        rssi = dBm / 10;
                    }
                }
            }
        }
        return rssi;
    }

    /**
     * Groups TelephonyManager network type constants into the family names that collectCellInfo
     * compares against; any unlisted type, including 0, yields "UNKNOWN".
     */
    public static String getNetworkTypeName(final int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                return "GSM";
            }
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD: {
                return "CDMA";
            }
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA: {
                return "WCDMA";
            }
            case TelephonyManager.NETWORK_TYPE_NR: {
                return "NR";
            }

            case 19: // LTE_CA
            case TelephonyManager.NETWORK_TYPE_LTE: {
                return "LTE";
            }
            default: {
                return "UNKNOWN";
            }
        }
    }

    /**
     * Produces a value only for network type 13: the mcc string followed by the upper-case hex of
     * cellId after CommonUtils.padLeft. For any other type, for the markers Integer.MAX_VALUE and
     * -1, or if formatting throws, it returns null.
     */
    public static String buildCellId(int networkType, int cellId, String mcc) {
        if (cellId != Integer.MAX_VALUE && cellId != -1) {
            try {
                String hex = CommonUtils.padLeft(Integer.toHexString(cellId).toUpperCase(), "0");
                if (networkType == 13) {
                    // With mcc "440" and cellId 255, the hex part is "FF" before padding, so the
                    // result is "440" followed by the padded "FF".
                    return String.format("%s%s", new Object[]{mcc, hex});
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Looks up only public methods, via Class.getMethod, on the class reloaded by name; a null
     * args array is treated by getMethod as no parameters. Returns null after logging when the
     * class or method is not found.
     */
    private Method findMethod(String methodName, Class clazz, Class[] args) {
        Method method = null;
        try {
            method = Class.forName(clazz.getName()).getMethod(methodName, args);
            method.setAccessible(true);
        } catch (ClassNotFoundException ex) {
            DebugLog.log(this.context, "SignalStrengthResolver", "Exception:" + ex.getMessage());
        } catch (NoSuchMethodException ex) {
            DebugLog.log(this.context, "SignalStrengthResolver", "Exception:" + ex.getMessage());
        }
        return method;
    }

    /**
     * Complements buildCellId: returns a value only when the network type is not 13. The offset is
     * written in decimal between mcc and the padded hex cell ID, e.g. mcc "440", offset 2 and
     * cellId 26 give "4402" followed by padded "1A".
     */
    public static String buildCellIdWithSuffix(int networkType, int cellId, String mcc, int offset) {
        if (cellId == Integer.MAX_VALUE || cellId == -1) {
            return null;
        }
        try {
            String hex = CommonUtils.padLeft(Integer.toHexString(cellId).toUpperCase(), "0");
            if (networkType != 13) {
                return String.format("%s%d%s", new Object[]{mcc, Integer.valueOf(offset), hex});
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Always returns a two-element array whose first slot is a CellData and second a
     * SignalStrengthData; for a null or empty list both hold their default field values.
     */
    @SuppressLint("NewApi")
    public static Object[] collectCellInfo(List<CellInfo> cellInfoList, String networkName) {
        CellData cellData = new CellData();
        SignalStrengthData signalStrengthData = new SignalStrengthData();
        Object[] arr = new Object[2];
        if (cellInfoList != null && cellInfoList.size() > 0) {
            StringBuffer sbGroupOfRegisteredCellInfo = new StringBuffer("");
            Iterator it = cellInfoList.iterator();
            // When several records match the same branch, each one overwrites the fields set by
            // the one before, so the last matching record in list order wins.
            while (it.hasNext()) {
                CellInfo cellInfo = (CellInfo) it.next();
                // Every record, matched or not, adds its class name minus "CellInfo"; a list
                // holding one LTE and one NR record yields "LteNr".
                sbGroupOfRegisteredCellInfo.append(cellInfo.getClass().getSimpleName().replace("CellInfo", ""));
                //for CDMA***********************************
                if (cellInfo.getClass().getSimpleName().equals("CellInfoCdma") && networkName.equals("CDMA")) {
                    CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellData.connectionStatus = cellInfoCdma.getCellConnectionStatus();
                    }
                    cellData.baseStationId = cellInfoCdma.getCellIdentity().getBasestationId();
                    cellData.latitude = cellInfoCdma.getCellIdentity().getLatitude();
                    cellData.longitude = cellInfoCdma.getCellIdentity().getLongitude();
                    cellData.systemId = cellInfoCdma.getCellIdentity().getSystemId();
                    cellData.networkId = cellInfoCdma.getCellIdentity().getNetworkId();
                    signalStrengthData.dbm = cellInfoCdma.getCellSignalStrength().getDbm();
                    signalStrengthData.asuLevel = cellInfoCdma.getCellSignalStrength().getAsuLevel();
                    signalStrengthData.level = cellInfoCdma.getCellSignalStrength().getLevel();
                    signalStrengthData.cdmaDbm = cellInfoCdma.getCellSignalStrength().getCdmaDbm();
                    signalStrengthData.cdmaEcio = cellInfoCdma.getCellSignalStrength().getCdmaEcio();
                    signalStrengthData.cdmaLevel = cellInfoCdma.getCellSignalStrength().getCdmaLevel();
                    signalStrengthData.evdoDbm = cellInfoCdma.getCellSignalStrength().getEvdoDbm();
                    signalStrengthData.evdoEcio = cellInfoCdma.getCellSignalStrength().getEvdoEcio();
                    signalStrengthData.evdoLevel = cellInfoCdma.getCellSignalStrength().getEvdoLevel();
                    signalStrengthData.evdoSnr = cellInfoCdma.getCellSignalStrength().getEvdoSnr();
                }
                //for WCDMA***********************************
                if (cellInfo.getClass().getSimpleName().equals("CellInfoWcdma") && networkName.equals("WCDMA")) {
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellData.connectionStatus = cellInfoWcdma.getCellConnectionStatus();
                    }
                    cellData.cellId = cellInfoWcdma.getCellIdentity().getCid();
                    cellData.psc = cellInfoWcdma.getCellIdentity().getPsc();
                    cellData.lac = cellInfoWcdma.getCellIdentity().getLac();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cellData.arfcn = cellInfoWcdma.getCellIdentity().getUarfcn();
                    }
                    signalStrengthData.dbm = cellInfoWcdma.getCellSignalStrength().getDbm();
                    signalStrengthData.asuLevel = cellInfoWcdma.getCellSignalStrength().getAsuLevel();
                    signalStrengthData.level = cellInfoWcdma.getCellSignalStrength().getLevel();
                }
                //for LTE****************************************
                if (cellInfo.getClass().getSimpleName().equals("CellInfoLte") && networkName.equals("LTE")) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellData.connectionStatus = cellInfoLte.getCellConnectionStatus();
                    }

                    cellData.lteCi = cellInfoLte.getCellIdentity().getCi();
                    cellData.cellId = cellInfoLte.getCellIdentity().getCi();
                    cellData.ltePci = cellInfoLte.getCellIdentity().getPci();
                    cellData.lteTac = cellInfoLte.getCellIdentity().getTac();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cellData.arfcn = cellInfoLte.getCellIdentity().getEarfcn();
                    }

                    signalStrengthData.dbm = cellInfoLte.getCellSignalStrength().getDbm();
                    signalStrengthData.level = cellInfoLte.getCellSignalStrength().getLevel();
                    signalStrengthData.asuLevel = cellInfoLte.getCellSignalStrength().getAsuLevel();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        signalStrengthData.rsrp = cellInfoLte.getCellSignalStrength().getRsrp();
                        signalStrengthData.rsrq = cellInfoLte.getCellSignalStrength().getRsrq();
                        signalStrengthData.rssnr = cellInfoLte.getCellSignalStrength().getRssnr();
                    } else {
                        // Below API 29 the values are read from private fields of the signal
                        // strength object through ReflectionUtils.
                        signalStrengthData.rsrp = ReflectionUtils.getIntField(cellInfoLte.getCellSignalStrength().getClass(), "mRsrp", cellInfoLte.getCellSignalStrength());
                        signalStrengthData.rsrq = ReflectionUtils.getIntField(cellInfoLte.getCellSignalStrength().getClass(), "mRsrq", cellInfoLte.getCellSignalStrength());
                        signalStrengthData.rssnr = ReflectionUtils.getIntField(cellInfoLte.getCellSignalStrength().getClass(), "mRssnr", cellInfoLte.getCellSignalStrength());
                    }
                }
                //******* NR *********************************
                if (cellInfo.getClass().getSimpleName().equals("CellInfoNr") &&
                        (networkName.equals("NR") || networkName.equals("LTE"))
                ) {
                    CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                    CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();

                    cellData.nci = cellIdentityNr.getNci();
                    cellData.nrPci = cellIdentityNr.getPci();
                    cellData.nrTac = cellIdentityNr.getTac();
                    cellData.arfcn = cellIdentityNr.getNrarfcn();

                    CellSignalStrengthNr cssn = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                    signalStrengthData.csiRsrp = cssn.getCsiRsrp();
                    signalStrengthData.csiRsrq = cssn.getCsiRsrq();
                    signalStrengthData.csiSinr = cssn.getCsiSinr();
                    signalStrengthData.ssRsrp = cssn.getSsRsrp();
                    signalStrengthData.ssRsrq = cssn.getSsRsrq();
                    signalStrengthData.ssSinr = cssn.getSsSinr();
                    signalStrengthData.nrLevel = cssn.getLevel();
                    signalStrengthData.asuLevel = cssn.getAsuLevel();
                }

                //for GSM****************************************
                if (cellInfo.getClass().getSimpleName().equals("CellInfoGsm") && networkName.equals("GSM")) {
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellData.connectionStatus = cellInfoGsm.getCellConnectionStatus();
                    }
                    cellData.cellId = cellInfoGsm.getCellIdentity().getCid();
                    cellData.lac = cellInfoGsm.getCellIdentity().getLac();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cellData.arfcn = cellInfoGsm.getCellIdentity().getArfcn();
                        cellData.baseStationId = cellInfoGsm.getCellIdentity().getBsic();
                    }
                    signalStrengthData.dbm = cellInfoGsm.getCellSignalStrength().getDbm();
                    signalStrengthData.level = cellInfoGsm.getCellSignalStrength().getLevel();
                    signalStrengthData.asuLevel = cellInfoGsm.getCellSignalStrength().getAsuLevel();
                }
            }
            // Leaves registeredCellTypes at its default when no class name contributed any text.
            if (sbGroupOfRegisteredCellInfo.toString().length() > 0) {
                cellData.registeredCellTypes = sbGroupOfRegisteredCellInfo.toString();
            }
            arr[0] = cellData;
            arr[1] = signalStrengthData;
        } else {
            arr[0] = cellData;
            arr[1] = signalStrengthData;
        }
        return arr;
    }


    /**
     * Gets RSSI (Received Signal Strength Indication).
     *
     * @param networkType The network type
     * @param originRssi  The origin RSSI value
     * @param dbm         The dBm value
     * @return The RSSI value. Incomplete values are designated as
     * {@link Integer#MAX_VALUE}
     */
    public static int computeRssi(final int networkType, final int originRssi, final int dbm) {
        // An unknown dBm short-circuits to unknown regardless of originRssi.
        if (dbm == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (networkType == 3 || networkType == 8 || networkType == 9 || networkType == 10 || networkType == 15) {
            // A dBm in (-120, -32] is taken as the answer; otherwise originRssi is converted.
            // Example: dbm -10 with originRssi 20 gives 20 * 2 - 113 = -73, while a negative
            // originRssi such as -85 is returned unchanged.
            if (dbm > -120 && dbm <= -32) {
                return dbm;
            }
            if (originRssi != 99 && originRssi != Integer.MAX_VALUE) {
                if (originRssi >= 0) {
                    return (originRssi * 2) - 113;
                }
                return originRssi;
            }
        }
        return Integer.MAX_VALUE;
    }


    /**
     * Returns {networkCode, stationCode}, each Integer.MAX_VALUE when not derived. Type 13 splits
     * off the low 8 bits: 1715004 gives 6699 and 60. Other types split at 16 bits when cellId
     * exceeds 65535: 74565 gives 1 and 9029.
     */
    public static int[] splitCellId(final int cellId, final int networkType) {
        int[] result;
        result = new int[2];
        int networkCode = Integer.MAX_VALUE;
        int stationCode = Integer.MAX_VALUE;
        if (cellId != Integer.MAX_VALUE && cellId != -1) {
            if (networkType == 13) {
                networkCode = cellId >> 8;
                stationCode = cellId & 255;
            } else if (cellId > 65535) {
                networkCode = cellId >> 16;
                stationCode = cellId & 65535;
            } else if (cellId != 0) {
                networkCode = cellId;
            }
        }
        result[0] = networkCode;
        result[1] = stationCode;
        return result;
    }

    /**
     * Returns Integer.MAX_VALUE when no signal strength has arrived or the bundle method is
     * missing. Bundle.getInt returns 0 for an absent key, so a bundle lacking the key yields 0
     * rather than the unknown marker.
     */
    public int getLteRssnr() {
        int result = Integer.MAX_VALUE;
        if (this.signalStrength == null) {
            return Integer.MAX_VALUE;
        }
        final Bundle bundle = getNotifierBundle();
        if (bundle != null) {
            result = bundle.getInt("LteRssnr");
        }
        return result;
    }

    public int getLteCqi() {
        int result = Integer.MAX_VALUE;
        if (this.signalStrength == null) {
            return Integer.MAX_VALUE;
        }
        final Bundle bundle = getNotifierBundle();
        if (bundle != null) {
            result = bundle.getInt("LteCqi");
        }
        return result;
    }

    /**
     * Calls the first declared method named fillInNotifierBundle, found by scanning, on the
     * current SignalStrength. If the invoke throws, the already-created bundle is still returned,
     * empty or partly filled; null comes back only when there is no signal strength or no such
     * method.
     */
    public Bundle getNotifierBundle() {
        if (this.signalStrength == null) {
            return null;
        }
        Bundle bundle = null;
        Method[] declaredMethods;
        for (int length = (declaredMethods = this.signalStrength.getClass().getDeclaredMethods()).length, i = 0; i < length; ++i) {
            final Method method = declaredMethods[i];
            if (method.getName().equals("fillInNotifierBundle")) {
                try {
                    bundle = new Bundle();
                    method.invoke(this.signalStrength, bundle);
                } catch (Exception ex) {
                    DebugLog.logException(this.context, "SignalStrengthResolver", "Failed to invoke fillInNotifierBundle.", ex);
                }
                break;
            }
        }
        return bundle;
    }

    /**
     * Any non-null location that is not a GsmCellLocation is cast to CdmaCellLocation, so a third
     * location type would throw ClassCastException here.
     */
    public int getCdmaSystemId() {
        if (this.cellLocation == null || this.cellLocation instanceof GsmCellLocation) {
            return Integer.MAX_VALUE;
        }
        return ((CdmaCellLocation) this.cellLocation).getSystemId();
    }

    @SuppressLint("NewApi")
    public int getAirplaneMode() {
        // Maps the global setting to 1 when it is any nonzero value and to 0 otherwise, including
        // when the setting is absent.
        if (Settings.Global.getInt(this.context.getContentResolver(), "airplane_mode_on", 0) != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 1 for device idle, 2 for light idle, 0 for neither, and Integer.MAX_VALUE below API
     * 23 or without a PowerManager. Device idle is checked first, so 2 is reported only when that
     * check is false.
     */
    @SuppressLint("NewApi")
    public int getDeviceIdleState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.powerManager != null) {
            if (this.powerManager.isDeviceIdleMode()) {
                return 1;
            }
            if (isLightIdleMode()) {
                return 2;
            }
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @SuppressLint("NewApi")
    public int getPowerSaveMode() {
        // Reads powerManager with no null check, unlike the other power getters.
        if (this.powerManager.isPowerSaveMode()) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the extra info of the active network only when it is a mobile network, passed
     * through CommonUtils.truncate with a limit of 30; a missing network, another type, or empty
     * text gives null.
     */
    public String getMobileExtraInfo() {
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        String extraInfo = info.getExtraInfo();
        if (TextUtils.isEmpty(extraInfo)) {
            return null;
        }
        return CommonUtils.truncate(extraInfo, 30);
    }

    public String getSimCountryIso() {
        String countryIso = this.telephonyManager.getSimCountryIso();
        // Non-alphanumeric or empty codes give null; valid ones are upper-cased with Locale.US so
        // the result does not depend on the device language, e.g. "jp" becomes "JP".
        if (TextUtils.isEmpty(countryIso) || !StringValidator.isAlphanumeric(countryIso)) {
            return null;
        }
        return countryIso.toUpperCase(Locale.US);
    }

    public String getNetworkCountryIso() {
        String countryIso = this.telephonyManager.getNetworkCountryIso();
        if (TextUtils.isEmpty(countryIso) || !StringValidator.isAlphanumeric(countryIso)) {
            return null;
        }
        return countryIso.toUpperCase(Locale.US);
    }

    /**
     * Returns null unless MODIFY_PHONE_STATE is held. The hidden getPreferredNetworkType is tried
     * first in a form taking an int, called with Integer.MAX_VALUE, then in a no-argument form;
     * any invocation failure is logged and null returned.
     */
    @SuppressLint("NewApi")
    public Integer getPreferredNetworkType() {
        Integer preferredNetwork = null;
        try {
            if (CommonUtils.hasPermission(this.context, "android.permission.MODIFY_PHONE_STATE")) {
                Method method = findMethod("getPreferredNetworkType", TelephonyManager.class, new Class[]{Integer.TYPE});
                if (method != null) {
                    preferredNetwork = (Integer) method.invoke(this.telephonyManager, new Object[]{Integer.MAX_VALUE});
                    DebugLog.log(this.context, "SignalStrengthResolver", "preferredNetwork ARG:" + preferredNetwork);
                } else {
                    Method method_gpnt = null;
                    method_gpnt = findMethod("getPreferredNetworkType", TelephonyManager.class, null);
                    if (method_gpnt != null) {
                        preferredNetwork = (Integer) method_gpnt.invoke(this.telephonyManager, new Object[0]);
                    }
                    DebugLog.log(this.context, "SignalStrengthResolver", "preferredNetwork:" + preferredNetwork);
                }
            }
        } catch (Exception ex) {
            DebugLog.log(this.context, "SignalStrengthResolver", "Exception:" + ex.getMessage());
        }
        return preferredNetwork;
    }

    @SuppressLint("NewApi")
    public int getBatteryOptimizationState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.powerManager != null) {
            String packageName = this.context.getPackageName();
            if (this.powerManager.isIgnoringBatteryOptimizations(packageName)) {
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Fills serviceState on demand when the listener has not set it; the value then stays cached
     * and is replaced only by listener callbacks. Returns null if no state is available.
     */
    public Boolean getCarrierAggregation() {
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        // Reads a private ServiceState field through ReflectionUtils.
        return ReflectionUtils.getBooleanField(ServiceState.class, "mIsUsingCarrierAggregation", this.serviceState);
    }

    public Boolean getDataRoamingFromRegistration() {
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        return ReflectionUtils.getBooleanField(ServiceState.class, "mIsDataRoamingFromRegistration", this.serviceState);
    }

    /**
     * Returns null below API 29 before touching serviceState, so the cache is not filled on older
     * devices by this call.
     */
    public Integer getNrFrequencyRange() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        return ReflectionUtils.getIntField(ServiceState.class, "mNrFrequencyRange", this.serviceState);
    }

    public Integer getNrState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        // Calls the getNrState method by name through ReflectionUtils rather than directly.
        return ReflectionUtils.getIntMethod(ServiceState.class, "getNrState", this.serviceState);
    }

    /**
     * Joins the bandwidths with commas, e.g. {20000, 10000} becomes "20000,10000"; an empty array,
     * an API level below 28, or no service state gives null.
     */
    public String getCellBandwidths() {
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.serviceState != null) {
            int[] bandwidths = this.serviceState.getCellBandwidths();
            if (bandwidths.length > 0) {
                return CommonUtils.join(bandwidths, ",");
            }
        }
        return null;
    }

    public Integer getChannelNumber() {
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.serviceState != null) {
            int channelNumber = this.serviceState.getChannelNumber();
            // A channel number of -1 is treated as unknown and reported as null.
            if (channelNumber != -1) {
                return channelNumber;
            }
        }
        return null;
    }

    public Integer getDuplexMode() {
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.serviceState != null) {
            int duplexMode = this.serviceState.getDuplexMode();
            // A duplex mode of 0 is treated as unknown and reported as null.
            if (duplexMode != 0) {
                return duplexMode;
            }
        }
        return null;
    }

    /**
     * Searches the text form of ServiceState, since the value is not read through an API here.
     * Returns 1 when either marker appears and null otherwise; this method never returns 0.
     */
    public Integer getNrBearerStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        String serviceStateString = this.serviceState.toString();
        if (serviceStateString.contains("NrBearerStatus=1")) {
            return 1;
        } else if (serviceStateString.contains("5gAllocated=true")) {
            return 1;
        }
        return null;
    }


    public Integer getEndcAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        // Upper-casing lets both key spellings match regardless of case. When both TRUE and FALSE
        // markers appear, the 1 branch is checked first and wins.
        String serviceStateString = this.serviceState.toString().toUpperCase();

        if (serviceStateString.contains("ENDCAVAILABLE=TRUE")
                || serviceStateString.contains("ENDCSTATUS=1")
        ){
            return 1;
        } else if (serviceStateString.contains("ENDCAVAILABLE=FALSE")
                || serviceStateString.contains("ENDCSTATUS=0")
        ) {
            return 0;
        }

        return null;
    }

    /**
     * Same text search as getEndcAvailable: 1 for a restricted marker, 0 for an unrestricted one,
     * null when neither appears or the state is unavailable.
     */
    public Integer getDcNrRestricted() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        String serviceStateString = this.serviceState.toString().toUpperCase();

        if (serviceStateString.contains("DCNRRESTRICTED=TRUE")
                || serviceStateString.contains("RESTRICTDCNR=1")
        ){
                return 1;
        } else if (serviceStateString.contains("DCNRRESTRICTED=FALSE")
                || serviceStateString.contains("RESTRICTDCNR=0")
        ) {
            return 0;
        }
        return null;
    }


    /**
     * Returns 1 for restricted, 2 for not restricted, 3 for connected. The restricted check cannot
     * match the not-restricted text, because in that text the key is followed by "NOT_".
     */
    public Integer getNrRestrictedState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        if (this.serviceState == null) {
            this.serviceState = getServiceState();
            if (this.serviceState == null) {
                return null;
            }
        }
        String serviceStateString = this.serviceState.toString().toUpperCase();

        if (serviceStateString.contains("NRSTATUS=RESTRICTED")
                || serviceStateString.contains("NRSTATE=RESTRICTED")
        ){
            return 1;
        } else if (serviceStateString.contains("NRSTATUS=NOT_RESTRICTED")
                || serviceStateString.contains("NRSTATE=NOT_RESTRICTED")
        ) {
            return 2;
        } else if (serviceStateString.contains("NRSTATUS=CONNECTED")
                || serviceStateString.contains("NRSTATE=CONNECTED")
        ) {
            return 3;
        }
        return null;
    }


    @SuppressLint("NewApi")
    public void bindListener() {
        if (this.phoneStateListener != null) {
            return;
        }
        DebugLog.log(this.context, "SignalStrengthResolver", "bindSignalStrength");
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCellLocationChanged(CellLocation location) {
                super.onCellLocationChanged(location);
                SignalStrengthResolver.this.cellLocation = location;
            }

            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                super.onServiceStateChanged(serviceState);
                SignalStrengthResolver.this.serviceState = serviceState;
                DebugLog.log(SignalStrengthResolver.this.context, "SignalStrengthResolver", "serviceState updated");
            }

            @Override
            public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                SignalStrengthResolver.this.signalStrength = signalStrength;
                DebugLog.log(SignalStrengthResolver.this.context, "SignalStrengthResolver", "_signalStrength updated");
                // The operator values are saved only while a network is connected; getOperatorPlmn
                // and getOperatorName read them back when TelephonyManager reports empty strings.
                if (SignalStrengthResolver.this.isNetworkConnected()) {
                    String plmn = SignalStrengthResolver.this.telephonyManager.getNetworkOperator();
                    String carrierName = SignalStrengthResolver.this.telephonyManager.getNetworkOperatorName();
                    SharedPreferences.Editor editor = SignalStrengthResolver.this.context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE).edit();
                    editor.putString("PLMN", plmn);
                    editor.putString("CarrierName", carrierName);
                    // commit writes synchronously on the callback thread, so the values are stored
                    // before the callback returns.
                    editor.commit();
                }
            }
        };
        try {
            // Either location permission is enough to register; with neither, the listener is
            // cleared so a later call can try again.
            if ((CommonUtils.hasPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") ||
                    CommonUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) ) {
                try {
                    // The listener is cleared again when neither location permission is held or
                    // both listen attempts fail, so later bindListener calls return early only
                    // while it is registered, until unbindListener clears it.
                    this.telephonyManager.listen(this.phoneStateListener, 1297);
                } catch (final SecurityException ex) {
                    DebugLog.logException(this.context, "SignalStrengthResolver", "SecurityException", ex);
                    try {
                        // Retries with the second event mask after a SecurityException. If that
                        // also fails, the listener is cleared and the exception is rethrown to the
                        // outer catch, which only logs it.
                        this.telephonyManager.listen(this.phoneStateListener, 273);
                    } catch (final RuntimeException e) {
                        this.phoneStateListener = null;
                        throw e;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and above a one-off cell info refresh is requested, delivered
                    // through the inline executor to a new collector.
                    CellInfoCollector cellInfoCollector = new CellInfoCollector();
                    this.telephonyManager.requestCellInfoUpdate(this.executor, cellInfoCollector);
                }
            } else {
                this.phoneStateListener = null;
            }
        } catch (final Exception ex) {
            DebugLog.logException(this.context, "SignalStrengthResolver", "SecurityException", ex);
        }
    }

    /**
     * Returns 0 when nothing is connected, 1 when the active network type is 1, and 0 for other
     * non-mobile types. On mobile, type 13 gives 4, type 0 gives 0, and any other type gives 6.
     */
    public int getConnectionType(int networkType) {
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (networkType == 13) {
                return 4;
            }
            if (networkType == 0) {
                return 0;
            }
            return 6;
        } else if (1 == info.getType()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Stops callbacks and clears the listener so bindListener can register a new one; the cached
     * cellLocation, serviceState and signalStrength keep their last values.
     */
    public void unbindListener() {
        DebugLog.log(this.context, "SignalStrengthResolver", "unbindSignalStrength");
        if (this.phoneStateListener == null || this.telephonyManager == null) {
            return;
        }
        this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        this.phoneStateListener = null;
    }

    /**
     * Returns false both when no signal strength has arrived and when it reports GSM.
     */
    public boolean isCdmaSignal() {
        if (this.signalStrength == null || this.signalStrength.isGsm()) {
            return false;
        }
        return true;
    }

    /**
     * Requires serviceState to be set, by the listener or one of the lazy getters, before it is
     * called. Invokes the first declared getRadioTechnology and returns 0 when the method is
     * missing or its call fails.
     */
    public int readRadioTechnology() {
        int result = 0;
        Method[] declaredMethods;
        for (int length = (declaredMethods = this.serviceState.getClass().getDeclaredMethods()).length, i = 0; i < length; ++i) {
            final Method method = declaredMethods[i];
            if (method.getName().equals("getRadioTechnology")) {
                try {
                    result = (Integer) method.invoke(this.serviceState);
                } catch (Exception ex) {
                    DebugLog.logException(this.context, "SignalStrengthResolver", "Failed to invoke getRadioTechnology.", ex);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Requires signalStrength to be set. Returns the level from the first declared getLevel, or
     * Integer.MAX_VALUE when it is missing or the call fails.
     */
    public int readSignalLevel() {
        Method[] declaredMethods;
        for (int length = (declaredMethods = this.signalStrength.getClass().getDeclaredMethods()).length, i = 0; i < length; ++i) {
            final Method method = declaredMethods[i];
            if (method.getName().equals("getLevel")) {
                try {
                    return (Integer) method.invoke(this.signalStrength);
                } catch (Exception ex) {
                    DebugLog.logException(this.context, "SignalStrengthResolver", "Failed to invoke getLevel.", ex);
                }
                break;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Gets PLMN (Public Land Mobile Network).
     *
     * @return The PLMN
     */
    public String getOperatorPlmn() {
        // An empty live value falls back to the PLMN saved by the listener; either source is then
        // checked with StringValidator.isValidCode and null is returned if it fails.
        String plmn = telephonyManager.getNetworkOperator();
        if (TextUtils.isEmpty(plmn)) {
            SharedPreferences sharedPrefs = context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE);
            plmn = sharedPrefs.getString("PLMN", "");
        }
        if (!StringValidator.isValidCode(plmn)) {
            return null;
        }
        return plmn;
    }

    /**
     * Gets Carrier name.
     *
     * @return The Carrier name
     */
    public String getOperatorName() {
        // Unlike getOperatorPlmn there is no validation, so this returns "" when both the live
        // name and the saved one are empty.
        String carrierName = telephonyManager.getNetworkOperatorName();
        if (TextUtils.isEmpty(carrierName)) {
            SharedPreferences sharedPrefs = context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE);
            carrierName = sharedPrefs.getString("CarrierName", "");
        }
        return carrierName;
    }

    public String getSimOperatorPlmn(){
        // A non-empty live SIM operator is saved to preferences before validation, so an invalid
        // value is stored but still reported as null. An empty one falls back to the saved value.
        String plmn = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(plmn)) {
            SharedPreferences sharedPrefs = context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE);
            plmn = sharedPrefs.getString("PLMNSIM", "");
        }
        else {
            SharedPreferences sharedPrefs = context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("PLMNSIM", plmn);
            editor.commit();
        }
        if (StringValidator.isValidCode(plmn)) {
            return plmn;
        }
        return null;
    }

    public String getSimOperatorName(){
        // Same caching as getSimOperatorPlmn under the "CarrierNameSIM" key, without validation;
        // returns "" when nothing was ever saved.
        String carrierName = telephonyManager.getSimOperatorName();

        if (TextUtils.isEmpty(carrierName)) {
            SharedPreferences sharedPrefs = context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE);
            carrierName = sharedPrefs.getString("CarrierNameSIM", "");
        }
        else {
            SharedPreferences sharedPrefs = context.getSharedPreferences("SignalStrengthResolver", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("CarrierNameSIM", carrierName);
            editor.commit();
        }

        return carrierName;
    }

    /**
     * Gets SIM state information.
     *
     * @return The SIM state
     */
    public Integer getSimState() {
        // Returns the TelephonyManager SIM state boxed as Integer; this is never null.
        int simState = telephonyManager.getSimState();
        return simState;
    }

    /**
     * Gets link speed of Wi-Fi connection.
     *
     * @return The link speed of Wi-Fi connection in Mbps. Incomplete values are
     * designated as {@link Integer#MAX_VALUE}
     */
    public int getWifiLinkSpeed() {
        // Reports Integer.MAX_VALUE when Wi-Fi is not fully enabled, including while it is turning
        // on or off.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getLinkSpeed();
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Gets Received Signal Strength Indicator of Wi-Fi connection.
     *
     * @return The RSSI of Wi-Fi connection in dBm. Incomplete values are designated
     * as {@link Integer#MAX_VALUE}
     */
    public int getWifiRssi() {
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getRssi();
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Gets scan count of Wi-Fi.
     *
     * @return The scan count of Wi-Fi. If Wi-Fi has not been enabled, 0
     * will return
     */
    public int getWifiScanCount() {
        // An empty or null scan list gives 0, the same value as Wi-Fi being off.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            List<ScanResult> scanList = wifiManager.getScanResults();
            if (scanList != null && scanList.size() > 0) {
                return scanList.size();
            }
        }
        return 0;
    }

    /**
     * Reads only the cached serviceState and does not fill it on demand like the other
     * service-state getters, so it returns Integer.MAX_VALUE until the listener or another getter
     * has set it.
     */
    public int getServiceStateValue() {
        if (this.serviceState != null) {
            return this.serviceState.getState();
        }
        return Integer.MAX_VALUE;
    }

    public int getGsmCid() {
        DebugLog.log(this.context, "SignalStrengthResolver", "getCid");
        // Only a GsmCellLocation from the listener gives a value; null or a CDMA location gives
        // Integer.MAX_VALUE.
        if (this.cellLocation == null || !(this.cellLocation instanceof GsmCellLocation)) {
            return Integer.MAX_VALUE;
        }
        final GsmCellLocation gsmCellLocation = (GsmCellLocation) this.cellLocation;
        DebugLog.log(this.context, "SignalStrengthResolver", String.valueOf(gsmCellLocation.getCid()));
        return gsmCellLocation.getCid();
    }

    @SuppressLint("NewApi")
    public List<CellInfo> getRegisteredCellInfo() {
        List<CellInfo> registeredCellInfo = new ArrayList<CellInfo>();
        if (CommonUtils.hasPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") ||
                CommonUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            final List<CellInfo> cellInfoList = this.telephonyManager.getAllCellInfo();
            if (cellInfoList != null) {
                for (final CellInfo cellInfo : cellInfoList) {
                    if (cellInfo.isRegistered()) {
                        registeredCellInfo.add(cellInfo);
                    }
                }
            }
        }
        return registeredCellInfo;
    }

    /**
     * Returns Integer.MAX_VALUE until the listener has delivered a signal strength.
     */
    public int getEvdoSnr() {
        if (this.signalStrength == null) {
            return Integer.MAX_VALUE;
        }
        return this.signalStrength.getEvdoSnr();
    }

    /**
     * Calls getPsc by name on a GSM location; the Integer result is unboxed by the cast. A missing
     * method or failed call leaves Integer.MAX_VALUE.
     */
    public int getGsmPsc() {
        int result = Integer.MAX_VALUE;
        if (this.cellLocation != null && this.cellLocation instanceof GsmCellLocation) {
            final Method[] declaredMethods = this.cellLocation.getClass().getDeclaredMethods();
            for (int length = declaredMethods.length, i = 0; i < length; ++i) {
                final Method method = declaredMethods[i];
                if (method.getName().equals("getPsc")) {
                    try {
                        result = (int) method.invoke(this.cellLocation);
                    } catch (Exception ex) {
                        DebugLog.logException(this.context, "SignalStrengthResolver", "Failed to invoke getPsc.", ex);
                    }
                    break;
                }
            }
        }
        return result;
    }

    public int getNetworkType() {
        // A nonzero type from TelephonyManager is used directly; 0 falls back to the subtype of
        // the active network, but only when that network is connected and mobile.
        int networkType = this.telephonyManager.getNetworkType();
        if (networkType != 0) {
            return networkType;
        }
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return networkType;
        }
        return info.getSubtype();
    }

    public int getPhoneType() {
        return this.telephonyManager.getPhoneType();
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }

    public boolean isCallActive() {
        // Returns true for call states 2 and 1 and false for any other, including
        // Integer.MAX_VALUE when there is no TelephonyManager.
        boolean flag = true;
        int state = getCallState();
        if (state != 2) {
            flag = state == 1;
        }
        return flag;
    }

    public int getDataState() {
        // Returns Integer.MAX_VALUE when there is no TelephonyManager, matching the other unknown
        // int results.
        if (this.telephonyManager == null) {
            return Integer.MAX_VALUE;
        }
        return this.telephonyManager.getDataState();
    }

    public boolean isScreenOn() {
        if (this.powerManager != null) {
            return this.powerManager.isScreenOn();
        }
        return false;
    }

    /**
     * Same bundle lookup as getLteRssnr: Integer.MAX_VALUE without signal strength or bundle
     * method, 0 when the key is absent.
     */
    public int getLteRsrp() {
        int result = Integer.MAX_VALUE;
        if (this.signalStrength == null) {
            return Integer.MAX_VALUE;
        }
        final Bundle bundle = getNotifierBundle();
        if (bundle != null) {
            result = bundle.getInt("LteRsrp");
        }
        return result;
    }

    public int getLteRsrq() {
        int result = Integer.MAX_VALUE;
        if (this.signalStrength == null) {
            return Integer.MAX_VALUE;
        }
        final Bundle bundle = getNotifierBundle();
        if (bundle != null) {
            result = bundle.getInt("LteRsrq");
        }
        return result;
    }

    /**
     * Receives the result of a cell info update request; synchronized so that a write from the
     * callback thread is published safely to readers that also synchronize on the collector.
     */
    @SuppressLint("NewApi")
    public static final class CellInfoCollector extends TelephonyManager.CellInfoCallback {
        public List<CellInfo> cellInfos;

        @Override
        public synchronized void onCellInfo(final List<CellInfo> cellInfos) {
            this.cellInfos = cellInfos;
        }
    }
}
