package jp.co.lorrara.networkconnectivity.lib.schedule.country;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

import jp.co.lorrara.networkconnectivity.lib.db.dto.LastKnownLocation;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

/**
 * ISO country code of a position, from the platform Geocoder; null when it has no answer.
 */
public final class CountryCodeTask {
    public Context context;

    public CountryCodeTask(Context context) {
        this.context = context;
    }

    public String resolveCountryCode(LastKnownLocation location) {
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.US)
                        .getFromLocation(location.latitude, location.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses.get(0).getCountryCode();
                }
            }
        } catch (Exception e) {
            DebugLog.logException(context, "COUNTRYCODETASK", "resolveCountryCode", e);
        }
        return null;
    }
}
