package unnamed;

import android.telephony.CellIdentityCdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrengthCdma;

import org.json.JSONException;

/** CDMA entry for a cell info record. */
public class CdmaCellInfo extends CellInfoRecord {
    public CdmaCellInfo(CellInfoCdma cellInfo, BuildInfo buildInfo) {
        super(cellInfo, buildInfo);
        try {
            CellIdentityCdma identity = cellInfo.getCellIdentity();
            CellSignalStrengthCdma signal = cellInfo.getCellSignalStrength();
            json.put("type", "cdma");
            json.put("base_station_id", identity.getBasestationId());
            json.put("network_id", identity.getNetworkId());
            json.put("system_id", identity.getSystemId());
            json.put("dbm", signal.getDbm());
            json.put("level", signal.getLevel());
        } catch (JSONException e) {
        }
    }
}
