package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class TelephonyHelper {

  /**
   * Holds at most one manager; the list is empty when the telephony service is unavailable.
   */
  public List<TelephonyManager> getTelephonyManagers(Context context) {

    List<TelephonyManager> telephonyManagers = new ArrayList<>();
    TelephonyManager tm = getTelephonyManager(context);

    if (tm != null) {
      telephonyManagers.add(tm);
    }

    return telephonyManagers;
  }

  public TelephonyManager getTelephonyManager(Context context) {
    // Null when the context has no telephony service.
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  public CellInfoData getCellInfo(Context context, TelephonyManager tm) {
    return null;
  }

  public NetworkInfoData getNetworkInfo(Context context) {
    return null;
  }

}
