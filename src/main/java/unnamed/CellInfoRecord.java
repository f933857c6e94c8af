package unnamed;

import android.os.Build;
import android.telephony.CellInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** One visible cell as JSON; the subclasses add the fields of their radio technology. */
public abstract class CellInfoRecord {
    public final JSONObject json = new JSONObject();
    public final BuildInfo buildInfo;

    public CellInfoRecord(CellInfo cellInfo, BuildInfo buildInfo) {
        this.buildInfo = buildInfo;
        try {
            json.put("registered", cellInfo.isRegistered());
        } catch (JSONException e) {
        }
    }

    public boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public boolean hasStringMccMnc() {
        return isAndroidPOrLater();
    }

    public boolean hasEarfcn() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public boolean hasRsrpInfo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
