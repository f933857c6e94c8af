/*
 * Maps a stored LocationServiceStatusRawV1 back to the domain LocationServiceStatus, the inverse
 * of Companion.fromModel.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationServiceStatus;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class LocationServiceStatusRawV1Kt {
    /**
     * A null receiver throws. Each of ON, OFF and UNKNOWN maps to the domain constant of the same
     * name, and a raw constant added without a case hits the default throw.
     */
    public static final LocationServiceStatus toModel(LocationServiceStatusRawV1 toModel) {
        if (toModel == null) {
            Intrinsics.checkNotNullParameter(null, "$this$toModel");
            throw null;
        }
        switch (toModel) {
            case ON:
                return LocationServiceStatus.ON;
            case OFF:
                return LocationServiceStatus.OFF;
            case UNKNOWN:
                return LocationServiceStatus.UNKNOWN;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
