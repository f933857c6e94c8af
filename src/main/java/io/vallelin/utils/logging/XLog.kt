package io.vallelin.utils.logging

import timber.log.Timber

/**
 * The SDKs' logger: a thin facade over Timber. Trees are planted by XLogger; with none planted
 * nothing is logged.
 */
class XLog private constructor() {

    abstract class Tree : Timber.Tree()

    open class DebugTree : Timber.DebugTree()

    companion object Forest {
        @JvmStatic fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)
        @JvmStatic fun v(t: Throwable?) = Timber.v(t)
        @JvmStatic fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
        @JvmStatic fun d(t: Throwable?) = Timber.d(t)
        @JvmStatic fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
        @JvmStatic fun i(t: Throwable?) = Timber.i(t)
        @JvmStatic fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
        @JvmStatic fun w(t: Throwable?) = Timber.w(t)
        @JvmStatic fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
        @JvmStatic fun e(t: Throwable?) = Timber.e(t)
        @JvmStatic fun log(priority: Int, t: Throwable?) = Timber.log(priority, t)
        @JvmStatic fun plant(tree: Timber.Tree) = Timber.plant(tree)
        @JvmStatic fun uprootAll() = Timber.uprootAll()
    }
}
