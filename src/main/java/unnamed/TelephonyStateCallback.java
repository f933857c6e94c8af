/*
 * Receives signal-strength and service-state changes and exposes the operator, bit error rate,
 * RSSI and network type, with the numbers as boxed Integers that can hold null.
 */
package unnamed;

import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public interface TelephonyStateCallback {

   String getOperator();

   Integer getBer();

   Integer getRssi();

   Integer getNetworkType();

   void onSignalStrengthChanged(SignalStrength signalStrength);

   void onServiceStateChanged(ServiceState serviceState, String operator);
 }
