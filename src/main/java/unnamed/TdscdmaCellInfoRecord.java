package unnamed;

import android.annotation.TargetApi;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellSignalStrengthTdscdma;

import org.json.JSONException;
import org.json.JSONObject;

/** TD-SCDMA entry for a cell info record (API 29+). */
@TargetApi(29)
public class TdscdmaCellInfoRecord extends CellInfoRecord {
    public TdscdmaCellInfoRecord(CellInfoTdscdma cellInfo, BuildInfo buildInfo) {
        super(cellInfo, buildInfo);
        try {
            CellIdentityTdscdma identity = cellInfo.getCellIdentity();
            CellSignalStrengthTdscdma signal = cellInfo.getCellSignalStrength();
            json.put("type", "tdscdma");
            json.put("mcc", identity.getMccString() == null ? JSONObject.NULL : identity.getMccString());
            json.put("mnc", identity.getMncString() == null ? JSONObject.NULL : identity.getMncString());
            json.put("cid", identity.getCid());
            json.put("lac", identity.getLac());
            json.put("uarfcn", identity.getUarfcn());
            json.put("dbm", signal.getDbm());
            json.put("level", signal.getLevel());
        } catch (JSONException e) {
        }
    }
}
