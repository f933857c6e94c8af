/*
 * Looks up the Google advertising id on a single background thread and returns it as a GAID,
 * blocking the caller until it is done. getGoogleAID submits GoogleAIDFunction, wrapped in
 * GoogleAIDCallable, to executorServiceForGAID and waits on get(). The function runs the lookup
 * through a QTry chain that ends in getOr, so lookup failures and null results become an
 * unavailable GAID instead of exceptions.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoogleAIDTaskKt {

    /**
     * One thread, so concurrent lookups run one after another.
     */
    public static final ExecutorService executorServiceForGAID = Executors.newSingleThreadExecutor();

    static final class GoogleAIDFunction extends Lambda<GAID> implements Function0<GAID> {
        final android.content.Context context;

        GoogleAIDFunction( android.content.Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public final GAID invoke() {
            class AdvertisingInfoCall extends Lambda<AdvertisingIdClient.Info> implements Function0<AdvertisingIdClient.Info> {
                AdvertisingInfoCall() {
                    super(0);
                }

                @Override
                public final AdvertisingIdClient.Info invoke() {
                    try {
                        // getAdvertisingIdInfo blocks and is not allowed on the main thread, which
                        // is why it runs on the executor.
                        return AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (Throwable throwable) {
                        // The original throwable is rethrown unwrapped so QTry.Companion.catching
                        // can map it with GaidExceptionMapper.
                        throw sneakyThrow(throwable);
                    }
                }
            }
            // Order: catch errors, map Info to an (id, flag) tuple, turn a null tuple into
            // foundNullValue, log, build the GAID, then fall back to unavailable.
            return (GAID) QTryKt.filterNotNull(QTry.Companion.catching(GaidExceptionMapper.INSTANCE, new AdvertisingInfoCall())
                    .map(InfoToTupleMapper.INSTANCE), ElnezoError.Companion.foundNullValue()).onSuccess(LogTupleAction.INSTANCE)
                    .map(TupleToGaidMapper.INSTANCE).getOr(GaidUnavailableMapper.INSTANCE);
        }
    }

    public static final GAID getGoogleAID( android.content.Context context) {
        try {
            Object result;

            Intrinsics.checkParameterIsNotNull(context, "context");
            result = executorServiceForGAID.submit(new GoogleAIDCallable(new GoogleAIDFunction(context))).get();
            Intrinsics.checkExpressionValueIsNotNull(result, "executorServiceForGAID.submit(function).get()");
            return (GAID) result;
        } catch (Throwable throwable) {
            // Interruption or executor failures from get() are rethrown as they are, without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
