/*
 * Adapts a Kotlin Function0 to a Callable so GoogleAIDTaskKt can submit it to an ExecutorService;
 * call() returns invoke()'s result.
 */
package com.elnezo.cuebiqsdk.sdk2;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class GoogleAIDCallable implements Callable {
    public final Function0 function;

    public GoogleAIDCallable( Function0 function) {
        this.function = function;
    }

    @Override
    public final Object call() {
        return this.function.invoke();
    }
}
