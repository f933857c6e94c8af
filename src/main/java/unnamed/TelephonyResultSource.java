/*
 * Extends MeasurementSource with results grouped by TelephonyManager, one Measurement2 for each
 * manager.
 */
package unnamed;

import android.telephony.TelephonyManager;

import java.util.Map;

public interface TelephonyResultSource extends MeasurementSource {
    Map<TelephonyManager, Measurement2> getTelephonyResults();
}
