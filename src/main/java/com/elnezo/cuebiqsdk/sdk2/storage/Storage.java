/*
 * Declares storage of a single model value: getCurrentValue reads it, write replaces it, and
 * modify derives the new value from the current one. DefaultImpls supplies a modify that
 * implementers can delegate to.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public interface Storage<Model> {

    public static final class DefaultImpls {
        public static <Model> QTry<Unit, ElnezoError> modify(Storage<Model> storage, Function1<? super Model, ? extends Model> function1) {
            if (function1 != null) {
                // Worked case: with current value 3 and f adding 1, write(4) runs and its QTry is
                // returned unchanged.
                return storage.write(function1.invoke(storage.getCurrentValue()));
            }
            Intrinsics.checkNotNullParameter(null, "f");
            throw null;
        }
    }

    Model getCurrentValue();

    QTry<Unit, ElnezoError> modify(Function1<? super Model, ? extends Model> function1);

    QTry<Unit, ElnezoError> write(Model model);
}
