/*
 * Stored form of LocationServiceStatus. Companion.fromModel maps a domain value to a raw one, and
 * LocationServiceStatusRawV1Kt.toModel maps it back.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationServiceStatus;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LocationServiceStatusRawV1 {
    ON,
    OFF,
    UNKNOWN;
    
    /**
     * Static holder for fromModel, so it is reached as
     * LocationServiceStatusRawV1.Companion.fromModel.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Matches by explicit case, so OFF maps to OFF whatever the ordinals are. A null argument
         * throws through the Intrinsics check. A domain constant without a case here throws
         * NoWhenBranchMatchedException.
         */
        public static final LocationServiceStatusRawV1 fromModel(LocationServiceStatus serviceStatus) {
            if (serviceStatus == null) {
                Intrinsics.checkNotNullParameter(null, "serviceStatus");
                throw null;
            }
            switch (serviceStatus) {
                case ON:
                    return LocationServiceStatusRawV1.ON;
                case OFF:
                    return LocationServiceStatusRawV1.OFF;
                case UNKNOWN:
                    return LocationServiceStatusRawV1.UNKNOWN;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
