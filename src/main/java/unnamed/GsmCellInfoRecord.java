package unnamed;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfoGsm;
import android.telephony.CellSignalStrengthGsm;

import org.json.JSONException;
import org.json.JSONObject;

/** GSM entry for a cell info record. */
public class GsmCellInfoRecord extends CellInfoRecord {
    @SuppressLint("NewApi")
    public GsmCellInfoRecord(CellInfoGsm cellInfo, BuildInfo buildInfo) {
        super(cellInfo, buildInfo);
        try {
            CellIdentityGsm identity = cellInfo.getCellIdentity();
            CellSignalStrengthGsm signal = cellInfo.getCellSignalStrength();
            json.put("type", "gsm");
            Object mcc = hasStringMccMnc() ? identity.getMccString() : Integer.valueOf(identity.getMcc());
            json.put("mcc", mcc == null ? JSONObject.NULL : mcc);
            Object mnc = hasStringMccMnc() ? identity.getMncString() : Integer.valueOf(identity.getMnc());
            json.put("mnc", mnc == null ? JSONObject.NULL : mnc);
            json.put("cid", identity.getCid());
            json.put("lac", identity.getLac());
            json.put("dbm", signal.getDbm());
            json.put("asu", signal.getAsuLevel());
            json.put("level", signal.getLevel());
            json.put("arfcn", hasEarfcn() ? Integer.valueOf(identity.getArfcn()) : JSONObject.NULL);
        } catch (JSONException e) {
        }
    }
}
