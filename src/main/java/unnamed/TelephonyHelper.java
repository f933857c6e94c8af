/*
 * Gives access to the system TelephonyManager, either alone or wrapped in a list. It also splits
 * the registered network operator code into MCC and MNC numbers. getProvider hands out the list as
 * the object a monitor listens on.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class TelephonyHelper {

  /**
   * Returns a new list with zero or one element, so callers can loop over it without a null check.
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
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  public CellInfoData getCellInfo(Context context, TelephonyManager tm) {
    return null;
  }

  public NetworkInfoData getNetworkInfo(Context context) {
    return null;
  }

  /** The registered network's MCC and MNC, null when unknown. */
  public MccMnc getMccMnc(Context context, TelephonyManager tm) {
    // The operator string is the three MCC digits followed by the MNC: "123456" gives MCC 123 and
    // MNC 456, and "12345" gives 123 and 45. A null manager or a string shorter than five
    // characters returns null.
    String operator = tm == null ? null : tm.getNetworkOperator();
    if (operator == null || operator.length() < 5) {
      return null;
    }
    // Non-digit characters make parseInt throw, and that is turned into a null result.
    try {
      return new MccMnc(Integer.parseInt(operator.substring(0, 3)), Integer.parseInt(operator.substring(3)));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** What a continuous telephony monitor listens on: the telephony managers. */
  public Object getProvider(Context context) {
    return getTelephonyManagers(context);
  }
}
