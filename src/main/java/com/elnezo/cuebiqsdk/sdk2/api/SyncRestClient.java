/*
 * Runs one blocking HTTP call through an OkHttp client and returns the outcome as a QTry result
 * instead of throwing. executeSyncCall chains the steps in order: the call runs inside
 * ExecuteCall, a non-2xx response becomes a network error carrying its status code, a null body
 * becomes a generic error, the body text is read through ReadBody, and the text finally goes to
 * the caller's parser. I/O failures in the call and in the body read are both reported as network
 * errors with code 408. The client field is the only state, and every request reuses it.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * It's a Rest client wrapper
 */
public final class SyncRestClient implements RestClient {

    /**
     * Stateless holder reached from other clients, for example to get ignoreServerOutput.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set once in the constructor; each executeSyncCall builds a new Call from it.
     */
    public final OkHttpClient client;

    public SyncRestClient(OkHttpClient client) {
        if (client == null) {
            Intrinsics.checkNotNullParameter(null, "client");
            throw null;
        }
        this.client = client;
    }

    public static final class Companion {
        public Companion() {}
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Parser for endpoints whose reply text does not matter: it accepts any non-null string,
         * even an empty one, and yields success with Unit, so a call counts as done once the
         * status check and body read pass.
         */
        public final Function1<String, QTry<Unit, ElnezoError>> ignoreServerOutput() {
            return new Function1<String, QTry<Unit, ElnezoError>>() {
                @Override
                public final QTry<Unit, ElnezoError> invoke(final String it) {
                    if (it == null) {
                        Intrinsics.checkNotNullParameter(null, "it");
                        throw null;
                    }
                    return QTry.Companion.success(Unit.INSTANCE);
                }
            };
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(e) so the compiler sees the branch
        // end, though the method itself never returns.
        throw (T) thrown;
    }

    /**
     * Zero-argument function that runs the request synchronously on the enclosing instance's
     * client, which is why it is not static; an IOException escapes as-is so the surrounding
     * catching step can map it to an error.
     */
    public final class ExecuteCall extends Lambda<Response> implements Function0<Response> {
        public final Request request;
        public ExecuteCall(Request request) {
            super(0);
            this.request = request;
        }
        @Override
        public final Response invoke() {
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Reads the whole body into a String and needs only the body it was given, so it is static; an
     * IOException is rethrown unchanged for the catching wrapper in executeSyncCall.
     */
    public static final class ReadBody extends Lambda<String> implements Function0<String> {
        public final ResponseBody it;
        public ReadBody(ResponseBody it) {
            super(0);
            this.it = it;
        }
        @Override
        public final String invoke() {
            try {
                return it.string();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    @Override
    public <RawObject> QTry<RawObject, ElnezoError> executeSyncCall(Request request,
            Function1<? super String, ? extends QTry<RawObject, ElnezoError>> parseServerOutput) {
        if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        if (parseServerOutput == null) {
            Intrinsics.checkNotNullParameter(null, "parseServerOutput");
            throw null;
        }
        // Each stage runs only if the one before it succeeded, so the first error is what the
        // caller gets.
        return
            QTryKt.filterNotNull(
                QTry.Companion.catching(
                    new Function1<Exception, ElnezoError>() {
                        @Override
                        public final ElnezoError invoke(final Exception it) {
                            if (it == null) {
                                Intrinsics.checkNotNullParameter(null, "it");
                                throw null;
                            }
                            // Any exception from the call, not only a timeout, is reported as code
                            // 408 with the exception's message; an unreachable host also yields a
                            // 408 network error.
                            ElnezoError elnezoError = ElnezoError.Companion.network(new ElnezoException(408, it.getMessage()));
                            return elnezoError;
                        }
                    },
                    new ExecuteCall(request)
                )
                .filterOr(new Function1<Response, ElnezoError>() {
                    @Override
                    public final ElnezoError invoke(final Response it) {
                        // Reached only for unsuccessful responses: a 404 reply gives a network
                        // error with code 404 and the reply's status message. The body is closed
                        // here because no later step reads it.
                        ElnezoError elnezoError = ElnezoError.Companion.network(new ElnezoException(it.code(), it.message()));
                        ResponseBody body = it.body();
                        if (body != null) {
                            body.close();
                        }
                        return elnezoError;
                    }
                }, new Function1<Response, Boolean>() {
                    @Override
                    public final Boolean invoke(final Response it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // isSuccessful is true for codes 200 to 299, so a 304 or a 500 goes to the
                        // error branch above.
                        return it.isSuccessful();
                    }
                })
                .map(new Function1<Response, ResponseBody>() {
                    @Override
                    public final ResponseBody invoke(final Response it) {
                        // body() may return null; filterNotNull below turns that into the generic
                        // empty body error instead of passing null on.
                        return it.body();
                    }
                }),
                ElnezoError.Companion.generic(new ElnezoException("empty body"))
            )
            .flatMap(new Function1<ResponseBody, QTry<String, ElnezoError>>() {
                @Override
                public final QTry<String, ElnezoError> invoke(final ResponseBody it) {
                    if (it == null) {
                        Intrinsics.checkNotNullParameter(null, "it");
                        throw null;
                    }
                    // Reading the body can also fail with an I/O error, which is mapped the same
                    // way to a 408 network error.
                    return QTry.Companion.catching(
                        new Function1<Exception, ElnezoError>() {
                            @Override
                            public final ElnezoError invoke(final Exception it) {
                                if (it == null) {
                                    Intrinsics.checkNotNullParameter(null, "it");
                                    throw null;
                                }
                                ElnezoError elnezoError = ElnezoError.Companion.network(new ElnezoException(408, it.getMessage()));
                                return elnezoError;
                            }
                        },
                        new ReadBody(it)
                    );
                }
            })
            .flatMap(parseServerOutput);
    }

}
