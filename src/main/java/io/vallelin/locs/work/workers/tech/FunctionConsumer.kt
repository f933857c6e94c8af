/*
 * Adapts a Kotlin lambda to RxJava's Consumer, passing each accepted value straight to it.
 */
package io.vallelin.locs.work.workers.tech

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Unit): Consumer<Any?> {

    override fun accept(t: Any?) = function.invoke(t)
}
