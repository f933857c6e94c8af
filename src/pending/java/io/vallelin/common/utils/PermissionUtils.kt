@file:JvmName("PermissionUtils")

package io.vallelin.common.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED

import unnamed.kh

/**
 * Utility method that checks for a given [String] permission,
 * against its own respective permission check.
 */
fun permissionGranted(context: Context, permission: String)
    /*
     * Check for permission.
     */
    = kh.b(context, permission) == PERMISSION_GRANTED

/**
 * Utility method that checks for a given [String] permission,
 * against its own respective permission denial check.
 */
fun permissionNotGranted(context: Context, permission: String) = permissionGranted(context, permission).not()

/**
 * Utility method that checks for a given [String] permission,
 * against its own respective permission denial check.
 */
fun permissionDenied(context: Context, permission: String) = permissionNotGranted(context, permission)

/**
 * Check for location permission, i.e. either coarse or fine.
 */
fun locationPermissionGranted(context: Context) = permissionGranted(context, ACCESS_FINE_LOCATION)
        .or(permissionGranted(context, ACCESS_COARSE_LOCATION))

/**
 * Check if a [vararg] of given [String] permissions are all granted.
 */
fun allOfGranted(context: Context, vararg permissions: String): Boolean {
    for (item in permissions) {
        if (permissionNotGranted(context, item)) return false
    }
    return true
}

/**
 * Alternative to calling [permissionGranted], however passing
 * as many possible [String] permissions into the function
 * for checking.
 */
fun anyOfGranted(context: Context, vararg permissions: String): Boolean {
    for (item in permissions) {
        if (permissionNotGranted(context, item).not()) return true
    }
    return false
}

/**
 * Utility method that checks for a given [String] permission,
 * against its own respective permission denial check.
 */
fun locationPermissionNotGranted(context: Context) = locationPermissionGranted(context).not()
