/*
 * Keeps an in-memory copy of a stored value in front of one or more persistence accessors, ordered
 * newest to oldest. The constructor starts from a caller-given default and replaces it with
 * whatever the accessor chain reads successfully; a failed read is only logged. Writes go to the
 * head accessor alone, and the cached value changes only after that write succeeds, so
 * getCurrentValue never reports a written value that the head accessor rejected. The companion's
 * four factories each build an instance with a single accessor, backed by shared preferences or a
 * named file, and parse it with Gson through a raw model class and its conversion.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequestRawV1;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.RegulationConsentRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.ServerSynchronizationStatusRawV1;
import com.elnezo.cuebiqsdk.utils.NonEmptyList;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ProtoHelper;

public final class CacheStorage<Model> implements Storage<Model> {
    public static final Companion Companion = new Companion();
    /**
     * Value returned by getCurrentValue: the default at first, then the last successful read or
     * write. It is public and not final, so other code can replace it without going through
     * storage.
     */
    public Model _currentValue;
    /**
     * The head is read first and is the only accessor that write uses; the tail only adds
     * fallbacks for the constructor's read.
     */
    public final NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest;

    @Override
    public Model getCurrentValue() {
        return this._currentValue;
    }

    public CacheStorage(Model defaultValue, NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest) {
        this.resourceAccessorListNewestToOldest = resourceAccessorListNewestToOldest;
        this._currentValue = defaultValue;
        // Read from the newest accessor first, falling back to the older ones in order
        QTry qTry = (QTry) ((ResourceAccessor) this.resourceAccessorListNewestToOldest.getHead()).getRead().invoke();
        // The head's read has already run at this point, so building an instance touches storage;
        // each tail accessor's read function is then chained with or, in list order.
        for (ResourceAccessor<Model> accessor : this.resourceAccessorListNewestToOldest.getTail()) {
            qTry = qTry.or(accessor.getRead());
        }
        // Copies a successful read result into the cache, replacing the default.
        final class StoreReadValue extends Lambda implements Function1 {
            StoreReadValue() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                CacheStorage.this._currentValue = (Model) value;
                return Unit.INSTANCE;
            }
        }
        // The failure callback only logs, so construction does not throw on a failed read and the
        // default passed in stays the current value.
        qTry.onSuccess(new StoreReadValue()).onFailure(LogReadFailure.INSTANCE);
    }

    @Override
    public QTry<Unit, ElnezoError> write(Model data) {
        // Intrinsics.areEqual is a null-safe equals, so writing a value equal to the cached one
        // reports success without calling any accessor. Example: after a successful write(x), a
        // second write(x) never reaches storage.
        if (Intrinsics.areEqual(this._currentValue, data)) {
            return QTry.Companion.success(Unit.INSTANCE);
        }
        // Runs only when the head accessor's write succeeds, so the cache never holds a value the
        // head accessor rejected.
        final class StoreWrittenValue extends Lambda implements Function1 {
            StoreWrittenValue() {
                super(1);
            }

            @Override
            public Object invoke(Object result) {
                CacheStorage.this._currentValue = data;
                return Unit.INSTANCE;
            }
        }
        // Older accessors in the tail are never written. The head write's own result, including
        // its error on failure, is returned to the caller after logging.
        return ((QTry) ((ResourceAccessor) this.resourceAccessorListNewestToOldest.getHead()).getWrite().invoke(data)).onSuccess(new StoreWrittenValue()).onFailure(LogWriteFailure.INSTANCE);
    }

    /**
     * The static entry points forward to the shared Companion instance.
     */
    public static final CacheStorage<TrackRequest> buffer(SharedPreferences preferences) {
        return Companion.buffer(preferences);
    }

    public static final CacheStorage<GAID> gaid(Context context) {
        return Companion.gaid(context);
    }

    public static final CacheStorage<RegulationConsent> regulationConsent(Context context) {
        return Companion.regulationConsent(context);
    }

    public static final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
        return Companion.serverSynchronization(context);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Storage kept in shared preferences under SharedPreferenceKey.Payload, with an empty
         * TrackRequest as the default when nothing can be read.
         */
        public final CacheStorage<TrackRequest> buffer(SharedPreferences sharedPreferences) {
            TrackRequest trackRequest = new TrackRequest();
            SharedPreferenceKey sharedPreferenceKey = SharedPreferenceKey.Payload;
            Conversion conversion = TrackRequestRawV1.Companion.getConversion();
            Gson gson = Utils.GSONRaw;
            // The tail is an empty list, so this storage reads and writes through one accessor
            // with no fallback. The three file-backed factories below follow the same pattern.
            NonEmptyList nonEmptyList = new NonEmptyList(SharedPreferenceAccessorKt.sharedPreferenceAccessor(sharedPreferences, sharedPreferenceKey, conversion, new ElnezoGsonParser(gson), TrackRequestRawV1.class), java.util.Collections.emptyList());
            return new CacheStorage(trackRequest, nonEmptyList);
        }

        /**
         * File-backed storage named regulation_consent, with a NeverAnswered consent as the
         * default.
         */
        public final CacheStorage<RegulationConsent> regulationConsent(Context context) {
            RegulationConsent regulationConsent = new RegulationConsent(RegulationStatus.NeverAnswered.INSTANCE);
            Conversion conversion = RegulationConsentRawV1.Companion.getConversion();
            Gson gson = Utils.GSONRaw;
            NonEmptyList nonEmptyList = new NonEmptyList(CacheStorageKt.fileAccessor(context, "regulation_consent", conversion, new ElnezoGsonParser(gson), RegulationConsentRawV1.class), java.util.Collections.emptyList());
            return new CacheStorage(regulationConsent, nonEmptyList);
        }

        /**
         * File-backed storage named server_synchronization_status, with the value from starting()
         * as the default.
         */
        public final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
            ServerSynchronizationStatus starting = ServerSynchronizationStatus.Companion.starting();
            Conversion conversion = ServerSynchronizationStatusRawV1.Companion.getConversion();
            Gson gson = Utils.GSONRaw;
            NonEmptyList nonEmptyList = new NonEmptyList(CacheStorageKt.fileAccessor(context, "server_synchronization_status", conversion, new ElnezoGsonParser(gson), ServerSynchronizationStatusRawV1.class), java.util.Collections.emptyList());
            return new CacheStorage(starting, nonEmptyList);
        }

        /**
         * File-backed storage named gaid, with Unavailable as the default.
         */
        public final CacheStorage<GAID> gaid(Context context) {
            GAID gaid = GAID.Unavailable.INSTANCE;
            Conversion conversion = GAIDRawV1.Companion.getConversion();
            Gson gson = Utils.GSONRaw;
            NonEmptyList nonEmptyList = new NonEmptyList(CacheStorageKt.fileAccessor(context, "gaid", conversion, new ElnezoGsonParser(gson), GAIDRawV1.class), java.util.Collections.emptyList());
            return new CacheStorage(gaid, nonEmptyList);
        }
    }

    @Override
    public QTry<Unit, ElnezoError> modify(Function1<? super Model, ? extends Model> f) {
        // Uses the Storage interface's shared default implementation and passes this instance as
        // the receiver.
        return Storage.DefaultImpls.modify(this, f);
    }

    /**
     * Singleton failure callback for the constructor's read. It logs the error message behind a
     * fixed prefix through ElnezoSDKImpl.log.
     */
    static final class LogReadFailure extends Lambda implements Function1 {
        public static final LogReadFailure INSTANCE = new LogReadFailure();

        public LogReadFailure() {
            super(1);
        }

        public final void invoke(ElnezoError error) {
            ElnezoSDKImpl.log(ProtoHelper.newBuilderWith("read from accessor failed due to: ").append(error.getMessage()).toString());
        }

        /**
         * This untyped entry point serves the Function1 interface and casts its argument to
         * ElnezoError, so an argument of any other type throws ClassCastException.
         */
        @Override
        public Object invoke(Object error) {
            invoke((ElnezoError) error);
            return Unit.INSTANCE;
        }
    }

    /**
     * Singleton failure callback for write. It has the same shape as LogReadFailure but uses its
     * own message prefix.
     */
    static final class LogWriteFailure extends Lambda implements Function1 {
        public static final LogWriteFailure INSTANCE = new LogWriteFailure();

        public LogWriteFailure() {
            super(1);
        }

        public final void invoke(ElnezoError error) {
            ElnezoSDKImpl.log(ProtoHelper.newBuilderWith("unable to write data using accessor due to: ").append(error.getMessage()).toString());
        }

        /**
         * This untyped entry point casts its argument the same way and always returns Unit.
         */
        @Override
        public Object invoke(Object error) {
            invoke((ElnezoError) error);
            return Unit.INSTANCE;
        }
    }
}
