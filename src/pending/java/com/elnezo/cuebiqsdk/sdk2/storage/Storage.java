package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import unnamed.a31;
import unnamed.u31;
import unnamed.y01;

public interface Storage<Model> {

    public static final class DefaultImpls {
        public static <Model> QTry<y01, ElnezoError> modify(Storage<Model> storage, a31<? super Model, ? extends Model> function1) {
            if (function1 != null) {
                // Nothing here serialises calls. Two overlapping modify calls may both read the
                // same current value, and the later write wins.
                return storage.write(function1.invoke(storage.getCurrentValue()));
            }
            u31.a("f");
            throw null;
        }
    }

    Model getCurrentValue();

    QTry<y01, ElnezoError> modify(a31<? super Model, ? extends Model> function1);

    QTry<y01, ElnezoError> write(Model model);
}
