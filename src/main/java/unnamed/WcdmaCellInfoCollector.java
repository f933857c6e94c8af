/*
 * Fills the inherited JSON object with a WCDMA cell's identity and signal readings, choosing
 * between getters by Android version. A JSONException is swallowed, leaving whatever fields were
 * added before it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthWcdma;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi"})
public class WcdmaCellInfoCollector extends CellInfoRecord {
    public WcdmaCellInfoCollector(CellInfoWcdma cellInfo,
                                  BuildInfo buildInfo) {
        super(cellInfo, buildInfo);
        try {
            CellIdentityWcdma cellIdentity = cellInfo.getCellIdentity();
            CellSignalStrengthWcdma cellSignal = cellInfo.getCellSignalStrength();

            json.put("type", "wcdma");
            // On P and later MCC and MNC come from the string getters, with a missing value stored
            // as JSONObject.NULL; earlier versions store the integer getters' values.
            json.put("mcc",
                    isAndroidPOrLater()
                            ? cellIdentity.getMccString() == null ? JSONObject.NULL :
                            cellIdentity.getMccString()
                            : cellIdentity.getMcc()
            );
            json.put("mnc",
                    isAndroidPOrLater()
                            ? cellIdentity.getMncString() == null ? JSONObject.NULL :
                            cellIdentity.getMncString()
                            : cellIdentity.getMnc()
            );
            json.put("cid", cellIdentity.getCid());
            json.put("asu", cellSignal.getAsuLevel());
            json.put("dbm", cellSignal.getDbm());
            json.put("level", cellSignal.getLevel());
            // UARFCN is read only on Q and later; older versions store JSONObject.NULL so the key
            // exists either way.
            json.put("uarfcn",
                    isAndroidQOrLater()
                            ? cellIdentity.getUarfcn()
                            : JSONObject.NULL
            );
        } catch (JSONException ignored) {
        }
    }
}
