package io.vallelin.locs.contextprovider

import android.content.Context

/** Holds the application context that the SDK's singletons and receivers work with. */
object ContextProvider {

    @Volatile
    private var context: Context? = null

    fun initIfNeeded(context: Context) {
        if (this.context == null) synchronized(this) {
            if (this.context == null) this.context = context.applicationContext ?: context
        }
    }

    @get:JvmName("provideApplicationContext")
    val applicationContext: Context
        get() = context ?: throw IllegalStateException("ContextProvider.initIfNeeded was not called")

    fun getApplicationContext(): Context = applicationContext
}
