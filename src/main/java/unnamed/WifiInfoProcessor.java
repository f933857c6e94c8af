/*
 * Collects Wi-Fi connection, DHCP and latest scan-result details into one ContentValues row, one
 * column per WifiField constant, named after the constant. fillValues walks the constants in
 * declaration order, reads the matching value from wifiInfoSource or dhcpInfoSource, and hands
 * each value, null included, to AppContext.putValue. Both sources must be assigned before
 * fillValues runs, since every case dereferences one of them. Each case asks its source afresh, so
 * the columns of one row may come from different snapshots.
 */
package unnamed;

import android.content.ContentValues;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class WifiInfoProcessor implements Measurement2 {
  /**
   * Each constant carries a version number and the boxed Java type its value takes; the matching
   * case in fillValues produces exactly that type, e.g. WF_SCAN_AGE yields a long boxed as Long.
   */
  public enum WifiField implements CellFieldKey {
    WF_BSSID(3000000, String.class),
    WF_FREQ(3000000, Integer.class),
    WF_SSID(3000000, String.class),
    WF_HIDDEN_SSID(3000000, Boolean.class),
    WF_LINK_SPD(3000000, Integer.class),
    WF_RSSI(3000000, Integer.class),
    WF_MAC_ADDRESS(3000000, String.class),
    WF_IP(3000000, Integer.class),
    WF_SUPPLICANT_STATE(3000000, String.class),
    DHCP_DNS1(3000000, Integer.class),
    DHCP_DNS2(3000000, Integer.class),
    DHCP_GATEWAY(3000000, Integer.class),
    DHCP_IP(3000000, Integer.class),
    DHCP_LEASE_DUR(3000000, Integer.class),
    DHCP_NETMASK(3000000, Integer.class),
    DHCP_SERVER_ADDR(3000000, Integer.class),
    WF_CAPABILITIES(3000000, String.class),
    WF_CENTER_FQ_0(3000000, Integer.class),
    WF_CENTER_FQ_1(3000000, Integer.class),
    WF_CHANNEL_WD(3000000, Integer.class),
    WF_FQ(3000000, Integer.class),
    WF_80211MC(3000000, Boolean.class),
    WF_PASSPOINT(3000000, Boolean.class),
    WF_LEVEL(3000000, Integer.class),
    WF_OPERATOR_NAME(3000000, String.class),
    WF_VENUE_NAME(3000000, String.class),
    WF_SCAN_AGE(3020000, Long.class);

    public final int version;
    public final Class type;

    WifiField(int version, Class type) {
      this.version = version;
      this.type = type;
    }

    @Override
    public int getVersion() {
      return version;
    }

    @Override
    public String getName() {
      return name();
    }

    @Override
    public Class getType() {
      return type;
    }
  }

  public WifiManagerWrapper wifiInfoSource;
  public WifiDhcpProvider dhcpInfoSource;

  @Override
  public ContentValues fillValues(ContentValues contentValues) {
    for (WifiField field : WifiField.values()) {
      String outputName = field.getName();
      // Stays null when the source has no data, when the SDK check fails, or for a constant
      // without a case.
      Object result = null;

      switch (field) {
        case WF_BSSID: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          // A null connection info leaves the column null rather than throwing.
          result = wifiInfo != null ? wifiInfo.getBSSID() : null;
          break;
        }

        case WF_FREQ: {
          WifiManagerWrapper source = wifiInfoSource;
          WifiInfo wifiInfo = source.getConnectionInfo();
          // The conditional boxes the int frequency to Integer because the other branch is null.
          result = wifiInfo != null ? wifiInfo.getFrequency() : null;

          break;
        }

        case WF_SSID: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          String ssid = (wifiInfo != null) ? wifiInfo.getSSID() : null;
          // getSSID wraps a UTF-8 SSID in double quotes; IoUtils.stripQuotes receives that raw
          // value, or null when there is no connection info.
          result = IoUtils.stripQuotes(ssid);

          break;
        }

        case WF_HIDDEN_SSID: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          result = (wifiInfo != null) ? wifiInfo.getHiddenSSID() : null;

          break;
        }

        case WF_LINK_SPD: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          result = (wifiInfo != null) ? wifiInfo.getLinkSpeed() : null;

          break;
        }

        case WF_RSSI: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          result = (wifiInfo != null) ? wifiInfo.getRssi() : null;

          break;
        }

        case WF_MAC_ADDRESS: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          result = (wifiInfo != null) ? wifiInfo.getMacAddress() : null;

          break;
        }

        case WF_IP: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          result = (wifiInfo != null) ? wifiInfo.getIpAddress() : null;

          break;
        }

        case WF_SUPPLICANT_STATE: {
          WifiInfo wifiInfo = wifiInfoSource.getConnectionInfo();
          // Stores the SupplicantState enum's text form, such as COMPLETED, rather than the enum
          // itself, matching the String column type.
          result = (wifiInfo != null) ? wifiInfo.getSupplicantState().toString() : null;

          break;
        }

        case DHCP_DNS1: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          // DhcpInfo exposes addresses as packed int fields; these cases store those ints as they
          // are, not converted to dotted text.
          result = (dhcpInfo != null) ? dhcpInfo.dns1 : null;

          break;
        }

        case DHCP_DNS2: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          result = (dhcpInfo != null) ? dhcpInfo.dns2 : null;

          break;
        }

        case DHCP_GATEWAY: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          result = (dhcpInfo != null) ? dhcpInfo.gateway : null;

          break;
        }

        case DHCP_IP: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          result = (dhcpInfo != null) ? dhcpInfo.ipAddress : null;

          break;
        }

        case DHCP_LEASE_DUR: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          result = (dhcpInfo != null) ? dhcpInfo.leaseDuration : null;

          break;
        }

        case DHCP_NETMASK: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          result = (dhcpInfo != null) ? dhcpInfo.netmask : null;

          break;
        }

        case DHCP_SERVER_ADDR: {
          DhcpInfo dhcpInfo = dhcpInfoSource.getDhcpInfo();
          result = (dhcpInfo != null) ? dhcpInfo.serverAddress : null;

          break;
        }

        case WF_CAPABILITIES: {
          // Capabilities come from the scan result and, unlike the scan cases after it, need no
          // SDK check.
          ScanResult scanResult = wifiInfoSource.getScanResult();
          result = (scanResult != null) ? scanResult.capabilities : null;

          break;
        }

        /*API 23 and more*/
        case WF_80211MC: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          // These ScanResult members exist from API 23 (M); on older devices the column stays null
          // instead of failing, and the same check repeats in the cases below.
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.is80211mcResponder();
          }

          break;
        }

        case WF_PASSPOINT: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.isPasspointNetwork();
          }

          break;
        }

        case WF_CENTER_FQ_0: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.centerFreq0;
          }

          break;
        }
        case WF_CENTER_FQ_1: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.centerFreq1;
          }

          break;
        }

        case WF_CHANNEL_WD: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.channelWidth;
          }

          break;
        }

        case WF_FQ: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          // WF_FQ uses the same API 23 check, so it is null on older devices even when a scan
          // result is present.
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.frequency;
          }

          break;
        }

        case WF_LEVEL: {
          WifiManagerWrapper source = wifiInfoSource;
          WifiInfo wifiInfo = null;
          // Connection info is requested again inside the branch, and its rssi is unboxed to int
          // for calculateSignalLevel.
          if (source.getConnectionInfo() != null) {
            wifiInfo = source.getConnectionInfo();
            Integer rssi = wifiInfo != null ? wifiInfo.getRssi() : null;
            // Asking for five levels yields a bucket from 0 (weakest) to 4 (strongest).
            result = WifiManager.calculateSignalLevel(rssi, 5);
          }
          break;
        }

        case WF_OPERATOR_NAME: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // operatorFriendlyName is a CharSequence; it is turned into a String to match the
            // column type, and null stays null.
            result = scanResult.operatorFriendlyName != null
                ? scanResult.operatorFriendlyName.toString() : null;
          }
          break;
        }

        case WF_VENUE_NAME: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          if (scanResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = scanResult.venueName != null ? scanResult.venueName.toString() : null;
          }
          break;
        }

        case WF_SCAN_AGE: {
          WifiManagerWrapper source = wifiInfoSource;
          ScanResult scanResult = source.getScanResult();
          // Scan age has no SDK check, only a null check on the scan result.
          if (scanResult != null) {
            // Time since boot in microseconds, the unit of the scan timestamp.
            long bootTime =
                TimeUnit.MICROSECONDS.convert(
                    SystemClock.elapsedRealtimeNanos(), TimeUnit.NANOSECONDS);
            // Age in microseconds: if the clock reads 5,000,000,000 ns, bootTime is 5,000,000 µs,
            // and a timestamp of 4,200,000 gives 800,000, i.e. the scan is 0.8 s old.
            result = bootTime - scanResult.timestamp;
          }

          break;
        }

        // Every current constant has a case; a constant added without one reaches here and is
        // stored as null.
        default:
          break;
      }

      // Runs for every constant, including those whose result is null; how null is stored is up to
      // putValue.
      AppContext.putValue(contentValues, outputName, result);
    }
    return contentValues;
  }

  @Override
  public EmptyFlags getResult() {
    return EmptyFlags.EMPTY;
  }
}
