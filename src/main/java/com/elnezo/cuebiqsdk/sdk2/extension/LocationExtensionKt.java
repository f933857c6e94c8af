/*
 * Converts an Android Location fix into the SDK's Category.Location model.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import android.location.Location;

import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class LocationExtensionKt {

    public static final Category.Location toLocationCategory(Location location) {
        
        if (location != null) {
            // Speed is cast to int, which truncates toward zero, so 3.9 m/s becomes 3. The fix
            // time in epoch milliseconds becomes a Date.
            return new Category.Location(new Coordinates(location.getLatitude(), location.getLongitude()), location.getAccuracy(), location.getAltitude(), location.getBearing(), (int) location.getSpeed(), new Date(location.getTime()));
        } else {
            Intrinsics.checkNotNullParameter(null, "$this$toLocationCategory");
            throw null;
        }
    }
}
