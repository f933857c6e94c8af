/*
 * Splits AdvertisingIdClient.Info into its id and its isLimitAdTrackingEnabled flag, combined by
 * NullableExtensionKt.zip; GoogleAIDTaskKt maps the lookup result through it.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InfoToTupleMapper extends Lambda<Tuple2<String, Boolean>> implements Function1<AdvertisingIdClient.Info, Tuple2<String, Boolean>> {
    public static final InfoToTupleMapper INSTANCE = new InfoToTupleMapper();

    public InfoToTupleMapper() {
        super(1);
    }

    @Override
    public final Tuple2<String, Boolean> invoke(AdvertisingIdClient.Info info) {
        // A null Info gives null for both inputs to zip instead of throwing.
        return NullableExtensionKt.zip(info != null ? info.getId() : null, info != null ? Boolean.valueOf(info.isLimitAdTrackingEnabled()) : null);
    }
}
