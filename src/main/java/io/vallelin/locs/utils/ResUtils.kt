/*
 * Finds resources by name in the application context's package, with the string type as the
 * default.
 */
package io.vallelin.locs.utils

import android.content.Context

@JvmOverloads
fun getResIdByName(context: Context, resName: String, defType: String = "string"): Int = context.applicationContext.resources.getIdentifier(resName, defType, context.applicationContext.packageName)

/**
 * getIdentifier returns 0 for an unknown name, and getString then throws
 * Resources.NotFoundException.
 */
@JvmOverloads
fun getResValueByName(context: Context, resName: String, defType: String = "string"): String = context.applicationContext.getString(getResIdByName(context, resName, defType))
