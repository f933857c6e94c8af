/*
 * Stored form of LocationPermissionStatus with a two-way mapping: toModel turns a raw constant
 * into the domain value, and Companion.fromModel does the reverse.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LocationPermissionStatusRawV1 {
    WHEN_IN_USE,
    ALWAYS,
    DENIED;
    
    /**
     * Static holder for fromModel, so callers write
     * LocationPermissionStatusRawV1.Companion.fromModel(...).
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Matches each constant by explicit case, not ordinal, so reordering either enum keeps the
     * mapping intact. For example, DENIED becomes LocationPermissionStatus.DENIED.
     */
    public final LocationPermissionStatus toModel() {
        switch (this) {
            case WHEN_IN_USE:
                return LocationPermissionStatus.WHEN_IN_USE;
            case ALWAYS:
                return LocationPermissionStatus.ALWAYS;
            case DENIED:
                return LocationPermissionStatus.DENIED;
            default:
                // Reached only if a constant is added here without a matching case.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * A null permission throws through the Intrinsics check. Every domain constant has a raw
         * counterpart of the same name, so adding a domain constant needs a new case here, or it
         * throws NoWhenBranchMatchedException.
         */
        public static final LocationPermissionStatusRawV1 fromModel(LocationPermissionStatus permission) {
            if (permission == null) {
                Intrinsics.checkNotNullParameter(null, "permission");
                throw null;
            }
            switch (permission) {
                case WHEN_IN_USE:
                    return LocationPermissionStatusRawV1.WHEN_IN_USE;
                case ALWAYS:
                    return LocationPermissionStatusRawV1.ALWAYS;
                case DENIED:
                    return LocationPermissionStatusRawV1.DENIED;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
