/*
 * Collects a one-time snapshot of the phone's radio state and turns it into key/value pairs for
 * storage. The constructor reads TelephonyManager and system settings, leaving a field at its
 * default wherever a permission is missing or a read throws, and records the legacy cell location.
 * populateCells must then be called with the CellInfo list. It serialises every cell to JSON and
 * copies the identity and signal of the registered LTE, CDMA, GSM and WCDMA cells into fields,
 * setting the matching registered flags. getValue maps each CellInfoField to one field, returning
 * null where its guarding flag is false, and fillValues writes every constant through getValue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

import org.json.JSONArray;

@SuppressWarnings({"deprecation", "WeakerAccess"})
public class CellInfoSnapshot implements Measurement2 {

  // Plain int fields read 0 until filled, so getValue hides them behind gsmRegistered,
  // cdmaRegistered, gsmLocation or cdmaLocation to keep that 0 from being reported as a
  // measurement.
  public int gsmDbm, gsmAsuLevel, gsmCid, gsmLac, gsmMcc, gsmMnc, gsmLevel;
  public int cdmaDbm, cdmaEcio, cdmaAsuLevel, cdmaLevel;
  public int evdoDbm, evdoEcio, evdoLevel, evdoSnr;
  // Filled first from a CdmaCellLocation in the constructor and overwritten by populateCells when
  // a registered CDMA cell is found; getValue reports them only while cdmaLocation is true.
  public int baseStationId, baseStationLatitude, baseStationLongitude, networkId, systemId;

  public int networkType;
  public int callState;
  public boolean networkRoaming;
  public int dataState;
  public int dataActivity;
  public String networkOperator;
  public String simOperator;
  public String networkOperatorName;
  public String simOperatorName;
  public boolean gsmLocation;
  public boolean cdmaLocation;

  public boolean gsmRegistered;
  public boolean cdmaRegistered;
  // Set by populateCells as soon as the CellInfo list has any entry, registered or not; stays
  // false for a null or empty list.
  public boolean ciPopulated;

  // LTE
  public int lteCi, lteMcc, lteMnc, ltePci, lteTac, lteAsuLevel, lteDbm, lteLevel, lteTimingAdvance;
  // LTE
  public boolean lteRegistered;
  // Boxed so it stays null below Android N or when no registered LTE cell was kept; getValue
  // returns it without checking lteRegistered.
  public Integer lteEarfcn;

  // Stays null without location permission or when the read throws, and then neither cdmaLocation
  // nor gsmLocation is set.
  public CellLocation cellLocation = null;

  public boolean wcdmaRegistered;
  public int wcdmaCid, wcdmaLac, wcdmaMcc, wcdmaMnc, wcdmaPsc, wcdmaAsuLevel, wcdmaDbm, wcdmaLevel;
  public Integer wcdmaUarfcn;
  public Integer gsmArfcn;

  public Boolean mobileDataEnabled;
  // Starts at 0 rather than null, so without phone-state permission or below Android N the
  // reported voice type is 0.
  public Integer voiceNetworkType = 0;
  public Integer preferredNetworkMode;

  public Integer lteConnectionStatus;

  // These boxed values are only written on newer API levels (BSIC from N, RSRQ and RSSNR from O)
  // and are returned as they are, null when never read.
  public Integer gsmBsic;
  public Integer lteRsrq;
  public Integer lteRssnr;

  // -1 means the id was not read, which is kept below Android P for this id and below Q for the
  // specific id.
  public int simCarrierId = -1;
  public int simSpecificCarrierId = -1;
  public String simCarrierIdName;
  public String simSpecificCarrierIdName;

  // JSON array text written by populateCells; empty string until then, and "[]" when the list
  // given was null or empty.
  public String cellsInfo = "";

  @SuppressLint({"MissingPermission", "NewApi"})
  @SuppressWarnings("deprecation")
  public CellInfoSnapshot(TelephonyManager telephonyManager) {
    // Location and phone-state reads are gated on these checks; the other reads rely on catching
    // SecurityException instead.
    PermissionChecker permissionChecker = PermissionChecker.Holder.INSTANCE;
    // With a null manager every telephony field keeps its default and the telephonyManager field
    // stays null, while the settings reads below still run.
    if (telephonyManager != null) {
      this.telephonyManager = telephonyManager;

      if (permissionChecker.hasLocationPermission()) {
        try {
          cellLocation = telephonyManager.getCellLocation();
        } catch (SecurityException e) {
          // Cell location stays unset without access
        }
      }

      try {
        // A SecurityException leaves networkType at 0, which getValue labels "unknown" through
        // NETWORK_TYPE_UNKNOWN.
        networkType = telephonyManager.getNetworkType();
      } catch (SecurityException e) {
        // Network type stays unset without access
      }

      if (permissionChecker.hasPhoneStatePermission()) {
        if (BuildInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.N) {
          voiceNetworkType = this.telephonyManager.getVoiceNetworkType();
        }
      }

      try {
        callState = telephonyManager.getCallState();
      } catch (SecurityException e) {
        // Call state stays unset without access
      }
      networkRoaming = telephonyManager.isNetworkRoaming();
      // Reading through a local set to -1 makes a denied read show as -1 instead of the int
      // default 0, which would look like a real data state.
      int state = -1;
      try {
        state = telephonyManager.getDataState();
      } catch (SecurityException e) {
        // Data state stays -1 without access
      }
      dataState = state;
      dataActivity = telephonyManager.getDataActivity();
      networkOperator = telephonyManager.getNetworkOperator();
      simOperator = telephonyManager.getSimOperator();
      networkOperatorName = telephonyManager.getNetworkOperatorName();
      simOperatorName = telephonyManager.getSimOperatorName();

      if (BuildInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.P) {
        simCarrierId = telephonyManager.getSimCarrierId();
        // String.valueOf turns a null name into the text "null", so this field is never null once
        // the P branch runs.
        simCarrierIdName = String.valueOf(telephonyManager.getSimCarrierIdName());
      }

      if (BuildInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.Q) {
        simSpecificCarrierId = telephonyManager.getSimSpecificCarrierId();
        simSpecificCarrierIdName = String.valueOf(telephonyManager.getSimSpecificCarrierIdName());
      }
    }

    if (AppContext.context != null) {
      try {
        // The preferred_network_mode key is read from Settings.Global from Jelly Bean MR1 and from
        // Settings.Secure before it; a missing entry throws SettingNotFoundException and leaves
        // the mode null.
        if (BuildInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          preferredNetworkMode = Settings.Global.getInt(
            AppContext.context.getContentResolver(),
            "preferred_network_mode"
          );
        } else {
          preferredNetworkMode = Settings.Secure.getInt(
            AppContext.context.getContentResolver(),
            "preferred_network_mode"
          );
        }
      } catch (Settings.SettingNotFoundException e) {
        preferredNetworkMode = null;
      }
      if (BuildInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
        // The setting defaults to 0 when absent, so only a stored 1 gives true; below Lollipop or
        // without a context the field stays null.
        mobileDataEnabled =
          Settings.Global.getInt(AppContext.context.getContentResolver(), "mobile_data", 0) == 1;
      }
    }

    // At most one of cdmaLocation and gsmLocation becomes true, and those flags gate the CDMA
    // base-station values and the GSM CID and LAC in getValue.
    if (cellLocation instanceof CdmaCellLocation) {
      cdmaLocation = true;
      CdmaCellLocation location = (CdmaCellLocation) cellLocation;

      baseStationId = location.getBaseStationId();
      baseStationLatitude = location.getBaseStationLatitude();
      baseStationLongitude = location.getBaseStationLongitude();
      networkId = location.getNetworkId();
      systemId = location.getSystemId();
    } else if (cellLocation instanceof GsmCellLocation) {
      gsmLocation = true;
      GsmCellLocation location = (GsmCellLocation) cellLocation;

      gsmCid = location.getCid();
      gsmLac = location.getLac();
    }
  }

  @Override
  public EmptyFlags getResult() {
    // Returns the shared EMPTY constant whatever data was collected.
    return EmptyFlags.EMPTY;
  }

  // Assigned only in the constructor and used by populateCells when asking getMccMnc for the SIM
  // codes.
  public TelephonyManager telephonyManager;

  @Override
  public ContentValues fillValues(ContentValues contentValues) {

    // One pair per CellInfoField constant, keyed by its enum name, so renaming a constant renames
    // the stored key and a constant without a getValue case is written with null.
    for (CellInfoField field : CellInfoField.values()) {
      AppContext.putValue(contentValues, field.getName(), getValue(field));
    }

    return contentValues;
  }

  @SuppressLint("NewApi")
  @TargetApi(17)
  public void populateCells(List<CellInfo> cellInfo) {
    BuildInfo build = BuildInfo.getInstance();
    JSONArray result = new JSONArray();

    // Each entry gets a record class chosen by its CellInfo subtype and that record's json is
    // appended; subtypes with no match are dropped, and neighbour cells are kept here as well as
    // registered ones.
    if (cellInfo != null && !cellInfo.isEmpty()) {
        result = new JSONArray();
        for (CellInfo info : cellInfo) {
            CellInfoRecord record;
            if (info instanceof CellInfoWcdma) {
                record = new WcdmaCellInfoCollector((CellInfoWcdma) info, build);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info instanceof CellInfoNr) {
                record = new NrCellInfoRecord((CellInfoNr) info, build);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info instanceof CellInfoTdscdma) {
                record = new TdscdmaCellInfoRecord((CellInfoTdscdma) info, build);
            } else if (info instanceof CellInfoCdma) {
                record = new CdmaCellInfo((CellInfoCdma) info, build);
            } else if (info instanceof CellInfoGsm) {
                record = new GsmCellInfoRecord((CellInfoGsm) info, build);
            } else if (info instanceof CellInfoLte) {
                record = new LteCellInfoRecord((CellInfoLte) info, build);
            } else {
                record = null;
            }
            if (record != null) {
                result.put(record.json);
            }
        }

    }
    cellsInfo = result.toString();

    // -1 for both switches off isOtherCell filtering; they are only looked up from Android N and
    // stay -1 when getMccMnc returns null.
    int simCountryIso = -1;
    int simOperator = -1;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      MccMnc mccMnc = SpeedTestConfigProvider.INSTANCE.getMccMnc(AppContext.context, telephonyManager);
      if (mccMnc != null) {
        simCountryIso = mccMnc.mcc;
        simOperator = mccMnc.mnc;
      }
    }
    // A null list still stores cellsInfo above but fills no registered fields and leaves
    // ciPopulated false.
    if (cellInfo == null) {
      return;
    }
    for (CellInfo info : cellInfo) {
      ciPopulated = true;
      // Only registered cells are copied into fields; unregistered ones appear only in cellsInfo.
      if (info instanceof CellInfoLte && info.isRegistered()) {
        CellInfoLte lte = (CellInfoLte) info;
        CellIdentityLte identityLte = lte.getCellIdentity();
        // A registered cell whose MCC or MNC differs from the SIM's is skipped so another
        // operator's cell is not reported as this SIM's.
        if (isOtherCell(simCountryIso, simOperator, identityLte.getMcc(), identityLte.getMnc())) {
          continue;
        }
        // Just in case we have multiple
        if (lteRegistered && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          continue;
        }
        lteRegistered = true;

        lteCi = identityLte.getCi();
        ltePci = identityLte.getPci();
        lteTac = identityLte.getTac();
        lteMnc = identityLte.getMnc();
        lteMcc = identityLte.getMcc();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          lteEarfcn = identityLte.getEarfcn();
        }
        CellSignalStrengthLte strength = lte.getCellSignalStrength();
        lteAsuLevel = strength.getAsuLevel();
        lteDbm = strength.getDbm();
        lteLevel = strength.getLevel();
        lteTimingAdvance = strength.getTimingAdvance();

        // RSRQ and RSSNR are read from O and the connection status from P; below those levels they
        // remain null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          lteRsrq = strength.getRsrq();
          lteRssnr = strength.getRssnr();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          lteConnectionStatus = info.getCellConnectionStatus();
        }
      } else if (info instanceof CellInfoCdma && info.isRegistered()) {
        // CDMA cells are not checked against the SIM codes; only the first-wins rule below Android
        // N applies.
        if (cdmaRegistered && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          continue;
        }
        cdmaRegistered = true;
        CellInfoCdma cdma = (CellInfoCdma) info;
        CellIdentityCdma identityCdma = cdma.getCellIdentity();
        // These overwrite the base-station values taken from CdmaCellLocation, but getValue still
        // reports them only when cdmaLocation was set.
        baseStationId = identityCdma.getBasestationId();
        systemId = identityCdma.getSystemId();
        networkId = identityCdma.getNetworkId();
        baseStationLatitude = identityCdma.getLatitude();
        baseStationLongitude = identityCdma.getLongitude();
        CellSignalStrengthCdma strength = cdma.getCellSignalStrength();
        cdmaAsuLevel = strength.getAsuLevel();
        cdmaDbm = strength.getCdmaDbm();
        cdmaEcio = strength.getCdmaEcio();
        cdmaLevel = strength.getCdmaLevel();
        evdoDbm = strength.getEvdoDbm();
        evdoEcio = strength.getEvdoEcio();
        evdoLevel = strength.getEvdoLevel();
        evdoSnr = strength.getEvdoSnr();
      } else if (info instanceof CellInfoGsm && info.isRegistered()) {
        CellInfoGsm gsm = (CellInfoGsm) info;
        CellIdentityGsm identityGsm = gsm.getCellIdentity();
        if (isOtherCell(simCountryIso, simOperator, identityGsm.getMcc(), identityGsm.getMnc())) {
          continue;
        }
        if (gsmRegistered && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          continue;
        }
        gsmRegistered = true;
        // Overwrites the CID and LAC taken from GsmCellLocation; GSM_CID and GSM_LAC are still
        // reported only when gsmLocation was set.
        gsmCid = identityGsm.getCid();
        gsmLac = identityGsm.getLac();
        gsmMcc = identityGsm.getMcc();
        gsmMnc = identityGsm.getMnc();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          gsmArfcn = identityGsm.getArfcn();
          gsmBsic = identityGsm.getBsic();
        }
        CellSignalStrengthGsm strength = gsm.getCellSignalStrength();
        gsmAsuLevel = strength.getAsuLevel();
        gsmDbm = strength.getDbm();
        gsmLevel = strength.getLevel();
      } else if (info instanceof CellInfoWcdma && info.isRegistered()) {
        CellInfoWcdma wcdma = (CellInfoWcdma) info;
        CellIdentityWcdma identityWcdma = wcdma.getCellIdentity();
        if (isOtherCell(simCountryIso, simOperator, identityWcdma.getMcc(), identityWcdma.getMnc())) {
          continue;
        }
        if (wcdmaRegistered && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          continue;
        }
        wcdmaRegistered = true;
        wcdmaCid = identityWcdma.getCid();
        wcdmaLac = identityWcdma.getLac();
        wcdmaMcc = identityWcdma.getMcc();
        wcdmaMnc = identityWcdma.getMnc();
        wcdmaPsc = identityWcdma.getPsc();
        // Read only from Android N; below that wcdmaUarfcn stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          wcdmaUarfcn = identityWcdma.getUarfcn();
        }
        CellSignalStrengthWcdma strength = wcdma.getCellSignalStrength();
        wcdmaAsuLevel = strength.getAsuLevel();
        wcdmaDbm = strength.getDbm();
        wcdmaLevel = strength.getLevel();
      }
    }
  }

  /**
   * Checks that mcc/mnc not from the SIM
   */
  public final boolean isOtherCell(int simCountryIso, int simOperator, int cellMcc, int cellMnc) {
    // True only when both SIM values are known and the cell differs in MCC or MNC; e.g. SIM
    // 310/260 with cell 310/410 gives true, while a SIM value of -1 gives false for any cell.
    return simCountryIso != -1 && simOperator != -1 && (cellMcc != simCountryIso || cellMnc != simOperator);
  }

  public Object getValue(CellFieldKey field) {
    // The cast throws ClassCastException for a CellFieldKey that is not a CellInfoField;
    // flag-guarded ints are boxed when the flag is true and null otherwise.
    switch ((CellInfoField) field) {
      case CDMA_LAT:
        return cdmaLocation ? baseStationLatitude : null;
      case CDMA_LNG:
        return cdmaLocation ? baseStationLongitude : null;
      case CDMA_NET_ID:
        return cdmaLocation ? networkId : null;
      case CDMA_SYS_ID:
        return cdmaLocation ? systemId : null;
      case CDMA_BSID:
        return cdmaLocation ? baseStationId : null;
      case CI_POPULATED:
        return ciPopulated;
      case CS_CDMA_ASU:
        return cdmaRegistered ? cdmaAsuLevel : null;
      case CS_CDMA_DBM:
        return cdmaRegistered ? cdmaDbm : null;
      case CS_CDMA_ECIO:
        return cdmaRegistered ? cdmaEcio : null;
      case CS_CDMA_LEVEL:
        return cdmaRegistered ? cdmaLevel : null;
      case CS_EVDO_DBM:
        return cdmaRegistered ? evdoDbm : null;
      case CS_EVDO_ECIO:
        return cdmaRegistered ? evdoEcio : null;
      case CS_EVDO_LEVEL:
        return cdmaRegistered ? evdoLevel : null;
      case CS_EVDO_SNR:
        return cdmaRegistered ? evdoSnr : null;
      case GSM_CID:
        return gsmLocation ? gsmCid : null;
      case GSM_LAC:
        return gsmLocation ? gsmLac : null;
      case GSM_MCC:
        return gsmRegistered ? gsmMcc : null;
      case GSM_MNC:
        return gsmRegistered ? gsmMnc : null;
      case CS_GSM_ASU:
        return gsmRegistered ? gsmAsuLevel : null;
      case CS_GSM_DBM:
        return gsmRegistered ? gsmDbm : null;
      case CS_GSM_LEVEL:
        return gsmRegistered ? gsmLevel : null;
      case DATA_ACTIVITY:
        return dataActivity;
      case DATA_STATE:
        return this.dataState;
      case IS_NETWORK_ROAMING:
        return networkRoaming;
      case NETWORK_ID:
        return networkOperator;
      case NETWORK_ID_SIM:
        return simOperator;
      case NETWORK_NAME:
        return networkOperatorName;
      case NETWORK_NAME_SIM:
        return simOperatorName;
      case NETWORK_TYPE_INT:
        return networkType;
      case CALL_STATE:
        return callState;
      case DATA_ENABLED:
        return mobileDataEnabled;
      case NETWORK_TYPE: {
        String networkTypeName = "";
        // Known TelephonyManager codes map to short labels and raw codes 16, 17 and 18 map by
        // literal, e.g. NETWORK_TYPE_LTE gives "LTE"; any other code goes to the default, which
        // builds the label from the empty string and the number.
        switch (networkType) {
          case TelephonyManager.NETWORK_TYPE_1xRTT:
            networkTypeName = "1xRTT";
            break;
          case TelephonyManager.NETWORK_TYPE_CDMA:
            networkTypeName = "CDMA";
            break;
          case TelephonyManager.NETWORK_TYPE_EDGE:
            networkTypeName = "EDGE";
            break;
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            networkTypeName = "eHRPD";
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
            networkTypeName = "EVDO 0";
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
            networkTypeName = "EVDO A";
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
            networkTypeName = "EVDO B";
            break;
          case TelephonyManager.NETWORK_TYPE_GPRS:
            networkTypeName = "GPRS";
            break;
          case TelephonyManager.NETWORK_TYPE_HSDPA:
            networkTypeName = "HSDPA";
            break;
          case TelephonyManager.NETWORK_TYPE_HSPA:
            networkTypeName = "HSPA";
            break;
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            networkTypeName = "HSPAP";
            break;
          case TelephonyManager.NETWORK_TYPE_HSUPA:
            networkTypeName = "HSUPA";
            break;
          case TelephonyManager.NETWORK_TYPE_IDEN:
            networkTypeName = "iDEN";
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            networkTypeName = "LTE";
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
            networkTypeName = "UMTS";
            break;
          case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            networkTypeName = "unknown";
            break;
          case 16:
            networkTypeName = "GSM";
            break;
          case 17:
            networkTypeName = "TD SCDMA";
            break;
          case 18:
            networkTypeName = "IWLAN";
            break;
          default:
            networkTypeName = ProtoHelper.concatStringInt(networkTypeName, networkType);
            break;
        }
        return networkTypeName;
      }

      case WCDMA_CID:
        return wcdmaRegistered ? wcdmaCid : null;
      case WCDMA_LAC:
        return wcdmaRegistered ? wcdmaLac : null;
      case WCDMA_MCC:
        return wcdmaRegistered ? wcdmaMcc : null;
      case WCDMA_MNC:
        return wcdmaRegistered ? wcdmaMnc : null;
      case WCDMA_PSC:
        return wcdmaRegistered ? wcdmaPsc : null;
      case LTE_EARFCN:
        return lteEarfcn;
      case LTE_CI_CONNECTION_STATUS:
        return lteConnectionStatus;
      case CS_WCDMA_ASU:
        return wcdmaRegistered ? wcdmaAsuLevel : null;
      case CS_WCDMA_DBM:
        return wcdmaRegistered ? wcdmaDbm : null;
      case CS_WCDMA_LEVEL:
        return wcdmaRegistered ? wcdmaLevel : null;
      case LTE_CI:
        return lteRegistered ? lteCi : null;
      case LTE_MCC:
        return lteRegistered ? lteMcc : null;
      case LTE_MNC:
        return lteRegistered ? lteMnc : null;
      case LTE_PCI:
        return lteRegistered ? ltePci : null;
      case LTE_TAC:
        return lteRegistered ? lteTac : null;
      case CS_LTE_ASU:
        return lteRegistered ? lteAsuLevel : null;
      case CS_LTE_DBM:
        return lteRegistered ? lteDbm : null;
      case CS_LTE_RSRQ:
        return lteRsrq;
      case CS_LTE_RSSNR:
        return lteRssnr;
      case CS_LTE_LEVEL:
        return lteRegistered ? lteLevel : null;
      case CS_LTE_TIMING_ADVANCE:
        return lteRegistered ? lteTimingAdvance : null;
      case GSM_BSIC:
        return gsmBsic;
      case GSM_ARFCN:
        return gsmArfcn;
      case WCDMA_UARFCN:
        return wcdmaUarfcn;
      case PREFERRED_NETWORK_MODE:
        return preferredNetworkMode;
      case VOICE_NETWORK_TYPE_INT:
        return voiceNetworkType;
      case CELLS_INFO:
        return cellsInfo;
      case SIM_CARRIER_ID:
        return simCarrierId;
      case SIM_CARRIER_NAME:
        return simCarrierIdName;
      case SIM_SPECIFIC_CARRIER_ID:
        return simSpecificCarrierId;
      case SIM_SPECIFIC_CARRIER_NAME:
        return simSpecificCarrierIdName;
      // Reached only by a constant with no case above, which is then stored as null.
      default:
        return null;

    }
  }

  // Each constant's name is the storage key used by fillValues, version is what getVersion
  // returns, and type is the class declared for its value.
  public enum CellInfoField implements CellFieldKey {
    CI_POPULATED(3000000, Boolean.class),
    CDMA_LAT(3000000, Integer.class),
    CDMA_LNG(3000000, Integer.class),
    CDMA_NET_ID(3000000, Integer.class),
    CDMA_SYS_ID(3000000, Integer.class),
    CDMA_BSID(3000000, Integer.class),
    CS_CDMA_ASU(3000000, Integer.class),
    CS_CDMA_DBM(3000000, Integer.class),
    CS_CDMA_ECIO(3000000, Integer.class),
    CS_CDMA_LEVEL(3000000, Integer.class),
    CS_EVDO_DBM(3000000, Integer.class),
    CS_EVDO_ECIO(3000000, Integer.class),
    CS_EVDO_LEVEL(3000000, Integer.class),
    CS_EVDO_SNR(3000000, Integer.class),
    GSM_CID(3000000, Integer.class),
    GSM_LAC(3000000, Integer.class),
    GSM_MCC(3000000, Integer.class),
    GSM_MNC(3000000, Integer.class),
    GSM_ARFCN(3016000, Integer.class),
    GSM_BSIC(3016000, Integer.class),
    CS_GSM_ASU(3000000, Integer.class),
    CS_GSM_DBM(3000000, Integer.class),
    CS_GSM_LEVEL(3000000, Integer.class),
    LTE_CI(3000000, Integer.class),
    LTE_MCC(3000000, Integer.class),
    LTE_MNC(3000000, Integer.class),
    LTE_PCI(3000000, Integer.class),
    LTE_TAC(3000000, Integer.class),
    LTE_EARFCN(3016000, Integer.class),
    LTE_CI_CONNECTION_STATUS(3038000, Integer.class),
    CS_LTE_ASU(3000000, Integer.class),
    CS_LTE_DBM(3000000, Integer.class),
    CS_LTE_RSRQ(3038000, Integer.class),
    CS_LTE_RSSNR(3038000, Integer.class),
    CS_LTE_LEVEL(3000000, Integer.class),
    CS_LTE_TIMING_ADVANCE(3000000, Integer.class),
    WCDMA_CID(3000000, Integer.class),
    WCDMA_LAC(3000000, Integer.class),
    WCDMA_MCC(3000000, Integer.class),
    WCDMA_MNC(3000000, Integer.class),
    WCDMA_PSC(3000000, Integer.class),
    WCDMA_UARFCN(3016000, Integer.class),
    CS_WCDMA_ASU(3000000, Integer.class),
    CS_WCDMA_DBM(3000000, Integer.class),
    CS_WCDMA_LEVEL(3000000, Integer.class),
    NETWORK_TYPE_INT(3000000, Integer.class),
    NETWORK_TYPE(3000000, String.class),
    CALL_STATE(3000000, Integer.class),
    DATA_ENABLED(4038, Boolean.class),
    DATA_STATE(3000000, Integer.class),
    DATA_ACTIVITY(3000000, Integer.class),
    IS_NETWORK_ROAMING(3000000, Integer.class),
    NETWORK_ID(3000000, String.class),
    NETWORK_ID_SIM(3000000, String.class),
    NETWORK_NAME(3000000, String.class),
    NETWORK_NAME_SIM(3000000, String.class),
    PREFERRED_NETWORK_MODE (3012000, Integer.class),

    VOICE_NETWORK_TYPE_INT(3014000, Integer.class),
    CELLS_INFO(3039000, String.class),

    SIM_CARRIER_ID(3041000, Integer.class),
    SIM_CARRIER_NAME(3051000, String.class),

    SIM_SPECIFIC_CARRIER_ID(3051000, Integer.class),
    SIM_SPECIFIC_CARRIER_NAME(3051000, String.class)

    ;

    public final int version;
    public final Class type;

    CellInfoField(int version, Class type) {
      this.version = version;
      this.type = type;
    }

    @Override
    public int getVersion() {
      return version;
    }

    @Override
    public String getName() {
      // The key comes from name(), so the stored column names are exactly the constant names.
      return name();
    }

    @Override
    public Class getType() {
      return type;
    }

  }
}
