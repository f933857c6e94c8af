/*
 * Fills the inherited json object from a CellInfoLte, tagging it "lte" and adding identity and
 * signal values. Values that depend on the platform version are gated by hasStringMccMnc,
 * hasEarfcn and hasRsrpInfo and are written as JSONObject.NULL when unavailable, so each of those
 * keys is always present.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthLte;

import org.json.JSONException;
import org.json.JSONObject;

public class LteCellInfoRecord extends CellInfoRecord {

    @SuppressLint("NewApi")
    public LteCellInfoRecord(CellInfoLte cellInfo, BuildInfo buildInfo) {
        super(cellInfo, buildInfo);
        // If a JSONException is thrown, the fields already put stay in json and the remaining ones
        // are skipped.
        try {
            CellIdentityLte cellIdentity = cellInfo.getCellIdentity();
            CellSignalStrengthLte cellSignalStrengthLte = cellInfo.getCellSignalStrength();
            json.put("type", "lte");

            // The string getters can return null, which is stored as JSONObject.NULL so the key
            // still appears; the integer form is boxed and is never null.
            Object mccVal = hasStringMccMnc() ? cellIdentity.getMccString() : Integer.valueOf(cellIdentity.getMcc());
            json.put("mcc", mccVal == null ? JSONObject.NULL : mccVal);
            Object mncVal = hasStringMccMnc() ? cellIdentity.getMncString() : Integer.valueOf(cellIdentity.getMnc());
            json.put("mnc", mncVal == null ? JSONObject.NULL : mncVal);

            json.put("dbm", cellSignalStrengthLte.getDbm());
            json.put("level", cellSignalStrengthLte.getLevel());
            json.put("ci", cellIdentity.getCi());
            json.put("tac", cellIdentity.getTac());
            json.put("pci", cellIdentity.getPci());
            json.put("timing_advance", cellSignalStrengthLte.getTimingAdvance());
            json.put("erfcn", hasEarfcn() ? Integer.valueOf(cellIdentity.getEarfcn()) : JSONObject.NULL);
            // Bandwidth uses the same gate as the string MCC and MNC, not a check of its own.
            json.put("bandwidth", hasStringMccMnc() ? Integer.valueOf(cellIdentity.getBandwidth()) : JSONObject.NULL);
            json.put("rsrp", hasRsrpInfo() ? Integer.valueOf(cellSignalStrengthLte.getRsrp()) : JSONObject.NULL);
            json.put("rssnr", hasRsrpInfo() ? Integer.valueOf(cellSignalStrengthLte.getRssnr()) : JSONObject.NULL);
            json.put("rsrq", hasRsrpInfo() ? Integer.valueOf(cellSignalStrengthLte.getRsrq()) : JSONObject.NULL);
        } catch (JSONException e) {
        }
    }
}
