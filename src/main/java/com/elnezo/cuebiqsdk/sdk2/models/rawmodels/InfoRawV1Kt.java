/*
 * Converts a stored CategoryRawV1 into the domain Category by dispatching on its variant to that
 * variant's own toModel.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.Category;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class InfoRawV1Kt {
    /**
     * Location is tested first, then Event, then Both; each raw subtype maps to its own
     * conversion, so the order does not change the result.
     */
    public static final Category toModel(CategoryRawV1 toModel) {
        Category location;
        if (toModel == null) {
            Intrinsics.checkNotNullParameter(null, "$this$toModel");
            throw null;
        } else if (toModel instanceof CategoryRawV1.Location) {
            location = ((CategoryRawV1.Location) toModel).toModel();
        } else {
            if (toModel instanceof CategoryRawV1.Event) {
                location = ((CategoryRawV1.Event) toModel).toModel();
            } else if (toModel instanceof CategoryRawV1.Both) {
                location = ((CategoryRawV1.Both) toModel).toModel();
            } else {
                // Thrown for any CategoryRawV1 subtype not handled here.
                throw new NoWhenBranchMatchedException();
            }
        }
        return location;
    }
}
