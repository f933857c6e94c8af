/*
 * Small factories for the library's helpers and HTTP logging, with the logging level chosen by the
 * debug resource on each call.
 */
package io.vallelin.xlog.dependency

import android.content.Context
import io.vallelin.xlog.R
import io.vallelin.xlog.utils.ExceptionHelper
import io.vallelin.xlog.utils.TimeHelper
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Debug mode is read from the vallelin_debug boolean resource, not from the build type.
 */
internal fun isDebug(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.vallelin_debug)
}


/**
 * Returns a new helper on each call; nothing is cached here.
 */
internal fun provideExceptionHelper(): ExceptionHelper {
    return ExceptionHelper()
}


internal fun provideTimeHelper(): TimeHelper {
    return TimeHelper()
}


internal fun provideHeaderInterceptor(context: Context): HttpLoggingInterceptor {
    val logging = HttpLoggingInterceptor()
    // Debug logs request and response lines with headers; otherwise nothing.
    logging.level = if (isDebug(context))
        HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
    return logging
}


internal fun provideBodyInterceptor(context: Context): HttpLoggingInterceptor {
    val logging = HttpLoggingInterceptor()
    // Debug adds bodies on top of headers; otherwise nothing.
    logging.level = if (isDebug(context))
        HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    return logging
}
