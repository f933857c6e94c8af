package io.vallelin.locs.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

/**
 * Check whether all of [permissions] are granted using [context]
 *
 * @param context Context
 * @param permissions Array<out String>
 * @return Boolean
 */
fun allOfGranted(context: Context, vararg permissions: String): Boolean =
    permissions.any { permissionNotGranted(context, it) }.not()

/**
 * Check whether any of [permissions] are granted using [context]
 *
 * @param context Context
 * @param permissions Array<out String>
 * @return Boolean
 */
fun anyOfGranted(context: Context, vararg permissions: String): Boolean =
    permissions.any { permissionGranted(context, it) }

/**
 * Check whether either or both of the following permissions have been granted:<br>
 *
 * - [Manifest.permission.ACCESS_COARSE_LOCATION]
 * - [Manifest.permission.ACCESS_FINE_LOCATION]<br>
 *
 * @param context Context
 */
@SuppressLint("InlinedApi")
fun locationPermissionGranted(
    context: Context
) = permissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) or
        permissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Same use as [locationPermissionGranted] but inverse output.
 *
 * @param context Context
 */
fun locationPermissionNotGranted(context: Context) = locationPermissionGranted(context).not()

/**
 * Check whether [permission] is not granted using [context].
 *
 * @param context Context
 * @param permission String
 */
fun permissionDenied(context: Context, permission: String) = permissionNotGranted(context, permission)

/**
 * Check whether [permission] (e.g. [Manifest.permission.ACCESS_FINE_LOCATION]) is granted using [context]
 *
 * @param context Context
 * @param permission String
 */
fun permissionGranted(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Same use as [permissionGranted] but inverse output, e.g. returns true when permission is not granted
 *
 * @param context Context
 * @param permission String
 */
fun permissionNotGranted(context: Context, permission: String): Boolean =
    permissionGranted(context, permission).not()
}
