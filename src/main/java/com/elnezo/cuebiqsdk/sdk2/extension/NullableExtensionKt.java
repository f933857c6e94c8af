/*
 * Option-style helpers that treat a null value as absent. Mapping, filtering and defaulting call
 * their function only for non-null input and pass null through otherwise. zip gives null if any
 * input is null, and getOrError turns the null test into a QTry. A null function argument throws,
 * naming f.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NullableExtensionKt {

    /**
     * The supplier runs only when a is null. For example, getOrError(null, f) calls f once and
     * wraps its error as a failure, while a non-null a never calls it.
     */
    public static final <A, F extends ElnezoError> QTry<A, F> getOrError(A a, Function0<? extends F> noArgFunction) {
        QTry.Companion companion;
        F f;
        if (noArgFunction != null) {
            if (a != null) {
                companion = QTry.Companion;
                return companion.success(a);
            }
            f = noArgFunction.invoke();
            companion = QTry.Companion;
            return companion.failure(f);
        }
        Intrinsics.checkNotNullParameter(null, "f");
        throw null;
    }

    /**
     * The predicate is not called for null. A non-null value that the predicate rejects also gives
     * null.
     */
    public static final <A> A filter(A a, Function1<? super A, Boolean> function1) {
        if (function1 == null) {
            Intrinsics.checkNotNullParameter(null, "f");
            throw null;
        } else if (a == null || !function1.invoke(a).booleanValue()) {
            return null;
        } else {
            return a;
        }
    }

    /**
     * Behaves the same as map. f may itself return null, which is passed back unchanged.
     */
    public static final <A, B> B flatMap(A a, Function1<? super A, ? extends B> function1) {
        if (function1 == null) {
            Intrinsics.checkNotNullParameter(null, "f");
            throw null;
        } else if (a != null) {
            return (B) function1.invoke(a);
        } else {
            return null;
        }
    }

    /**
     * The fallback is computed only when needed and may itself return null. or behaves the same.
     */
    public static final <A> A getOr(A a, Function0<? extends A> noArgFunction) {
        if (noArgFunction != null) {
            return a == null ? noArgFunction.invoke() : a;
        }
        Intrinsics.checkNotNullParameter(null, "f");
        throw null;
    }

    /**
     * Runs f only for its side effect and returns a unchanged, so the call can sit inside a chain.
     */
    public static final <A> A ifNotNull(A a, Function1<? super A, Unit> function1) {
        if (function1 != null) {
            if (a != null) {
                function1.invoke(a);
            }
            return a;
        }
        Intrinsics.checkNotNullParameter(null, "f");
        throw null;
    }

    /**
     * Returns a as given. A null receiver throws instead of returning null.
     */
    public static final <A> A optional(A a) {
        if (a != null) {
            return a;
        }
        Intrinsics.checkNotNullParameter(null, "$this$optional");
        throw null;
    }

    public static final <A> A or(A a, Function0<? extends A> noArgFunction) {
        if (noArgFunction != null) {
            return a == null ? noArgFunction.invoke() : a;
        }
        Intrinsics.checkNotNullParameter(null, "f");
        throw null;
    }

    public static final <A, B> Tuple2<A, B> zip(A a, B b) {
        if (a == null || b == null) {
            return null;
        }
        return new Tuple2<>(a, b);
    }

    public static final <A, B, C> Tuple3<A, B, C> zip(A a, B b, C c) {
        
        // Nests through the two-value zip, so one null anywhere gives null. For zip(1, null, 3),
        // zip(null, 3) is null and then zip(1, null) is null. For zip(1, 2, 3), the result (1, (2,
        // 3)) is unpacked into (1, 2, 3).
        Tuple2<A, Tuple2<B, C>> zip = zip(a, zip(b, c));
        return zip != null ? new Tuple3<>(zip.getValue1(), zip.getValue2().getValue1(), zip.getValue2().getValue2()) : null;
    }

    public static final <A, B> B map(A a, Function1<? super A, ? extends B> function1) {
        if (function1 == null) {
            Intrinsics.checkNotNullParameter(null, "f");
            throw null;
        } else if (a != null) {
            return (B) function1.invoke(a);
        } else {
            return null;
        }
    }
}
