package unnamed;

import android.annotation.TargetApi;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthNr;

import org.json.JSONException;
import org.json.JSONObject;

/** 5G NR entry for a cell info record (API 29+). */
@TargetApi(29)
public class NrCellInfoRecord extends CellInfoRecord {
    public NrCellInfoRecord(CellInfoNr cellInfo, BuildInfo buildInfo) {
        super(cellInfo, buildInfo);
        try {
            CellIdentityNr identity = (CellIdentityNr) cellInfo.getCellIdentity();
            CellSignalStrengthNr signal = (CellSignalStrengthNr) cellInfo.getCellSignalStrength();
            json.put("type", "nr");
            json.put("mcc", identity.getMccString() == null ? JSONObject.NULL : identity.getMccString());
            json.put("mnc", identity.getMncString() == null ? JSONObject.NULL : identity.getMncString());
            json.put("nci", identity.getNci());
            json.put("pci", identity.getPci());
            json.put("tac", identity.getTac());
            json.put("nrarfcn", identity.getNrarfcn());
            json.put("dbm", signal.getDbm());
            json.put("level", signal.getLevel());
        } catch (JSONException e) {
        }
    }
}
